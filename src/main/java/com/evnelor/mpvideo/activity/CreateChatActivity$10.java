package com.evnelor.mpvideo.activity;

import android.view.View;

import org.webrtc.VideoRendererGui;

class CreateChatActivity$10 implements View.OnClickListener
{
  final CreateChatActivity activity;

  CreateChatActivity$10(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Does nothing until the peer connection exists, so the icon and the flag stay in step with
    // pc.
    if (this.activity.pc != null)
    {
      if (this.activity.isVideo.booleanValue())
      {
        this.activity.iv_video_createchat.setImageResource(2130838061);
        this.activity.isVideo = Boolean.valueOf(false);
      }
      else
      {
        this.activity.iv_video_createchat.setImageResource(2130838053);
        this.activity.isVideo = Boolean.valueOf(true);
      }
      // The local preview gets the inverse of isVideo at once; pc gets the mute 500 ms later on
      // uiHandler.
      VideoRendererGui.setDrawParameter(this.activity.localRender, !this.activity.isVideo.booleanValue());
      this.activity.uiHandler.postDelayed(new CreateChatActivity$10$1(this), 500L);
    }
  }
}
