/*
 * Lists users, each row showing a rounded avatar loaded from the user's head photo URL and the
 * user's nickname. Rows are recycled through a holder kept as each row's tag. The image loader
 * fetches and caches the avatars.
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
import com.evnelor.mpvideo.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class UserInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private ArrayList<UserInfo> users;
	private UserInfoHolder holder;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	/**
	 * Holds the nickname of the row bound last; getView overwrites it on each call before setting
	 * the text.
	 */
	private String nickName="";
	private String fallback="";
	public UserInfoAdapter(Context context,ArrayList<UserInfo> users){
		this.users=users;
		this.context=context;
		inflater=(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        // A null view means a fresh row: inflate it and fill a holder; otherwise reuse the holder
        // from the recycled row's tag.
        if(view == null){
        	view = inflater.inflate(R.layout.item_haoyou, null);
        	holder = new UserInfoHolder();
        	holder.avatar = (ImageView) view.findViewById(R.id.item_haoyou_avatar);
        	holder.nickName = (TextView) view.findViewById(R.id.item_haoyou_nickname);
        	view.setTag(holder);
        }else{
        	holder = (UserInfoHolder) view.getTag();
        }
		// Options are rebuilt on every bind: caching in memory and on disk, RGB_565 bitmaps and
		// 10-pixel rounded corners, with no placeholders.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
		
		// Requested on every bind, so a recycled row is pointed at the current user's avatar URL.
		imageLoader.displayImage(this.users.get(position).headphoto, holder.avatar, displayOptions);
		nickName=this.users.get(position).nickName;
		holder.nickName.setText(nickName);
		return view;
	}

}
