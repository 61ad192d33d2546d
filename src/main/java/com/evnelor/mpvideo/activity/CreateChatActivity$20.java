package com.evnelor.mpvideo.activity;

import org.webrtc.IceCandidate;

class CreateChatActivity$20 implements Runnable
{
  final CreateChatActivity activity;
  private final IceCandidate candidate;
  private final String from;
  
  CreateChatActivity$20(CreateChatActivity paramCreateChatActivity, String paramString, IceCandidate paramIceCandidate)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString;
    this.candidate = paramIceCandidate;
  }
  
  @Override
  public void run()
  {
    // Hands the candidate to the sender's call; pc must already be non-null when this runs.
    this.activity.pc.addRemoteIceCandidate(this.from, this.candidate);
  }
}
