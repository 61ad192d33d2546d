/*
 * Pauses the adapter's image loader while the list is dragged or flung and resumes it once
 * scrolling stops, recording the state in DiscoveryFragment's static busy flag.
 */
package unnamed;

import android.widget.AbsListView;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryScrollListener implements AbsListView.OnScrollListener {
	final DiscoveryFragment fragment;

	public DiscoveryScrollListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The idle state sets busy to true, and both moving states set it to false.
			DiscoveryFragment.busy = true;
			fragment.adapter.imageLoader.resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			DiscoveryFragment.busy = false;
			fragment.adapter.imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			DiscoveryFragment.busy = false;
			fragment.adapter.imageLoader.pause();
			break;
		}
	}

}
