/*
 * Handles the reply to the first discovery user-list request. On success it clears the fragment's
 * user list, refills it from the JSON array body using the fragment's Gson, and sends 111. An
 * exact "[]" body sends 112, and a request failure sends 113, which shows the action button if the
 * list is empty.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoveryUserListCallback extends TextResponseHandler {
	final DiscoveryFragment fragment;
	
	public DiscoveryUserListCallback(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String responseString) {
		super.onFailure(error, statusCode, responseString);
		Message message = new Message();
		message.what = 113;
		DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		// Clearing comes before the empty check, so an "[]" reply also leaves the list empty when
		// 112 is handled.
		DiscoveryFragment.getUserList(fragment).clear();
		if (!responseBody.equals("[]")){
			try {
				JSONArray array = new JSONArray(responseBody);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = (array.getJSONObject(i));
					String part2 = object.toString();
					// After the loop, the fragment's currentUser holds the last parsed user.
					DiscoveryFragment.setCurrentUser(fragment, DiscoveryFragment.getGson(fragment).fromJson(part2, UserInfo.class));
					DiscoveryFragment.getUserList(fragment).add(DiscoveryFragment.getCurrentUser(fragment));
				}
				Message message = new Message();
				message.what = 111;
				DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
			} catch (JSONException e) {
				// A parse error keeps any users added before it and refreshes the list with them.
				e.printStackTrace();
				Message message = new Message();
				message.what = 111;
				DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
			}
		}else{
			Message message = new Message();
			message.what = 112;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
		}
	}
}
