/*
 * Sends a follow request from the logged-in user to the author of one discuss. Once the server
 * confirms, FollowCallback and FollowHandler update that row. The target mobile, row view and
 * position are captured at construction. The view holder is read at click time and kept in a field
 * for the handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.common.AppContext;

public final class FollowClickListener
  implements View.OnClickListener
{
  private String mobile;
  private Context context;
  ViewHolder viewHolder;
  /**
   * The handler is created with the listener, so it runs on the thread that builds the listener,
   * and that thread must have a looper.
   */
  Handler handler = new FollowHandler(this);
  private View view;
  int position;

  public FollowClickListener(Context paramContext, View paramView, int paramInt, Discuss paramDiscuss)
  {
    this.context = paramContext;
    this.mobile = paramDiscuss.mobile;
    this.view = paramView;
    this.position = paramInt;
  }

  public final void onClick(View view)
  {
    // This must be set before the request goes out, because FollowHandler writes into this holder
    // when the success message arrives.
    this.viewHolder = ((ViewHolder)this.view.getTag());
    // The follower's own mobile comes from the "user" preferences under the key "mobile".
    String str = PreferenceHelper.getString(this.context, "user", "mobile");
    HttpClient localHttpClient = AppContext.getInstance().getRequestManager();
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.put("attention", str);
    localRequestParams.put("beAttention", this.mobile);
    localHttpClient.post("http://203.0.113.10/videomeeting/discover/addAttention", localRequestParams, new FollowCallback(this));
  }
}
