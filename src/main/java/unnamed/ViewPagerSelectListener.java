/*
 * On item selection, moves the pager found inside the stored root view to the chosen page and
 * tints the tapped item with a fixed color. It then has the adapter redraw with that position
 * marked as selected.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.evnelor.mpvideo.widget.MyViewPager;

public final class ViewPagerSelectListener implements ItemSelectedListener {

	private View view;
	private SelectableImageAdapter adapter;
	private MyViewPager pager;
	
	public ViewPagerSelectListener(View view, SelectableImageAdapter adapter){
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(View view, int position) {
		// The pager is looked up again on every selection and kept in the field.
		pager = (MyViewPager)this.view.findViewById(2131428133);
		pager.setCurrentPage(position);
		view.setBackgroundColor(Color.parseColor("#dfcfc0"));
		// The position is stored before notifyDataSetChanged, so the redraw marks the new item.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

}
