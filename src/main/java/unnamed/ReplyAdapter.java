/*
 * Lists comments and replies with the poster's avatar, nickname and text. An entry whose reply
 * object is "0" shows its content as it is. Any other entry is shown as a reply, with "回复 " and
 * the replied user's nickname in front of the content. Display options are built once in the
 * constructor: caching in memory and on disk and RGB_565 bitmaps, with no placeholder images.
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

public final class ReplyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list made here is replaced by the constructor argument.
	 */
	private ArrayList<Reply> replies = new ArrayList<Reply>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	ReplyHolder holder = null;
	public ReplyAdapter(Context context, ArrayList<Reply> replies){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		this.displayOptions = builder
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.context = context;
		this.replies = replies;
		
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
		// A null convertView means a fresh row: inflate it and fill a holder; otherwise reuse the
		// holder tagged on the recycled row.
		if(convertView == null){
			holder = new ReplyHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commentandreply, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.item_commentandreply_avatar);
			holder.nickName = (TextView)convertView.findViewById(R.id.item_commentandreply_nickname);
			holder.content  = (TextView)convertView.findViewById(R.id.item_commentandreply_content);
			convertView.setTag(holder);
		}else{
			holder = (ReplyHolder)convertView.getTag();
		}
	    
		// The avatar is requested on every bind, so a recycled row is pointed at the new entry's
		// picture URL.
		this.imageLoader.displayImage(this.replies.get(position).replyPic, holder.avatar, this.displayOptions);
		holder.nickName.setText(this.replies.get(position).nickName);
		// Putting the literal first means a null reply object does not throw; it goes to the reply
		// branch.
		if("0".equals(this.replies.get(position).replyObject)){
		    holder.content.setText(this.replies.get(position).replyContent);
		}else{
			String beReplyName = this.replies.get(position).beReplyNickName;
			String content = this.replies.get(position).replyContent;
			// Example: nickname "Ann" and content "hi" give "回复 Ann:hi".
			holder.content.setText("回复 "+beReplyName+":"+content);
		}
		return convertView;
	}

}
