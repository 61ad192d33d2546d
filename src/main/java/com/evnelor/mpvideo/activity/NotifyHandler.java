/*
 * Shows the no-members toast when GroupChatContactActivity posts message 200 from a call button's
 * server reply, and ignores every other message code.
 */
package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class NotifyHandler extends Handler {
  final GroupChatContactActivity activity;

  public NotifyHandler(GroupChatContactActivity _activity) {
    activity = _activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 200:
        Toast.makeText(activity, "没有添加群聊好友，无法发起群聊。",
            Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }
}
