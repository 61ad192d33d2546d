/*
 * Shows a list of UserInfo as item_groupchat_voice rows, each with a circular avatar and a
 * nickname. Rows are recycled through a UserInfoHolder2 kept in each view's tag. The image options
 * are built once in the constructor, with pic_head shown while loading and when the URI is null or
 * empty. setUsers swaps in a whole new list and asks the list view to rebind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.widget.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class UserInfoAdapter2 extends BaseAdapter
{
  private LayoutInflater inflater;
  private UserInfoHolder2 holder = null;
  private ArrayList<UserInfo> users;
  public ImageLoader imageLoader = ImageLoader.getInstance();
  DisplayImageOptions imageOptions;
  private Context context;

  public UserInfoAdapter2(Context context, ArrayList<UserInfo> users)
  {
    // The options are built once here, so every bind shares the same options object.
    DisplayImageOptions.Builder localBuilder = new DisplayImageOptions.Builder();
    localBuilder.showImageOnLoading(R.drawable.pic_head);
    // Users whose headphoto is null or empty get the same pic_head image as the loading
    // placeholder.
    localBuilder.showImageForEmptyUri(R.drawable.pic_head);
    localBuilder.cacheInMemory(true);
    localBuilder.cacheOnDisk(true);
    this.imageOptions = localBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
    this.users = users;
    this.context = context;
    // Each adapter keeps its own inflater, tied to the context it was created with.
    inflater = (LayoutInflater)context.getSystemService("layout_inflater");
  }

  /**
   * This replaces the list reference, not its contents, so later edits to the old list no longer
   * show.
   */
  public final void setUsers(ArrayList<UserInfo> paramArrayList)
  {
    this.users = paramArrayList;
    // Without this notification the list view would keep the count and rows of the old list.
    notifyDataSetChanged();
  }

  public final int getCount()
  {
    return this.users.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.users.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The user is read before any inflation, so an out-of-range position fails before any view
    // work is done.
    UserInfo localUserInfo = (UserInfo)this.users.get(paramInt);
    String str1 = localUserInfo.nickName;
    String str2 = localUserInfo.headphoto;
    if (paramView == null)
    {
      this.holder = new UserInfoHolder2();
      paramView = inflater.inflate(R.layout.item_groupchat_voice, null);
      this.holder.nickView = ((TextView)paramView.findViewById(R.id.item_groupchat_voice_nickview));
      this.holder.avatarView = ((CircularImageView)paramView.findViewById(R.id.item_groupchat_voice_avatarview));
      paramView.setTag(this.holder);
    }
    else
    {
      // A recycled row brings its holder back from the tag, skipping the findViewById calls.
      this.holder = ((UserInfoHolder2)paramView.getTag());
    }
    // Every bind reloads the avatar, so a recycled row gets the current user's photo instead of
    // the previous one.
    this.imageLoader.displayImage(str2, this.holder.avatarView, this.imageOptions);
    this.holder.nickView.setText(str1);
    return paramView;
  }
}
