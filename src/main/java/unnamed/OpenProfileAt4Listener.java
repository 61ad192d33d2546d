/*
 * Opens PersonalInfoVideo for the fifth cached discovery user, passing that user's mobile value
 * under the "mobile" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class OpenProfileAt4Listener implements View.OnClickListener {
	final DiscoveryFragment fragment;

	public OpenProfileAt4Listener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),PersonalInfoVideo.class);
		// Needs at least five cached users; with fewer, get(4) throws before any activity starts.
		intent.putExtra("mobile", DiscoveryFragment.getCachedUsers(fragment).get(4).mobile);
		fragment.startActivity(intent);
	}
}
