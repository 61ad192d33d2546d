package com.evnelor.mpvideo.activity;

import org.webrtc.SessionDescription;

class CreateChatActivity$19
  implements Runnable
{
  final CreateChatActivity activity;
  private final String from;
  private final SessionDescription sdp;
  
  CreateChatActivity$19(CreateChatActivity paramCreateChatActivity, String paramString, SessionDescription paramSessionDescription)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString;
    this.sdp = paramSessionDescription;
  }
  
  @Override
  public void run()
  {
    // Applies the remote description to the sender's call; pc must already be non-null when this
    // runs.
    this.activity.pc.setRemoteDescription(this.from, this.sdp);
  }
}
