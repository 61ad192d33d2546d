package com.evnelor.mpvideo.activity;

class CreateChatActivity$22 implements Runnable
{
  final CreateChatActivity activity;
  private final String description;
  
  CreateChatActivity$22(CreateChatActivity paramCreateChatActivity, String paramString)
  {
    this.activity = paramCreateChatActivity;
    this.description = paramString;
  }
  
  @Override
  public void run()
  {
    // isError lets only the first reported error tear the session down; later errors are dropped.
    if (!this.activity.isError)
    {
      this.activity.isError = true;
      this.activity.disconnectWithErrorMessage(this.description);
    }
  }
}
