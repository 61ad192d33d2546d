package com.evnelor.mpvideo.activity;

import android.view.View;

import org.webrtc.VideoRenderer;

class CreateChatActivity$15 implements View.OnClickListener
{
  final CreateChatActivity activity;

  CreateChatActivity$15(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Acts only outside full-screen mode. It hangs up the fourth tile of the current group, at
    // index 3 + 4 * columnIndex (for example, 7 when columnIndex is 1).
    if (this.activity.fullRender == null)
    {
      for (int i = 0; i < this.activity.pc.peerCalls.size() && this.activity.useRender.size() > 3 + 4 * this.activity.columnIndex; i++)
      {
        if (this.activity.pc.peerCalls.get(i).remoteRender.equals(this.activity.useRender.get(3 + 4 * this.activity.columnIndex)))
        {
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(i).getId(), "HOST");
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.remoteRender.add((VideoRenderer.Callbacks)this.activity.useRender.get(3 + 4 * this.activity.columnIndex));
          this.activity.useRender.remove(3 + 4 * this.activity.columnIndex);
          break;
        }
      }
      // The layout is redone only on this non-full-screen path.
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}
