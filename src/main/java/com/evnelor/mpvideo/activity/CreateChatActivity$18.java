package com.evnelor.mpvideo.activity;

import org.webrtc.SessionDescription;

class CreateChatActivity$18 implements Runnable
{
  final CreateChatActivity activity;
  private final String from;
  private final SessionDescription sdp;
  
  CreateChatActivity$18(CreateChatActivity paramCreateChatActivity, String paramString, SessionDescription paramSessionDescription)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString;
    this.sdp = paramSessionDescription;
  }
  
  @Override
  public void run()
  {
    // Answers an offer only when no call with this sender exists yet, so a repeated offer never
    // creates a second call.
    if (this.activity.pc.findTargetCall(this.from) == -1) {
      this.activity.doCall(this.from, this.sdp, "answer");
    }
  }
}
