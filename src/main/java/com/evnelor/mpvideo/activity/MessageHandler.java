/*
 * Dispatches on msg.what. 301 calls shareToWeiXinCircle, 1001 shows a hangup toast with the
 * position from arg1, and 1, 128 and 129 show fixed network and scream toasts. Any other code is
 * ignored.
 */
package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {
    MessageHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                // ShareRunnable sends 301 once its screenshot attempt ends, even when no view was
                // captured.
                activity.shareToWeiXinCircle();
                break;

            case 1001:
                int postion = msg.arg1;
                Toast.makeText(activity, "hangup " + postion, Toast.LENGTH_SHORT).show();
                break;

            case 1: // 网络无响应
                Toast.makeText(activity.mContext, "网络不给力啊", Toast.LENGTH_SHORT).show();
                break;

            case 128: // 无尖可送
                Toast.makeText(activity.mContext, "您没有多余的尖叫可送!", Toast.LENGTH_SHORT).show();
                break;

            case 129: // 尖叫成功
                Toast.makeText(activity.mContext, "叫声真大", Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
