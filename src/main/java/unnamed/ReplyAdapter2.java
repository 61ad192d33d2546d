/*
 * Lists replies, each row with an image and its text. Display options are built once in the
 * constructor and reused for every row. getView reuses a row's tagged ReplyViewHolder when the
 * list hands back a recycled view, and otherwise inflates a new one.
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
import com.evnelor.mpvideo.bean.Reply;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class ReplyAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<Reply> replies = new ArrayList<Reply>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	ReplyViewHolder holder = null;

	public ReplyAdapter2(Context context, ArrayList<Reply> reply) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Images are cached in memory and on disk and decoded as RGB_565, at 2 bytes per pixel
		// instead of 4.
		displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.context = context;
		// The caller's list is kept by reference, so later changes to it show after
		// notifyDataSetChanged. A null list makes getCount throw.
		this.replies = reply;
	}

	@Override
	public int getCount() {
		return this.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return this.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ReplyViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_reply_d, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_reply);
			holder.content = (TextView) convertView.findViewById(R.id.content_reply);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(replies.get(position).replyPic, holder.image, displayOptions);
		holder.content.setText(this.replies.get(position).replyContent);
		return convertView;
	}

}
