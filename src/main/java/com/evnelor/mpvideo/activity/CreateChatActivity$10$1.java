package com.evnelor.mpvideo.activity;

class CreateChatActivity$10$1 implements Runnable
{
  final CreateChatActivity$10 parent;

  CreateChatActivity$10$1(CreateChatActivity$10 param10)
  {
    this.parent = param10;
  }
  
  @Override
  public void run()
  {
    // Applies isVideo as read when this task runs, not when it was posted.
    this.parent.activity.pc.applyVideoMute(this.parent.activity.isVideo.booleanValue());
  }
}
