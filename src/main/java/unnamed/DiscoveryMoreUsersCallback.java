/*
 * Handles the reply to a load-more request. The JSON array body is parsed into UserInfo objects
 * with the fragment's Gson and appended to the fragment's user list. The outcome goes to the
 * fragment's handler as message 117 when users were added, 118 for an empty array, and 119 on a
 * request or parse failure, and each of these ends the load-more.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoveryMoreUsersCallback extends TextResponseHandler {
	final DiscoveryFragment fragment;
	
	public DiscoveryMoreUsersCallback(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String responseString) {
		super.onFailure(error, statusCode, responseString);
		Message message = new Message();
		message.what = 119;
		DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		Log.i("--------------------",responseBody);
		// Only the exact body "[]" counts as empty; "[ ]" parses to zero users and sends 117
		// instead of 118.
		if (!responseBody.equals("[]")){
			try {
				JSONArray array = new JSONArray(responseBody);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = (array.getJSONObject(i));
					String part2 = object.toString();
					// Each entry passes through the fragment's currentUser before being appended,
					// so after the loop currentUser holds the last parsed user.
					DiscoveryFragment.setCurrentUser(fragment, DiscoveryFragment.getGson(fragment).fromJson(part2, UserInfo.class));
					DiscoveryFragment.getUserList(fragment).add(DiscoveryFragment.getCurrentUser(fragment));
				}
				Message message = new Message();
				message.what = 117;
				DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
			} catch (JSONException e) {
				// A parse error is reported as a failure so the handler still finishes loading.
				e.printStackTrace();
				// Users appended before the failing entry stay in the list, but 119 does not
				// redraw the adapter.
				Message message = new Message();
				message.what = 119;
				DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
			}
		}else{
			Message message = new Message();
			message.what = 118;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
		}
	}


}
