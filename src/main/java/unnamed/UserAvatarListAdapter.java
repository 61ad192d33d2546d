/*
 * Adapts a list of UserInfo into item_zhuisui rows, each with a rounded avatar and a nickname. A
 * new row gets a UserAvatarListHolder in its tag, and a recycled row takes the holder back from
 * the tag instead of looking its views up again. Avatars come from ImageLoader with memory and
 * disk caching.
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

public final class UserAvatarListAdapter extends BaseAdapter
{
  /**
   * Each adapter keeps its own inflater, tied to the context it was created with.
   */
  private LayoutInflater inflater;
  /**
   * Points to the holder of whichever row is currently being bound; each getView call replaces it.
   */
  private UserAvatarListHolder holder;
  private DisplayImageOptions imageOptions;
  /**
   * The ImageLoader singleton, which has to be configured before any displayImage call.
   */
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private String nickName = "";
  private String defaultText = "";
  private ArrayList<UserInfo> users;
  private Context context;

  public UserAvatarListAdapter(Context context, ArrayList<UserInfo> users)
  {
    this.users = users;
    this.context = context;
    inflater = (LayoutInflater)context.getSystemService("layout_inflater");
  }

  public final int getCount()
  {
    // The count comes straight from the list, so a null list fails at this point.
    return this.users.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.users.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    // The position serves as the id, so ids are not stable across reordering.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.item_zhuisui, null);
      this.holder = new UserAvatarListHolder();
      this.holder.avatarView = ((ImageView)paramView.findViewById(R.id.item_zhuisui_avatarview));
      this.holder.nameView = ((TextView)paramView.findViewById(R.id.item_zhuisui_nameview));
      // The tag carries the holder, so reused rows avoid the two findViewById calls.
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((UserAvatarListHolder)paramView.getTag());
    }
    // A new options object is built on each bind. It uses RGB_565 at 2 bytes per pixel and rounds
    // the corners with radius 10.
    DisplayImageOptions.Builder localBuilder = new DisplayImageOptions.Builder();
    localBuilder.cacheInMemory(true);
    localBuilder.cacheOnDisk(true);
    this.imageOptions = localBuilder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
    this.imageLoader.displayImage(((UserInfo)this.users.get(paramInt)).headphoto, this.holder.avatarView, this.imageOptions);
    // This field ends up holding only the last name that was bound.
    this.nickName = ((UserInfo)this.users.get(paramInt)).nickName;
    this.holder.nameView.setText(this.nickName);
    return paramView;
  }
}
