/*
 * Feeds a grid with one image per URL string. Each cell inflates the grid image layout once and
 * keeps its ImageView in an AvatarViewHolder stored as the view tag. On every bind, the cell hands
 * the URL at its position to the shared ImageLoader. The URL list is held by reference, so the
 * count and items follow whatever the list contains when the grid asks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class AvatarAdapter extends BaseAdapter {
	private Context				context;
	private ArrayList<String>	imageUrls;
	public ImageLoader					imageLoader	= ImageLoader.getInstance();
	private AvatarViewHolder	holder;
	private DisplayImageOptions					options;

	public AvatarAdapter(Context context, ArrayList<String> imageUrls) {
		super();
		this.context = context;
		this.imageUrls = imageUrls;

	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new AvatarViewHolder(this);
			convertView = View.inflate(context, R.layout.item_grid_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_image);
			convertView.setTag(holder);
		}else {
			holder = (AvatarViewHolder) convertView.getTag();
		}
		// Options are rebuilt on every bind with memory and disk caching and RGB_565 decoding,
		// which stores two bytes per pixel instead of four.
		final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(imageUrls.get(position), holder.image, options);
		return convertView;
	}

}
