package com.evnelor.mpvideo.activity;

import unnamed.AppConstants;

class CreateChatActivity$24
  implements Runnable
{
  final CreateChatActivity activity;
  private final String type;
  private final String userId;
  
  CreateChatActivity$24(CreateChatActivity paramCreateChatActivity, String paramString1, String paramString2)
  {
    this.activity = paramCreateChatActivity;
    this.type = paramString1;
    this.userId = paramString2;
  }
  
  @Override
  public void run()
  {
    // Any type other than Left is treated as a join.
    if (this.type.equals("Left"))
    {
      int i = this.activity.pc.findTargetCall(this.userId);
      // findTargetCall gives -1 for an unknown user, so Left events for users without a call are
      // ignored.
      if ((i >= 0) && (i < this.activity.pc.peerCalls.size()))
      {
        // A guest leaves the meeting when the first call (the host) is gone
        if ((i == 0) && (!this.activity.isInitiator.booleanValue()))
        {
          this.activity.disconnect();
        }
        else
        {
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
          this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.updateVideoView(-1.0F, -1.0F, false);
        }
      }
    }
    else if ((this.activity.isInitiator.booleanValue()) && (this.activity.pc.findTargetCall(this.userId) == -1))
    {
      // Once AppConstants.maxPeerCalls calls exist, the user gets a FULL bye instead of an offer.
      if (this.activity.pc.peerCalls.size() < AppConstants.maxPeerCalls) {
        this.activity.doCall(this.userId, null, "offer");
      } else {
        this.activity.appRtcClient.sendBye(this.userId, "FULL");
      }
    }
  }
}
