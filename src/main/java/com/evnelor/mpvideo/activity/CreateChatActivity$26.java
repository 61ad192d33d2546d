package com.evnelor.mpvideo.activity;

class CreateChatActivity$26
  implements Runnable
{
  final CreateChatActivity activity;
  private final String displayName;
  private final String id;
  
  CreateChatActivity$26(CreateChatActivity paramCreateChatActivity, String paramString1, String paramString2)
  {
    this.activity = paramCreateChatActivity;
    this.id = paramString1;
    this.displayName = paramString2;
  }
  
  @Override
  public void run()
  {
    // Updates the display name of an existing call; unknown ids are ignored.
    int i = this.activity.pc.findTargetCall(this.id);
    if (i >= 0) {
      this.activity.pc.peerCalls.get(i).mobilePhone = this.displayName;
    }
  }
}
