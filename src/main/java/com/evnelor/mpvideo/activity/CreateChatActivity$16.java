package com.evnelor.mpvideo.activity;

import android.content.DialogInterface;

class CreateChatActivity$16 implements DialogInterface.OnClickListener
{
  final CreateChatActivity activity;

  CreateChatActivity$16(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the dialog before disconnecting, whichever button (paramInt) was pressed.
    paramDialogInterface.cancel();
    this.activity.disconnect();
  }
}
