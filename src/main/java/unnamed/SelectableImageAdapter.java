/*
 * Shows a row of images loaded from URLs and marks one of them as selected. selectedPosition
 * starts at 0 and is changed from outside through setSelectedPosition. Each bind compares the
 * row's position with it and sets the row view's selected state, which the item layout can use for
 * a highlight. A change only shows after notifyDataSetChanged makes the rows rebind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class SelectableImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> images;
	private LayoutInflater inflater;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Public and read by getView on each bind; it is not checked against the list size.
	 */
	public int selectedPosition = 0;
	private DisplayImageOptions displayOptions;
	private SelectableImageHolder holder = null;
	
	public SelectableImageAdapter(Context context,ArrayList<String> images){
		this.context = context;
		this.images  = images;
		this.inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Only stores the value; the caller must trigger a redraw for the highlight to move.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			holder = new SelectableImageHolder(this);
			// Inflating against the parent without attaching it lets the root layout params from
			// the XML apply.
			view = inflater.inflate(R.layout.item_horizontallistview, parent,false);
			holder.image = (ImageView)view.findViewById(R.id.item_horizontallistview_image);
			view.setTag(holder);
		}else{
			holder = (SelectableImageHolder)view.getTag();
		}
		// Options are rebuilt on every bind: caching in memory and on disk and RGB_565 bitmaps,
		// with no placeholders.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(images.get(position), holder.image, displayOptions);
		// 判断是否是选中的position,来显示选中效果
		if (position == selectedPosition)
			view.setSelected(true);
		else
			view.setSelected(false);
		// The selected state was set on both branches, so a recycled view never keeps a stale
		// highlight.
		return view;
	}

}
