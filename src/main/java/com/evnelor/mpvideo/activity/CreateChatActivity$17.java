package com.evnelor.mpvideo.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.evnelor.multivideo.PeerConnectionClient;

import org.webrtc.VideoRendererGui;

/**
 * isInitUsers drops every existing call before going on; sendHello announces this client in
 * roomName.
 */
class CreateChatActivity$17
  implements Runnable
{
  final CreateChatActivity activity;
  private final boolean isInitUsers;
  private final boolean sendHello;
  
  CreateChatActivity$17(CreateChatActivity paramCreateChatActivity, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.activity = paramCreateChatActivity;
    this.isInitUsers = paramBoolean1;
    this.sendHello = paramBoolean2;
  }
  
  @Override
  public void run()
  {
    this.activity.tv_channel_status.setVisibility(View.GONE);
    // The first run builds pc using the stored isSwitch setting, which defaults to true. Later
    // runs only refresh its signaling parameters.
    if (this.activity.pc == null)
    {
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("setting", 0);
      this.activity.isSwitch = localSharedPreferences.getBoolean("isSwitch", true);
      this.activity.pc = new PeerConnectionClient(this.activity.localRender, this.activity.appRtcClient.signalingParameters, this.activity, this.activity.startBitrate, this.activity.isSwitch, true, true, true, true);
    }
    else
    {
      this.activity.pc.updateSignalingParameters(this.activity.appRtcClient.signalingParameters);
    }
    // Re-applies a video-off state so that a new or refreshed pc matches the button and the
    // preview.
    if (!this.activity.isVideo.booleanValue())
    {
      this.activity.iv_video_createchat.setImageResource(2130838061);
      this.activity.pc.applyVideoMute(this.activity.isVideo.booleanValue());
      VideoRendererGui.setDrawParameter(this.activity.localRender, !this.activity.isVideo.booleanValue());
    }
    if (this.isInitUsers)
    {
      if (this.activity.pc != null)
      {
        for (int k = 0; k < this.activity.pc.peerCalls.size(); k++) {
          // The bye reason is HOST only when this client is the initiator; guests send null.
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(k).getId(), this.activity.isInitiator.booleanValue() ? "HOST" : null);
        }
        this.activity.pc.peerCalls.clear();
      }
      this.activity.conferences.clear();
      // Every used render returns to the free pool before the layout is redone.
      this.activity.remoteRender.addAll(this.activity.useRender);
      this.activity.useRender.clear();
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
    // A null mobile is sent as an empty string.
    String str = this.activity.mobile == null ? "" : this.activity.mobile;
    this.activity.appRtcClient.sendStatus(str, null, "android phone user.");
    if (this.sendHello) {
      this.activity.appRtcClient.sendHello(this.activity.roomName, this.activity.isInitiator.booleanValue(), "0");
    }
    // isChannelOpen is static, so only the initiator sends the group invitation, and only while
    // the flag is still 0.
    if ((this.activity.isInitiator.booleanValue()) && (CreateChatActivity.isChannelOpen == 0))
    {
      this.activity.sendGroupChat("http://203.0.113.10/videomeeting/push/pushInviteGroupChat", this.activity.callContactsRecord);
      CreateChatActivity.isChannelOpen = 1;
    }
  }
}
