/*
 * Handles item selection like a pager select listener does, but reaches the banner pager through
 * the ViewHolder tagged on the root view and stores the pager back into that holder. It then tints
 * the tapped item and has the adapter redraw with the position selected.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.widget.MyViewPager;

public final class ViewPagerTagListener implements ItemSelectedListener {
	private View view;
	private SelectableImageAdapter adapter;
	
	public ViewPagerTagListener(View view, SelectableImageAdapter adapter){
		this.view = view;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemSelected(View view, int position) {
		// The root view's tag must be a ViewHolder, or the cast throws.
		ViewHolder holder =  (ViewHolder)this.view.getTag();
		holder.bannerPager=(MyViewPager)this.view.findViewById(R.id.wonderful_banner_pager);
		holder.bannerPager.setCurrentPage(position);
		view.setBackgroundColor(Color.parseColor("#dfcfc0"));
		// Stored before notifyDataSetChanged, so the rebound rows mark the new position as
		// selected.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

}
