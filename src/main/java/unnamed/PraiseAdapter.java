/*
 * Lists the users who praised an item, each row showing a rounded avatar, a nickname and a follow
 * button. getView binds one praise and attaches a FollowClickListener2. That listener,
 * FollowResponseHandler and FollowHandler2 share this adapter's context, praises list, holder and
 * handler to send a follow and then relabel the button.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Praise;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class PraiseAdapter extends BaseAdapter {
	Context context;
	ArrayList<Praise> praises;
	PraiseViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * Created together with the adapter, so it is bound to the looper of the thread that builds
	 * the adapter, normally the UI thread.
	 */
	Handler handler = new FollowHandler2(this);
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PraiseAdapter(Context context, ArrayList<Praise> praises) {
		this.context = context;
		this.praises = praises;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return praises.size();
	}

	@Override
	public Object getItem(int position) {
		return praises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as a tag; only a new row is inflated and has
		// its three views looked up.
		if (convertView == null) {
			holder = new PraiseViewHolder();
			convertView = inflater.inflate(R.layout.listitem_conserve_praise, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.praise_avatar_userinfo);
			holder.nickname = (TextView) convertView.findViewById(R.id.praise_nickname_userinfo);
			holder.attentionButton = (TextView) convertView.findViewById(R.id.praise_follow_userinfo);
			convertView.setTag(holder);
		} else {
			holder = (PraiseViewHolder) convertView.getTag();
		}
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Options are rebuilt on every bind: memory and disk caching, corners rounded with radius
		// 10, and RGB_565 decoding, which uses 2 bytes per pixel instead of 4.
		displayOptions = builder.displayer(new RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(praises.get(position).headphoto, holder.avatar, displayOptions);
		holder.nickname.setText(praises.get(position).nickName);
		// A fresh listener is attached on each bind, so a recycled button always follows the
		// praiser at its current position.
		holder.attentionButton.setOnClickListener(new FollowClickListener2(this, position));
		return convertView;
	}

}
