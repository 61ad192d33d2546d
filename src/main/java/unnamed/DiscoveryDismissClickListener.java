/*
 * Click handler that hides the fragment's action button, then has the Discovery fragment refresh
 * its list and trigger its recommendation step, in that order.
 */
package unnamed;

import android.view.View;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryDismissClickListener implements View.OnClickListener {
	final DiscoveryFragment fragment;

	public DiscoveryDismissClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DiscoveryFragment.getActionButton(fragment).setVisibility(View.GONE);
		this.fragment.refreshList();
		DiscoveryFragment.triggerRecommend(fragment);
	}
}
