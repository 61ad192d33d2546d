package unnamed;

import android.widget.Toast;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;
import com.evnelor.mpvideo.fragment.GroupChat.JoinChatFragment;

import com.android.volley.Response;

/**
 * Answer of ifLogining for the logo: when this device is still the one bound to the mobile
 * number ({"state":"yes"}) the page to join a group chat opens; otherwise the stored settings are
 * cleared.
 */
public class LogoLoginListener implements Response.Listener<String> {
	final GroupChatFragment fragment;

	public LogoLoginListener(GroupChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(String response) {
		GroupChatFragment.getProgressDialog(fragment).dismiss();
		if ("{\"state\":\"yes\"}".equals(response)) {
			onLoggedIn();
		} else {
			Toast.makeText(fragment.getActivity(), "绑定冲突，请重新绑定", Toast.LENGTH_SHORT).show();
			fragment.clearSettings();
		}
	}

	void onLoggedIn() {
		JoinChatFragment page = new JoinChatFragment();
		JoinChatFragment.setGroupChatFragment(page, fragment);
		GroupItemClickListener.show(fragment, page);
	}
}
