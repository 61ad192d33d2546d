/*
 * Starts a version check on click, handing the shared UpdateChecker the fragment's activity and
 * the default display's width.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class CheckUpdateClickListener implements View.OnClickListener {
	
	final SettingFragment fragment;

	public CheckUpdateClickListener(SettingFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View view) {
		final WindowManager windowManager = fragment.getActivity().getWindowManager();
		final Display display = windowManager.getDefaultDisplay();
		// Passing false as the manual flag and mode 1 means that, when no newer version exists,
		// VersionCheckCallback shows its mode-1 toast.
		UpdateChecker.getInstance().checkVersion(fragment.getActivity(), false,
				display.getWidth(), 1);
	}
}
