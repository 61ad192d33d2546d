/*
 * Handles a failed ifLogining request by dismissing the fragment's loading dialog and showing a
 * toast that the server could not be reached.
 */
package unnamed;

import android.widget.Toast;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * ifLogining could not be asked: closes the loading dialog and says so.
 */
public class LogoLoginErrorListener implements ErrorListener {
	final GroupChatFragment fragment;

	public LogoLoginErrorListener(GroupChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The fragment's progress dialog must have been set before the request was sent.
		GroupChatFragment.getProgressDialog(fragment).dismiss();
		Toast.makeText(fragment.getActivity(), "无法链接到服务器，请稍候再试", Toast.LENGTH_SHORT).show();
	}
}
