/*
 * Handles login outcomes on the main thread. Every message first dismisses the loading dialog.
 * Code 8 opens MainActivity; codes 9, 10 and 12 show toasts; code 11 saves preferences and opens
 * FillInfoActivity.
 */
package com.evnelor.mpvideo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnelor.mpvideo.common.AppContext;

class LoginHandler extends Handler
{
  final LoginActivity activity;
    
  LoginHandler(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }
  
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    AppContext.getInstance().dismissLoadingDialog();
    switch (msg.what)
    {
    default:
      break;
    case 8:
      Intent mainIntent = new Intent(activity, MainActivity.class);
      activity.startActivity(mainIntent);
      activity.finish();
      StartActivity.setFinish();
      // updateToken runs on a new thread after finish(), reading activity fields that stay set
      // after the activity finishes.
      new Thread(new UpdateTokenRunnable(this)).start();
      break;
    case 9:
      Toast.makeText(activity, "用户名或密码错误", 0).show();
      break;
    case 10:
      Toast.makeText(activity, "用户不存在，请确认用户名后再试", 0).show();
      break;
    case 11:
      // For this state the profile fields are still their empty defaults, so empty values are
      // stored for them.
      activity.setSharedPreference();
      Toast.makeText(activity, "请填写用户信息", 0).show();
      Intent intent = new Intent(activity, FillInfoActivity.class);
      activity.startActivity(intent);
      activity.finish();
      break;
    case 12:
      Toast.makeText(activity, "网络连接不畅，请稍后重试", 0).show();
      break;
    }
  }
}
