package com.evnelor.mpvideo.activity;

import android.view.View;

class CreateChatActivity$12 implements View.OnClickListener
{
  final CreateChatActivity activity;

  CreateChatActivity$12(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Ignores rapid repeat taps and taps made before the peer connection exists.
    if ((!CreateChatActivity.isFastDoubleClick()) && (this.activity.pc != null)) {
      this.activity.pc.switchCamera();
    }
  }
}
