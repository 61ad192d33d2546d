/*
 * Applies a confirmed follow. Message 182 sets the row's follow text, marks the discuss at the
 * listener's position in WonderfulFragment.discussList with attentionStatus "1", and refreshes
 * WonderfulFragment.adapter. Other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evnelor.mpvideo.fragment.WonderfulFragment;

final class FollowHandler extends Handler
{
  final FollowClickListener listener;

  FollowHandler(FollowClickListener listener)
  {
    this.listener = listener;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 182:
      this.listener.viewHolder.followText.setText("已追随");
      (WonderfulFragment.discussList.get(this.listener.position)).attentionStatus = "1";
      WonderfulFragment.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
