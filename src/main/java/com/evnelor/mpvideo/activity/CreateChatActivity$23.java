package com.evnelor.mpvideo.activity;

import com.evnelor.mpvideo.bean.UserStatus;

class CreateChatActivity$23 implements Runnable
{
  final CreateChatActivity activity;

  CreateChatActivity$23(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void run()
  {
    // j records whether any call was removed, so the layout is redone only when something changed.
    int j = 0;
    // Drop every call whose user is no longer in the server's user list
    for (int i = -1 + this.activity.pc.peerCalls.size(); i >= 0; i--)
    {
      // m marks that the call's id was found. The backward outer loop keeps the remaining indices
      // valid after remove(i).
      int m = 0;
      for (int n = 0; n < this.activity.appRtcClient.getUsersList().size(); n++)
      {
        // A matching user also refreshes the call's mobilePhone from the server's displayName.
        if (this.activity.pc.peerCalls.get(i).getId().equals(((UserStatus)this.activity.appRtcClient.getUsersList().get(n)).Id))
        {
          this.activity.pc.peerCalls.get(i).mobilePhone = ((UserStatus)this.activity.appRtcClient.getUsersList().get(n)).displayName;
          m = 1;
          break;
        }
      }
      if (m == 0)
      {
        this.activity.pc.peerCalls.get(i).dispose();
        // The render is read before remove(i) and returned to the free pool.
        this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
        this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
        this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
        this.activity.pc.peerCalls.remove(i);
        j = 1;
      }
    }
    if (j != 0) {
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}
