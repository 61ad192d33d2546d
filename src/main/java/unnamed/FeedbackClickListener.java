/*
 * Opens SendFeedbackActivity on click; the intent is built from the host activity but started
 * through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.SendFeedbackActivity;
import com.evnelor.mpvideo.fragment.SettingFragment;

public final class FeedbackClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	public FeedbackClickListener(SettingFragment f) {
		this.fragment = f;
	}
	
	@Override
	public final void onClick(View view) {
		// getActivity() must be non-null here, so the click has to arrive while the fragment is
		// attached.
		Intent intent3 = new Intent(this.fragment.getActivity(), SendFeedbackActivity.class);
		this.fragment.startActivity(intent3);
	}
}
