/*
 * Keeps a row of horizontal tabs in step with a pager. When a page is selected, it scrolls the
 * strip, clears every tab's background, highlights the selected tab, and records the selection in
 * the SelectableImageAdapter before redrawing. The view's tag must be a ViewHolder, and the
 * scroller's first child must be a LinearLayout with a tab at each page index.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.widget.MyHorizontalScrollView;

public final class ScrollTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	private View						view;
	private LinearLayout				tabLayout;
	private int							position;
	private SelectableImageAdapter		adapter;
	
	
	public ScrollTabPageListener(int position, View view, SelectableImageAdapter adapter) {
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
		
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.picScroll = (MyHorizontalScrollView) view
				.findViewById(R.id.picture_horizon_scroll);
		// Scrolls 90 pixels per page, so page 3 moves the strip to x = 270.
		holder.picScroll.smoothScrollTo(selectedPage * 90, 0);
		tabLayout=(LinearLayout) holder.picScroll.getChildAt(0);
		// Every tab is reset before the selected one is painted; reversing the order would wipe
		// out the new highlight.
		for (int j = 0; j < tabLayout.getChildCount(); j++) {
			tabLayout.getChildAt(j).setBackgroundColor(0xfff1f1f1);
		}
		tabLayout.getChildAt(selectedPage).setBackgroundColor(Color.parseColor("#dfcfc0"));// #dfcfc0
		adapter.setSelectedPosition(selectedPage);
		adapter.notifyDataSetChanged();
	}
}
