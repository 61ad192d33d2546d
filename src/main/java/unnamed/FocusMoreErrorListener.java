package unnamed;

import com.evnelor.mpvideo.fragment.SearchNameFragment;

/**
 * A failed next-page search; handled like a failed search.
 */
public final class FocusMoreErrorListener extends FocusErrorListener {

	public FocusMoreErrorListener(SearchNameFragment fragment) {
		super(fragment);
	}
}
