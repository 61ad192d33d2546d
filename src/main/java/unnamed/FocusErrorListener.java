/*
 * A failed nickname search sends message 113 to the fragment's data callback handler and changes
 * nothing else; the next-page error listener inherits this behavior.
 */
package unnamed;

import com.evnelor.mpvideo.fragment.SearchNameFragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * A failed search sends 113: the list stays as it was.
 */
public class FocusErrorListener implements ErrorListener {
	final SearchNameFragment fragment;

	public FocusErrorListener(SearchNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// sendEmptyMessage carries only the code, with no data.
		SearchNameFragment.getDataCallback(fragment).sendEmptyMessage(113);
	}
}
