package com.evnelor.mpvideo.activity;

import android.view.View;

import org.webrtc.VideoRenderer;

class CreateChatActivity$11 implements View.OnClickListener
{
  final CreateChatActivity activity;

  CreateChatActivity$11(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // In full-screen mode this hangs up the call shown full screen. Otherwise it hangs up the
    // first tile of the group of four selected by columnIndex, at index 4 * columnIndex.
    if (this.activity.fullRender != null)
    {
      for (int i = 0; i < this.activity.pc.peerCalls.size(); i++)
      {
        if (this.activity.pc.peerCalls.get(i).remoteRender.equals(this.activity.fullRender))
        {
          // Each hang-up sends a HOST bye, disposes the call and moves its render from useRender
          // back to the free pool remoteRender.
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(i).getId(), "HOST");
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.remoteRender.add(this.activity.fullRender);
          this.activity.useRender.remove(this.activity.fullRender);
          this.activity.fullRender = null;
        }
      }
    }
    else
    {
      // The size check guards the get below. For example, columnIndex 2 reads index 8, so
      // useRender needs at least 9 entries.
      for (int j = 0; j < this.activity.pc.peerCalls.size() && this.activity.useRender.size() > 4 * this.activity.columnIndex; j++)
      {
        if (this.activity.pc.peerCalls.get(j).remoteRender.equals(this.activity.useRender.get(4 * this.activity.columnIndex)))
        {
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(j).getId(), "HOST");
          this.activity.pc.peerCalls.get(j).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(j).getId());
          this.activity.pc.peerCalls.remove(j);
          this.activity.remoteRender.add((VideoRenderer.Callbacks)this.activity.useRender.get(4 * this.activity.columnIndex));
          this.activity.useRender.remove(4 * this.activity.columnIndex);
          break;
        }
      }
    }
    // The layout is redone in both branches, even when no call matched.
    this.activity.updateVideoView(-1.0F, -1.0F, false);
  }
}
