package unnamed;

import com.evnelor.mpvideo.fragment.SearchTagFragment;

/**
 * Adds the users of the tag's next page below the ones shown.
 */
public final class TagUsersMoreListener extends TagUsersResponseListener {

	public TagUsersMoreListener(SearchTagFragment fragment) {
		super(fragment, true);
	}
}
