package unnamed;

import com.evnelor.mpvideo.fragment.SearchNameFragment;

/**
 * Adds the users of the next search page below the ones shown.
 */
public final class FocusMoreResponseListener extends FocusResponseListener {

	public FocusMoreResponseListener(SearchNameFragment fragment) {
		super(fragment, true);
	}
}
