/*
 * Reports the result of posting a comment to WonderfulHandler. Code 180 is sent when the JSON
 * response's "state" is "success", and 181 on network failure or unreadable JSON.
 */
package unnamed;

import com.evnelor.mpvideo.fragment.WonderfulFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostCommentCallback extends TextResponseHandler {

	final WonderfulFragment fragment;

	public PostCommentCallback(WonderfulFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onFailure(Throwable throwable, int httpStatus, String responseString) {
        super.onFailure(throwable, httpStatus, responseString);
        WonderfulFragment.getHandler(fragment).sendEmptyMessage(181);
	}

	@Override
	public final void onSuccess(String arg0) {
        super.onSuccess(arg0);
		try 
		{
			JSONObject jsonObj = new JSONObject(arg0);
			final String state = jsonObj.getString("state");
			// Any other state value sends no message, so the handler neither clears the input nor
			// shows the failure toast.
			if ("success".equals(state)) 
			{
                WonderfulFragment.getHandler(fragment).sendEmptyMessage(180);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			WonderfulFragment.getHandler(fragment).sendEmptyMessage(181);
		}
	}
}
