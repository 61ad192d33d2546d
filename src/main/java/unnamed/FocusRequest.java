/*
 * A Volley string request whose form parameters are read from the fragment when Volley builds the
 * body, not when the request is constructed. This means keyword and page reflect the fragment's
 * state at send time.
 */
package unnamed;

import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.fragment.SearchNameFragment;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

/**
 * Nickname search: posts the fragment's keyword and page with the stored mobile number.
 */
public class FocusRequest extends StringRequest {
	final SearchNameFragment fragment;

	public FocusRequest(SearchNameFragment fragment, int method, String url, Response.Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected final Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Keyword, page and pageSize all come as strings from the fragment's accessors.
		params.put("keyword", SearchNameFragment.getKeyword(fragment));
		params.put("page", SearchNameFragment.getPage(fragment));
		params.put("pageSize", SearchNameFragment.getPageSize(fragment));
		// An empty mobile is sent when the settings hold none.
		params.put("mobile", AppContext.loadSettings().getString("mobile", ""));
		return params;
	}
}
