package unnamed;

import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.SearchTagFragment;
import com.google.gson.JsonParseException;

import java.util.Arrays;

/**
 * Puts the users of a tag (the answer is a JSON array of users) in place of the list shown, then
 * sends 2, or 3 when there are none; a failure sends 4.
 */
public class TagUsersResponseListener extends TextResponseHandler {
	final SearchTagFragment fragment;
	private final boolean append;

	public TagUsersResponseListener(SearchTagFragment fragment) {
		this(fragment, false);
	}

	TagUsersResponseListener(SearchTagFragment fragment, boolean append) {
		this.fragment = fragment;
		this.append = append;
	}

	@Override
	public final void onSuccess(String t) {
		super.onSuccess(t);
		UserInfo[] users = null;
		try {
			users = SearchTagFragment.getGson(fragment).fromJson(t, UserInfo[].class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			SearchTagFragment.getHandler(fragment).sendEmptyMessage(4);
			return;
		}
		if (!append) {
			SearchTagFragment.getUsers(fragment).clear();
		}
		if (users != null) {
			SearchTagFragment.getUsers(fragment).addAll(Arrays.asList(users));
		}
		SearchTagFragment.getHandler(fragment).sendEmptyMessage(users != null && users.length > 0 ? 2 : 3);
	}

	@Override
	public final void onFailure(Throwable error, int errorNo, String strMsg) {
		super.onFailure(error, errorNo, strMsg);
		SearchTagFragment.getHandler(fragment).sendEmptyMessage(4);
	}
}
