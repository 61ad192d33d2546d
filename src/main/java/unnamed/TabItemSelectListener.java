/*
 * When a tab is tapped, moves the item's media pager to the same index, highlights the tapped tab,
 * and records the index in the SelectableImageAdapter before redrawing. The view's tag must be a
 * DiscussItemHolder.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.widget.MyViewPager;

public final class TabItemSelectListener implements ItemSelectedListener {
	private View					view;
	private SelectableImageAdapter	adapter;
	
	public TabItemSelectListener(View view, SelectableImageAdapter adapter) {
		this.view=view;
		this.adapter = adapter;
	}

	@Override
	public void onTabSelected(View child, int position) {
		
		DiscussItemHolder holder=(DiscussItemHolder) view.getTag();
		// The pager is looked up again on each tap and stored in the holder before use.
		holder.mediaPager=(MyViewPager)view.findViewById(R.id.media_view_pager);
		holder.mediaPager.setCurrentItem(position);
		child.setBackgroundColor(Color.parseColor("#dfcfc0"));// #dfcfc0
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

}
