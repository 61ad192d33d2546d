/*
 * Persists a settings toggle: every check change writes the new state as the boolean
 * "camera_default" into the "setting" preferences of the fragment's activity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class CameraDefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingFragment fragment;

	public CameraDefaultCheckListener(SettingFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onCheckedChanged(CompoundButton c, boolean checked) {
		SharedPreferences pref = fragment.getActivity().getSharedPreferences("setting", 0x00000000);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("camera_default", checked);
		// commit writes synchronously on the calling thread, and its boolean result is ignored
		// here.
		editor.commit();
	}
}
