package com.evnelor.mpvideo.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class CreateChatActivity$28
  implements SocializeListeners.SnsPostListener
{
  final CreateChatActivity activity;

  CreateChatActivity$28(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onComplete(SHARE_MEDIA paramSHARE_MEDIA, int paramInt, SocializeEntity paramSocializeEntity)
  {
    // Status code 200 counts as success; any other code shows the failure toast.
    if (paramInt == 200) {
      Toast.makeText(this.activity, "分享成功", 0).show();
    } else {
      Toast.makeText(this.activity, "分享失败!", 0).show();
    }
  }
  
  /**
   * Nothing happens when sharing starts.
   */
  @Override
  public void onStart() {}
}
