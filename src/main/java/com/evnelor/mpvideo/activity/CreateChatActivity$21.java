package com.evnelor.mpvideo.activity;

class CreateChatActivity$21 implements Runnable
{
  final CreateChatActivity activity;

  CreateChatActivity$21(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void run()
  {
    // Shows the lost-connection notice, then leaves the chat.
    this.activity.logAndToast("您与服务器的连接已断开，将退出群聊！");
    this.activity.disconnect();
  }
}
