package unnamed;

import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.SearchNameFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import com.android.volley.Response;

/**
 * Puts the users of a search answer (a JSON array of users) in place of the list shown, then sends
 * 111, or 112 when none were found.
 */
public class FocusResponseListener implements Response.Listener<String> {
	final SearchNameFragment fragment;
	private final boolean append;

	public FocusResponseListener(SearchNameFragment fragment) {
		this(fragment, false);
	}

	FocusResponseListener(SearchNameFragment fragment, boolean append) {
		this.fragment = fragment;
		this.append = append;
	}

	@Override
	public final void onResponse(String response) {
		ArrayList<UserInfo> users = SearchNameFragment.getUsers(fragment);
		if (!append) {
			users.clear();
		}
		UserInfo[] found = null;
		try {
			found = new Gson().fromJson(response, UserInfo[].class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		if (found != null) {
			users.addAll(Arrays.asList(found));
		}
		SearchNameFragment.getDataCallback(fragment).sendEmptyMessage(found != null && found.length > 0 ? 111 : 112);
	}
}
