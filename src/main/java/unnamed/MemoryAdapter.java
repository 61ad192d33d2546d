/*
 * Lists memory entries, each showing an avatar loaded from its image URL, the sender's nickname
 * and the part of its send time before the first space. Display options are built once in the
 * constructor and shared by all rows. They use one placeholder for loading, empty and failed
 * loads, caching in memory and on disk, RGB_565 bitmaps and 10-pixel rounded corners. Each row's
 * views come from a holder kept as the row's tag.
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

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Memory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class MemoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list made here is replaced by the constructor argument.
	 */
	private ArrayList<Memory> memories = new ArrayList<Memory>();
	private LayoutInflater inflater;
	/**
	 * Holds the entry of the row bound last; each getView call overwrites it before reading from
	 * it.
	 */
	private Memory memory;
	private MemoryHolder holder;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	public MemoryAdapter(Context context, ArrayList<Memory> memories){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.liangdu);
		builder.showImageForEmptyUri(R.drawable.liangdu);
		builder.showImageOnFail(R.drawable.liangdu);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		this.context = context;
		this.memories = memories;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return this.memories.size();
	}

	@Override
	public Object getItem(int position) {
		return this.memories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// A null convertView means a fresh row: inflate it and fill a new holder; otherwise reuse
		// the holder from the recycled row's tag.
		if(convertView == null){
			holder = new MemoryHolder();
			convertView  = this.inflater.inflate(R.layout.item_memory, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.item_memory_avatar);
			holder.nickName = (TextView)convertView.findViewById(R.id.item_memory_nickname);
			holder.time =(TextView)convertView.findViewById(R.id.item_memory_time);
			convertView.setTag(holder);
		}else{
			holder = (MemoryHolder) convertView.getTag();
		}
		this.memory = this.memories.get(position);
		// The image is requested on every bind, so a recycled row is pointed at the new entry's
		// URL.
		imageLoader.displayImage(this.memory.imgUrl, holder.avatar, displayOptions);
		holder.nickName.setText(this.memory.nickName);
		// Keeps what comes before the first space, so a value of the form "day time" shows only
		// its day part; a value with no space is shown whole. sendTime must be non-null.
		String[] timeStr=memory.sendTime.split(" ");
		holder.time.setText(timeStr[0]);
		return convertView;
	}

}
