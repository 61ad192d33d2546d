/*
 * Shows a list of hub messages, each row holding the sender's avatar, nickname, message text and
 * creation time read from a HubInfo. Display options are built once in the constructor and reused
 * for every row. They use one bundled image while loading, for empty URIs and on failure, plus
 * memory and disk caching and rounded corners. getView inflates the hub row once per recycled
 * view, keeps its views in a HubViewHolder tag, and rebinds every field on each call.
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
import com.evnelor.mpvideo.bean.HubInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class HubInfoAdapter extends BaseAdapter {
	private Context				context;
	private ArrayList<HubInfo>	hubs;
	private LayoutInflater	inflater;
	
	private HubViewHolder		holder;
	
	/**
	 * Overwritten on every getView, so it only refers to the row bound most recently.
	 */
	private HubInfo				currentHub;
	
	private ImageLoader					imageLoader	= ImageLoader.getInstance();
	
	private DisplayImageOptions					options;

		
	public HubInfoAdapter(Context context, ArrayList<HubInfo> hubs) {
		super();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.mine_yw_bg);
		builder.showImageForEmptyUri(R.drawable.mine_yw_bg);
		builder.showImageOnFail(R.drawable.mine_yw_bg);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		this.options = builder.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		this.context = context;
		this.hubs = hubs;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return hubs.size();
	}

	@Override
	public Object getItem(int position) {
		return hubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new HubViewHolder();
			convertView = inflater.inflate(R.layout.item_hub, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.hub_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.hub_nickname);
			holder.message = (TextView) convertView.findViewById(R.id.hub_text);
			holder.createdTime = (TextView) convertView.findViewById(R.id.hub_time);
			convertView.setTag(holder);
		} else {
			holder = (HubViewHolder) convertView.getTag();
		}
		currentHub = hubs.get(position);
		// The avatar URL goes straight to the loader; a null or empty value shows the placeholder
		// set in the constructor.
		imageLoader.displayImage(currentHub.sendHeadphoto, holder.avatar,
				options);
		holder.nickname.setText(currentHub.sendNickname);
		holder.message.setText(currentHub.msg);
		holder.createdTime.setText(currentHub.createdt);
		return convertView;
	}

}
