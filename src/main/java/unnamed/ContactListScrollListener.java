/*
 * Pauses the contact adapter's image loader while the contact list is being dragged or flung, and
 * resumes it once scrolling comes to rest, so image loading waits for the list to stop.
 */
package unnamed;

import android.widget.AbsListView;

import com.evnelor.mpvideo.fragment.ContactInviteFragment;

public final class ContactListScrollListener implements
        AbsListView.OnScrollListener {
	final ContactInviteFragment fragment;

	public ContactListScrollListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	/**
	 * Position changes are ignored; only scroll state transitions affect loading.
	 */
	@Override
	public final void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {

	}

	@Override
	public final void onScrollStateChanged( AbsListView view, int scrollState ) {
		switch ( scrollState ) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ContactInviteFragment.getAdapter( this.fragment ).imageLoader.resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ContactInviteFragment.getAdapter( this.fragment ).imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			ContactInviteFragment.getAdapter( this.fragment ).imageLoader.pause();
			break;
		}
	}
}
