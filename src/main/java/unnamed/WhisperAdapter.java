/*
 * Shows Whisper items as list rows with a rounded head photo, share text and creation time. Each
 * row is inflated from whisper_row once, then reused through a WhisperViewHolder kept in the
 * view's tag. Head photos load asynchronously through the Universal Image Loader singleton, cached
 * in memory and on disk and decoded as RGB_565. Count and items are read straight from the list
 * given to the two-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.bean.Whisper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import com.evnelor.mpvideo.R;

public final class WhisperAdapter extends BaseAdapter {

	/**
	 * Corner radius in pixels passed to RoundedBitmapDisplayer.
	 */
	private static final int roundradius = 10;
	private Context context;
	/**
	 * whisper and holder are overwritten on every getView call and only refer to the row currently
	 * being bound.
	 */
	private Whisper whisper;
	private ArrayList<Whisper> whispers;
	private WhisperViewHolder holder;
	/**
	 * Set by the two-argument constructor, from the context it was given.
	 */
	private LayoutInflater inflater;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Only the display options are built here; context, the whisper list and the inflater remain
	 * null with this constructor.
	 */
	public WhisperAdapter() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		// RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
		// transparency.
		options = builder.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundradius)).build();
	}

	public WhisperAdapter(Context context, ArrayList<Whisper> whispers) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		options = builder.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundradius)).build();
		this.context = context;
		this.whispers = whispers;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return whispers.size();
	}

	@Override
	public final Object getItem(int position) {
		return whispers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is simply the position, so it changes whenever items shift in the list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated and its views
		// cached in a holder tag; otherwise the tag already holds that holder.
		if (convertView == null) {
			holder = new WhisperViewHolder(this);
			// Inflating with a null parent drops the row layout's root layout parameters.
			convertView = inflater.inflate(R.layout.whisper_row, null);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.whisper_photo);
			holder.shareText = (TextView) convertView
					.findViewById(R.id.whisper_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.whisper_time);
			convertView.setTag(holder);
		} else {
			holder = (WhisperViewHolder) convertView.getTag();
		}

		whisper = whispers.get(position);
		// displayImage loads asynchronously; on a recycled row it replaces the request tied to
		// that ImageView's previous URL.
		imageLoader.displayImage(whisper.headPhoto, holder.photo, options);

		holder.shareText.setText(whisper.shareText);
		holder.timeText.setText(whisper.createTime);

		return convertView;
	}
}
