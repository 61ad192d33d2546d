/*
 * Performs the same pager-to-tab-strip sync as the page listener, but reads a DiscussItemHolder
 * from the view tag and stores the scroller in its tagScroller field. On each selected page, it
 * scrolls the strip, clears all tab backgrounds, highlights the selected tab and passes the index
 * to the adapter before redrawing.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.widget.MyHorizontalScrollView;

public final class ScrollTabSelectListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	private View						view;
	private LinearLayout				tabLayout;
	private int							position;
	private SelectableImageAdapter		adapter;
	
	public ScrollTabSelectListener(int position, View view, SelectableImageAdapter adapter) {
		this.position = position;
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int selectedPage) {
		
		DiscussItemHolder holder = (DiscussItemHolder) view.getTag();

		holder.tagScroller = (MyHorizontalScrollView) view
				.findViewById(R.id.picture_horizon_scroll);
		// Moves 90 pixels per page index, so page 2 scrolls to x = 180.
		holder.tagScroller.smoothScrollTo(selectedPage * 90, 0);
		tabLayout=(LinearLayout) holder.tagScroller.getChildAt(0);
		// All tabs are cleared first, so the previously highlighted tab loses its color before the
		// new one is painted.
		for (int j = 0; j < tabLayout.getChildCount(); j++) {
			tabLayout.getChildAt(j).setBackgroundColor(0xfff1f1f1);
		}
		// getChildAt gives null past the last tab, so selectedPage must be below the tab count.
		tabLayout.getChildAt(selectedPage).setBackgroundColor(Color.parseColor("#dfcfc0"));// #dfcfc0
		adapter.setSelectedPosition(selectedPage);
		adapter.notifyDataSetChanged();
	}
}
