/*
 * Fills a grid with images loaded by address, each cell sized from a third of the value
 * ScreenUtils.getScreenWidth returns. Each item is a comma-separated string whose first field is
 * the image address. Display options are built once in the constructor and shared by all cells.
 * They use the same placeholder for loading, empty and failed loads, caching in memory and on
 * disk, and RGB_565 bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ImageGridAdapter2 extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Read once in the constructor; every cell and image size in getView is derived from it.
	 */
	int  thumbSize;
	private Context context;
	private ArrayList<String> photoIds;
	private ImageGridHolder holder = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public ImageGridAdapter2(Context context,
			ArrayList<String> photoIds) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.liangdu);
		builder.showImageForEmptyUri(R.drawable.liangdu);
		builder.showImageOnFail(R.drawable.liangdu);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
		displayOptions = builder
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		this.photoIds = photoIds;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thumbSize=ScreenUtils.getScreenWidth(context);

	}

	@Override
	public int getCount() {
		return this.photoIds.size();
	}

	@Override
	public Object getItem(int position) {
		return this.photoIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null view means a fresh cell: inflate it and keep its image view in a holder;
		// otherwise reuse the holder from the recycled cell's tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_gridimage_string, null);
			holder = new ImageGridHolder();
			holder.image   = (ImageView) view
					.findViewById(2131428180);
			view.setTag(holder);
		} else {
			holder = (ImageGridHolder) view.getTag();
		}
		
		// Row height is a third of thumbSize: with 1080, each row is 360 pixels tall; integer
		// division drops any remainder.
		AbsListView.LayoutParams params= new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,thumbSize/3);
		view.setLayoutParams(params);

		ViewGroup.LayoutParams imageParams=holder.image.getLayoutParams();
		// With 1080 the image is 359 pixels wide and 360 tall; the params are set on every bind,
		// recycled cells included.
		imageParams.width=thumbSize/3-1;
		imageParams.height=thumbSize/3;
		holder.image.setLayoutParams(imageParams);

		// 获取图片地址
		String[] sGalleryIndex=photoIds.get(position).split(",");
		// Only the text before the first comma is used: "a,b" gives "a", and a string with no
		// comma is used whole.
		imageLoader.displayImage(sGalleryIndex[0], holder.image, displayOptions);
		return view;
	}

}
