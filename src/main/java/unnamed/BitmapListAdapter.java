/*
 * Supplies a list of in-memory bitmaps to an AdapterView, one inflated image cell per bitmap. The
 * list is stored as passed, not copied, so count and items follow that same list object. A holder
 * tagged on each cell keeps its image view, so a recycled cell is rebound without a new lookup.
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

public final class BitmapListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private ArrayList<Bitmap> bitmaps;
	private BitmapHolder holder = null;

	public BitmapListAdapter(Context context, ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return this.bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.bitmaps.get(position);
	}

	/**
	 * Ids are plain positions, so an item's id changes when earlier items are added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Bitmap bitmap=this.bitmaps.get(position);
		// A null view means nothing can be recycled: inflate a cell and tag it with a new holder;
		// otherwise take the holder back from the recycled cell's tag.
		if (view == null) {
			// With a null parent, the layout params of the XML root are not applied to the
			// inflated cell.
			view = inflater.inflate(R.layout.item_gridimage, null);
			holder = new BitmapHolder();
			holder.image = (ImageView) view.findViewById(R.id.gridimage_image);
			view.setTag(holder);
		} else {
			holder = (BitmapHolder) view.getTag();
		}
		 // Runs on both paths, so a recycled cell never keeps the bitmap of the row it showed
		 // before.
		 holder.image.setImageBitmap(bitmap);
		return view;
	}

}
