/*
 * Opens HubActivity on click with no extras, building the intent from the discovery fragment's
 * activity and starting it through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.HubActivity;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class OpenHubListener implements View.OnClickListener {
	final DiscoveryFragment fragment;
	
	public OpenHubListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), HubActivity.class);
		fragment.startActivity(intent);
	}
}
