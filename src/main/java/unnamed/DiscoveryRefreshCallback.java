/*
 * Parses a JSON array of users into the fragment's cached-users list, then sends message 175 so
 * the handler loads their head photos into the indicator images; a request failure sends nothing.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DiscoveryRefreshCallback extends TextResponseHandler {
	final DiscoveryFragment fragment;
	
	public DiscoveryRefreshCallback(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String responseString) {
		super.onFailure(error, statusCode, responseString);
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		try{
			// An exact "[]" body sends no message, so the indicators keep their current images.
			if (!"[]".equals(responseBody)){
				JSONArray array = new JSONArray(responseBody);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = (array.getJSONObject(i));
					String part2 = object.toString();
					DiscoveryFragment.setSelectedUser(fragment, DiscoveryFragment.getGson(fragment).fromJson(part2, UserInfo.class));
					// This method does not clear the cached list, so new entries follow any
					// already present, and the indicator fill reads from index 0.
					DiscoveryFragment.getCachedUsers(fragment).add(DiscoveryFragment.getSelectedUser(fragment));
				}
				Message message = new Message();
				message.what = 175;
				DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
			}
		}catch(Exception e){}
	}
}
