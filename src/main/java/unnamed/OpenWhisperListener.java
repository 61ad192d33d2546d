/*
 * Opens WhisperActivity on click with no extras, building the intent from the discovery fragment's
 * activity and starting it through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.WhisperActivity;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class OpenWhisperListener implements View.OnClickListener {
	final DiscoveryFragment fragment;

	public OpenWhisperListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), WhisperActivity.class);
		fragment.startActivity(intent);
	}
}
