package unnamed;

import com.evnelor.mpvideo.fragment.SearchNameFragment;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;

/**
 * The nickname search for the next page; the fragment has already advanced its page.
 */
public final class FocusMoreRequest extends FocusRequest {

	public FocusMoreRequest(SearchNameFragment fragment, int method, String url, Response.Listener<String> listener, ErrorListener errorListener) {
		super(fragment, method, url, listener, errorListener);
	}
}
