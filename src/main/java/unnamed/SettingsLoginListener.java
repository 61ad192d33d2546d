package unnamed;

import android.content.Intent;

import com.evnelor.mpvideo.activity.SettingActivity;
import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

/**
 * Answer of ifLogining for the settings row: a bound device opens the settings.
 */
public final class SettingsLoginListener extends LogoLoginListener {

	public SettingsLoginListener(GroupChatFragment fragment) {
		super(fragment);
	}

	@Override
	final void onLoggedIn() {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), SettingActivity.class), 111);
	}
}
