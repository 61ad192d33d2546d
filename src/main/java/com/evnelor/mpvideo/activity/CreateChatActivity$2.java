package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CreateChatActivity$2 extends Handler
{
  final CreateChatActivity activity;

  CreateChatActivity$2(CreateChatActivity paramCreateChatActivity)
  {
    super();
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Codes 128 and 129 each show a short toast; any other code is ignored.
    switch (paramMessage.what)
    {
    default: 
      return;
    case 128: 
      Toast.makeText(this.activity.mContext, "您没有多余的尖叫可送!", 0).show();
      return;
    case 129: 
      Toast.makeText(this.activity.mContext, "成功送出尖叫", 0).show();
      return;
    }
  }
}
