/*
 * Runs the video group chat as a subclass of GroupChatActivity, with nested listeners, handlers
 * and runnables that the signaling side posts to the UI thread. Four shared collections must stay
 * in step: pc.peerCalls holds the live calls, useRender the renders on screen, remoteRender the
 * free renders, and conferences the call ids. Each removal follows one order: dispose the call,
 * move its render from useRender back to remoteRender, drop its id from conferences, remove it
 * from peerCalls, then call updateVideoView(-1, -1, false) to redraw. Most runnables use pc
 * without a null check, so they rely on ChannelOpenRunnable having created it first.
 */
package com.evnelor.mpvideo.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserStatus;
import com.evnelor.multivideo.PeerConnectionClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONArray;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRendererGui;

import unnamed.AppConstants;

/**
 * 视频群聊的另一个名字(联系人页面、好友资料、群聊邀请打开的就是它)：房间类型为 "0"，发起者连上服务器后
 * 邀请 EXTRA_CALLCONTACTS 里的联系人，并可逐个挂断画面上的人。
 */
public class CreateChatActivity extends GroupChatActivity {

    /**
     * Static, so it is shared by every instance. It is 0 until the host's first server
     * channel-open sends the invitation push, and 1 after that, so later reconnects do not invite
     * again.
     */
    static int isChannelOpen;
    ImageView iv_video_createchat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate, so this activity sends its own invitation even if an
        // earlier instance left the flag at 1.
        isChannelOpen = 0;
        super.onCreate(savedInstanceState);
        // The parent's video button is reused under this name; blue means local video is on and
        // white means it is off.
        iv_video_createchat = iv_video_groupchat;
        iv_video_createchat.setImageResource(R.drawable.video_blue);
        iv_video_createchat.setOnClickListener(new VideoToggleClickListener(this));
        // Only the host gets hang-up buttons. Button k removes render slot k of the page of four
        // picked by columnIndex.
        if (isInitiator) {
            hangups = new View[] {findViewById(R.id.iv_hangup0_groupchat), findViewById(R.id.iv_hangup1_groupchat),
                    findViewById(R.id.iv_hangup2_groupchat), findViewById(R.id.iv_hangup3_groupchat)};
            hangups[0].setOnClickListener(new HangUpFirstClickListener(this));
            hangups[1].setOnClickListener(new HangUpSecondClickListener(this));
            hangups[2].setOnClickListener(new HangUpThirdClickListener(this));
            hangups[3].setOnClickListener(new HangUpFourthClickListener(this));
        }
    }

    @Override
    public void onChannelOpen(boolean isServer, boolean isNew) {
        // Only the server channel is handled. isNew becomes isInitUsers, and hello is always sent.
        if (isServer)
            onUi(new ChannelOpenRunnable(this, isNew, true));
    }

/**
 * Any message clears the static isExit flag, whatever its what code is.
 */
static class ExitFlagResetHandler extends Handler {
    final CreateChatActivity activity;

    ExitFlagResetHandler(CreateChatActivity paramCreateChatActivity) {
        super();
        this.activity = paramCreateChatActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        CreateChatActivity.isExit = false;
    }
}

static class ScreamToastHandler extends Handler
{
  final CreateChatActivity activity;

  ScreamToastHandler(CreateChatActivity paramCreateChatActivity)
  {
    super();
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Code 128 shows the no-screams-left toast and 129 the screams-sent toast; any other code is
    // ignored. Duration 0 is Toast.LENGTH_SHORT.
    switch (paramMessage.what)
    {
    default: 
      return;
    case 128: 
      Toast.makeText(this.activity.mContext, "您没有多余的尖叫可送!", 0).show();
      return;
    case 129: 
      Toast.makeText(this.activity.mContext, "成功送出尖叫", 0).show();
      return;
    }
  }
}

static class VideoToggleClickListener implements View.OnClickListener
{
  final CreateChatActivity activity;

  VideoToggleClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Does nothing until the peer connection exists. The icon and the local preview change at
    // once, but applyVideoMute runs 500 ms later.
    if (this.activity.pc != null)
    {
      if (this.activity.isVideo.booleanValue())
      {
        this.activity.iv_video_createchat.setImageResource(R.drawable.video_white);
        this.activity.isVideo = Boolean.valueOf(false);
      }
      else
      {
        this.activity.iv_video_createchat.setImageResource(R.drawable.video_blue);
        this.activity.isVideo = Boolean.valueOf(true);
      }
      // The draw parameter is the inverse of isVideo, so the local render is hidden while video is
      // off.
      VideoRendererGui.setDrawParameter(this.activity.localRender, !this.activity.isVideo.booleanValue());
      this.activity.uiHandler.postDelayed(new DelayedVideoMuteRunnable(this), 500L);
    }
  }
}

/**
 * isVideo is read when the runnable runs, not when it was posted. Two quick taps therefore both
 * apply the final state.
 */
static class DelayedVideoMuteRunnable implements Runnable
{
  final VideoToggleClickListener parent;

  DelayedVideoMuteRunnable(VideoToggleClickListener param10)
  {
    this.parent = param10;
  }
  
  @Override
  public void run()
  {
    this.parent.activity.pc.applyVideoMute(this.parent.activity.isVideo.booleanValue());
  }
}

/**
 * Works in two modes. With a render shown full screen, it hangs up whichever call owns that
 * render. Otherwise it hangs up the call shown in slot 4 * columnIndex; for columnIndex 1 that is
 * useRender index 4.
 */
static class HangUpFirstClickListener implements View.OnClickListener
{
  final CreateChatActivity activity;

  HangUpFirstClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.activity.fullRender != null)
    {
      for (int i = 0; i < this.activity.pc.peerCalls.size(); i++)
      {
        if (this.activity.pc.peerCalls.get(i).remoteRender.equals(this.activity.fullRender))
        {
          // The "HOST" reason makes the receiving PeerByeRunnable show the removed-by-host message
          // and disconnect.
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(i).getId(), "HOST");
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          // The full-screen render goes back to the free pool and full-screen mode ends.
          this.activity.remoteRender.add(this.activity.fullRender);
          this.activity.useRender.remove(this.activity.fullRender);
          this.activity.fullRender = null;
        }
      }
    }
    else
    {
      // The size check keeps get(slot) in bounds; if the page has no render at this slot, only the
      // redraw below happens.
      for (int j = 0; j < this.activity.pc.peerCalls.size() && this.activity.useRender.size() > 4 * this.activity.columnIndex; j++)
      {
        if (this.activity.pc.peerCalls.get(j).remoteRender.equals(this.activity.useRender.get(4 * this.activity.columnIndex)))
        {
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(j).getId(), "HOST");
          this.activity.pc.peerCalls.get(j).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(j).getId());
          this.activity.pc.peerCalls.remove(j);
          this.activity.remoteRender.add(this.activity.useRender.get(4 * this.activity.columnIndex));
          this.activity.useRender.remove(4 * this.activity.columnIndex);
          // Stops after one match, because removing from peerCalls and useRender shifts the later
          // indices.
          break;
        }
      }
    }
    this.activity.updateVideoView(-1.0F, -1.0F, false);
  }
}

/**
 * Switches camera only after a connection exists; isFastDoubleClick drops taps that come too close
 * together.
 */
static class CameraSwitchClickListener implements View.OnClickListener
{
  final CreateChatActivity activity;

  CameraSwitchClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if ((!CreateChatActivity.isFastDoubleClick()) && (this.activity.pc != null)) {
      this.activity.pc.switchCamera();
    }
  }
}

static class HangUpSecondClickListener implements View.OnClickListener
{
  final CreateChatActivity activity;

  HangUpSecondClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Does nothing while a render is full screen, and then it does not redraw either. The slot is
    // 1 + 4 * columnIndex; for columnIndex 2 that is index 9.
    if (this.activity.fullRender == null)
    {
      for (int i = 0; i < this.activity.pc.peerCalls.size() && this.activity.useRender.size() > 1 + 4 * this.activity.columnIndex; i++)
      {
        if (this.activity.pc.peerCalls.get(i).remoteRender.equals(this.activity.useRender.get(1 + 4 * this.activity.columnIndex)))
        {
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(i).getId(), "HOST");
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.remoteRender.add(this.activity.useRender.get(1 + 4 * this.activity.columnIndex));
          this.activity.useRender.remove(1 + 4 * this.activity.columnIndex);
          break;
        }
      }
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}

static class HangUpThirdClickListener implements View.OnClickListener
{
  final CreateChatActivity activity;

  HangUpThirdClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Same as the second button, for slot 2 + 4 * columnIndex.
    if (this.activity.fullRender == null)
    {
      for (int i = 0; i < this.activity.pc.peerCalls.size() && this.activity.useRender.size() > 2 + 4 * this.activity.columnIndex; i++)
      {
        if (this.activity.pc.peerCalls.get(i).remoteRender.equals(this.activity.useRender.get(2 + 4 * this.activity.columnIndex)))
        {
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(i).getId(), "HOST");
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.remoteRender.add(this.activity.useRender.get(2 + 4 * this.activity.columnIndex));
          this.activity.useRender.remove(2 + 4 * this.activity.columnIndex);
          break;
        }
      }
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}

static class HangUpFourthClickListener implements View.OnClickListener
{
  final CreateChatActivity activity;

  HangUpFourthClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Same as the second button, for slot 3 + 4 * columnIndex; for columnIndex 0 that is index 3,
    // the last tile of the first page.
    if (this.activity.fullRender == null)
    {
      for (int i = 0; i < this.activity.pc.peerCalls.size() && this.activity.useRender.size() > 3 + 4 * this.activity.columnIndex; i++)
      {
        if (this.activity.pc.peerCalls.get(i).remoteRender.equals(this.activity.useRender.get(3 + 4 * this.activity.columnIndex)))
        {
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(i).getId(), "HOST");
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.remoteRender.add(this.activity.useRender.get(3 + 4 * this.activity.columnIndex));
          this.activity.useRender.remove(3 + 4 * this.activity.columnIndex);
          break;
        }
      }
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}

static class DialogDisconnectClickListener implements DialogInterface.OnClickListener
{
  final CreateChatActivity activity;

  DialogDisconnectClickListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The confirm button closes the dialog and then leaves the chat.
    paramDialogInterface.cancel();
    this.activity.disconnect();
  }
}

static class ChannelOpenRunnable
  implements Runnable
{
  final CreateChatActivity activity;
  private final boolean isInitUsers;
  private final boolean sendHello;
  
  ChannelOpenRunnable(CreateChatActivity paramCreateChatActivity, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.activity = paramCreateChatActivity;
    this.isInitUsers = paramBoolean1;
    this.sendHello = paramBoolean2;
  }
  
  @Override
  public void run()
  {
    // Runs on each server channel-open. It creates the peer connection once and only refreshes the
    // signaling parameters on later opens, so existing calls stay.
    this.activity.tv_channel_status.setVisibility(View.GONE);
    if (this.activity.pc == null)
    {
      // Mode 0 is MODE_PRIVATE. isSwitch defaults to true when the "setting" file lacks it.
      SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("setting", 0);
      this.activity.isSwitch = localSharedPreferences.getBoolean("isSwitch", true);
      this.activity.pc = new PeerConnectionClient(this.activity.localRender, this.activity.appRtcClient.signalingParameters, this.activity, this.activity.startBitrate, this.activity.isSwitch, true, true, true, true);
    }
    else
    {
      this.activity.pc.updateSignalingParameters(this.activity.appRtcClient.signalingParameters);
    }
    // With video off, mute and the hidden preview are applied again, because a new or refreshed
    // connection does not carry the earlier toggle.
    if (!this.activity.isVideo.booleanValue())
    {
      this.activity.iv_video_createchat.setImageResource(R.drawable.video_white);
      this.activity.pc.applyVideoMute(this.activity.isVideo.booleanValue());
      VideoRendererGui.setDrawParameter(this.activity.localRender, !this.activity.isVideo.booleanValue());
    }
    // On a new channel every old call is ended and all renders return to the free pool before
    // peers are met again.
    if (this.isInitUsers)
    {
      if (this.activity.pc != null)
      {
        for (int k = 0; k < this.activity.pc.peerCalls.size(); k++) {
          // The host sends "HOST" so its peers leave too. A guest sends a null reason, which a
          // receiving peer treats as a quiet drop of this one call.
          this.activity.appRtcClient.sendBye(this.activity.pc.peerCalls.get(k).getId(), this.activity.isInitiator.booleanValue() ? "HOST" : null);
          this.activity.pc.peerCalls.get(k).dispose();
        }
        this.activity.pc.peerCalls.clear();
      }
      this.activity.conferences.clear();
      this.activity.remoteRender.addAll(this.activity.useRender);
      this.activity.useRender.clear();
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
    // A null mobile is sent as an empty status name.
    String str = this.activity.mobile == null ? "" : this.activity.mobile;
    this.activity.appRtcClient.sendStatus(str, null, "android phone user.");
    if (this.sendHello) {
      // Room type "0" is passed with the hello. isInitiator is unboxed here, so it must not be
      // null.
      this.activity.appRtcClient.sendHello(this.activity.roomName, this.activity.isInitiator.booleanValue(), "0");
    }
    // The contacts in callContactsRecord are invited only by the host and only once, guarded by
    // isChannelOpen.
    if ((this.activity.isInitiator.booleanValue()) && (CreateChatActivity.isChannelOpen == 0))
    {
      this.activity.sendGroupChat("http://203.0.113.10/videomeeting/push/pushInviteGroupChat", this.activity.callContactsRecord);
      CreateChatActivity.isChannelOpen = 1;
    }
  }
}

static class AnswerOfferRunnable implements Runnable
{
  final CreateChatActivity activity;
  private final String from;
  private final SessionDescription sdp;
  
  AnswerOfferRunnable(CreateChatActivity paramCreateChatActivity, String paramString, SessionDescription paramSessionDescription)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString;
    this.sdp = paramSessionDescription;
  }
  
  @Override
  public void run()
  {
    // An offer from a peer that already has a call is ignored, so duplicate offers do not open a
    // second call.
    if (this.activity.pc.findTargetCall(this.from) == -1) {
      this.activity.doCall(this.from, this.sdp, "answer");
    }
  }
}

static class SetRemoteDescriptionRunnable
  implements Runnable
{
  final CreateChatActivity activity;
  private final String from;
  private final SessionDescription sdp;
  
  SetRemoteDescriptionRunnable(CreateChatActivity paramCreateChatActivity, String paramString, SessionDescription paramSessionDescription)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString;
    this.sdp = paramSessionDescription;
  }
  
  @Override
  public void run()
  {
    // The description goes to the call keyed by the sender's id inside pc.
    this.activity.pc.setRemoteDescription(this.from, this.sdp);
  }
}

static class AddIceCandidateRunnable implements Runnable
{
  final CreateChatActivity activity;
  private final IceCandidate candidate;
  private final String from;
  
  AddIceCandidateRunnable(CreateChatActivity paramCreateChatActivity, String paramString, IceCandidate paramIceCandidate)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString;
    this.candidate = paramIceCandidate;
  }
  
  @Override
  public void run()
  {
    // The candidate is routed inside pc by the sender's id.
    this.activity.pc.addRemoteIceCandidate(this.from, this.candidate);
  }
}

static class ServerLostRunnable implements Runnable
{
  final CreateChatActivity activity;

  ServerLostRunnable(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void run()
  {
    // Losing the server connection ends the chat after a toast.
    this.activity.logAndToast("您与服务器的连接已断开，将退出群聊！");
    this.activity.disconnect();
  }
}

static class ErrorDisconnectRunnable implements Runnable
{
  final CreateChatActivity activity;
  private final String description;
  
  ErrorDisconnectRunnable(CreateChatActivity paramCreateChatActivity, String paramString)
  {
    this.activity = paramCreateChatActivity;
    this.description = paramString;
  }
  
  @Override
  public void run()
  {
    // isError lets only the first error disconnect with its message; later errors are dropped.
    if (!this.activity.isError)
    {
      this.activity.isError = true;
      this.activity.disconnectWithErrorMessage(this.description);
    }
  }
}

static class UserListSyncRunnable implements Runnable
{
  final CreateChatActivity activity;

  UserListSyncRunnable(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void run()
  {
    int j = 0;
    // Drop every call whose user is no longer in the server's user list
    for (int i = -1 + this.activity.pc.peerCalls.size(); i >= 0; i--)
    {
      // m flags a match in the server's user list. A match refreshes the call's shown name from
      // displayName.
      int m = 0;
      for (int n = 0; n < this.activity.appRtcClient.getUsersList().size(); n++)
      {
        if (this.activity.pc.peerCalls.get(i).getId().equals(((UserStatus)this.activity.appRtcClient.getUsersList().get(n)).Id))
        {
          this.activity.pc.peerCalls.get(i).mobilePhone = ((UserStatus)this.activity.appRtcClient.getUsersList().get(n)).displayName;
          m = 1;
          break;
        }
      }
      // The call's id is absent from the list, so the usual removal runs. The loop walks
      // backwards, so removing index i does not skip the next call.
      if (m == 0)
      {
        this.activity.pc.peerCalls.get(i).dispose();
        this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
        this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
        this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
        this.activity.pc.peerCalls.remove(i);
        j = 1;
      }
    }
    // j is set only when something was removed, so an unchanged list causes no redraw.
    if (j != 0) {
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}

static class PeerJoinLeaveRunnable
  implements Runnable
{
  final CreateChatActivity activity;
  private final String type;
  private final String userId;
  
  PeerJoinLeaveRunnable(CreateChatActivity paramCreateChatActivity, String paramString1, String paramString2)
  {
    this.activity = paramCreateChatActivity;
    this.type = paramString1;
    this.userId = paramString2;
  }
  
  @Override
  public void run()
  {
    // A "Left" id that has no call gives -1 and is ignored by the bounds check.
    if (this.type.equals("Left"))
    {
      int i = this.activity.pc.findTargetCall(this.userId);
      if ((i >= 0) && (i < this.activity.pc.peerCalls.size()))
      {
        // A guest leaves the meeting when the first call (the host) is gone
        if ((i == 0) && (!this.activity.isInitiator.booleanValue()))
        {
          this.activity.disconnect();
        }
        else
        {
          this.activity.pc.peerCalls.get(i).dispose();
          this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
          this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
          this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
          this.activity.pc.peerCalls.remove(i);
          this.activity.updateVideoView(-1.0F, -1.0F, false);
        }
      }
    }
    else if ((this.activity.isInitiator.booleanValue()) && (this.activity.pc.findTargetCall(this.userId) == -1))
    {
      // Below the AppConstants.maxPeerCalls limit the host offers a call; at the limit it sends a
      // "FULL" bye, which makes that peer's PeerByeRunnable disconnect.
      if (this.activity.pc.peerCalls.size() < AppConstants.maxPeerCalls) {
        this.activity.doCall(this.userId, null, "offer");
      } else {
        this.activity.appRtcClient.sendBye(this.userId, "FULL");
      }
    }
  }
}

static class PeerByeRunnable
  implements Runnable
{
  final CreateChatActivity activity;
  private final String from;
  private final String reason;
  private final String to;
  
  PeerByeRunnable(CreateChatActivity paramCreateChatActivity, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString1;
    this.reason = paramString2;
    this.to = paramString3;
  }
  
  @Override
  public void run()
  {
    // A bye carrying this client's own id as sender acts only for reason "EMPTY", which ends the
    // chat; other reasons are ignored.
    if (this.from.equals(this.activity.appRtcClient.id))
    {
      if ((this.reason != null) && (this.reason.equals("EMPTY")))
      {
        this.activity.logAndToast(this.activity.getString(R.string.conference_empty));
        this.activity.disconnect();
      }
      return;
    }
    // A "FULL" bye addressed to this client means the room rejected it, so it leaves.
    if ((this.to.equals(this.activity.appRtcClient.id)) && (this.reason != null) && (this.reason.equals("FULL")))
    {
      this.activity.logAndToast(this.activity.getString(R.string.conference_full));
      this.activity.disconnect();
      return;
    }
    // Byes from a user with no call are ignored.
    int i = this.activity.pc.findTargetCall(this.from);
    if (i >= 0)
    {
      // A null reason is a quiet leave: the call is removed with no toast.
      if (this.reason == null)
      {
        this.activity.pc.peerCalls.get(i).dispose();
        this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
        this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
        this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
        this.activity.pc.peerCalls.remove(i);
        this.activity.updateVideoView(-1.0F, -1.0F, false);
        return;
      }
      // Removed by the host: the render is not moved back here, because disconnect follows at
      // once.
      if (this.reason.equals("HOST"))
      {
        this.activity.logAndToast(this.activity.getString(R.string.conference_getout));
        this.activity.pc.peerCalls.get(i).dispose();
        this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
        this.activity.pc.peerCalls.remove(i);
        this.activity.disconnect();
        return;
      }
      // Any other reason shows its message, with a default one for unknown reasons, before the
      // usual removal.
      if (this.reason.equals("busy")) {
        this.activity.logAndToast(this.activity.getString(R.string.message_bye_busy));
      } else if (this.reason.equals("reject")) {
        this.activity.logAndToast(this.activity.getString(R.string.message_bye_reject));
      } else if (this.reason.equals("pickuptimeout")) {
        this.activity.logAndToast(this.activity.getString(R.string.message_bye_pickuptimeout));
      } else if (this.reason.equals("error")) {
        this.activity.logAndToast(this.activity.getString(R.string.message_bye_error));
      } else {
        this.activity.logAndToast(this.activity.getString(R.string.message_bye_default));
      }
      this.activity.pc.peerCalls.get(i).dispose();
      this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
      this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
      this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
      this.activity.pc.peerCalls.remove(i);
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}

static class PeerDisplayNameRunnable
  implements Runnable
{
  final CreateChatActivity activity;
  private final String displayName;
  private final String id;
  
  PeerDisplayNameRunnable(CreateChatActivity paramCreateChatActivity, String paramString1, String paramString2)
  {
    this.activity = paramCreateChatActivity;
    this.id = paramString1;
    this.displayName = paramString2;
  }
  
  @Override
  public void run()
  {
    // Sets the call's shown name; ids without a call are ignored.
    int i = this.activity.pc.findTargetCall(this.id);
    if (i >= 0) {
      this.activity.pc.peerCalls.get(i).mobilePhone = this.displayName;
    }
  }
}

static class ConferenceOfferRunnable
  implements Runnable
{
  final CreateChatActivity activity;
  private final JSONArray jsonConference;
  
  ConferenceOfferRunnable(CreateChatActivity paramCreateChatActivity, JSONArray paramJSONArray)
  {
    this.activity = paramCreateChatActivity;
    this.jsonConference = paramJSONArray;
  }
  
  @Override
  public void run()
  {
    // A null list does nothing, and the client's own id is skipped. compareTo is a plain string
    // comparison: for own id "u10" and entry "u9", '1' sorts before '9', so "u10" sends the offer
    // even though 10 > 9.
    if (this.jsonConference != null)
    {
      for (int i = 0; i < this.jsonConference.length(); i++)
      {
        String str = this.jsonConference.optString(i);
        // Only the side with the smaller id sends the offer
        if ((str != null) && (!str.equals(this.activity.appRtcClient.id)) && (this.activity.appRtcClient.id.compareTo(str) < 0)) {
          this.activity.doCall(str, null, "offer");
        }
      }
    }
  }
}

static class ShareResultListener
  implements SocializeListeners.SnsPostListener
{
  final CreateChatActivity activity;

  ShareResultListener(CreateChatActivity paramCreateChatActivity)
  {
    this.activity = paramCreateChatActivity;
  }
  
  @Override
  public void onComplete(SHARE_MEDIA paramSHARE_MEDIA, int paramInt, SocializeEntity paramSocializeEntity)
  {
    // A status of 200 counts as a successful share; any other code shows the failure toast.
    if (paramInt == 200) {
      Toast.makeText(this.activity, "分享成功", 0).show();
    } else {
      Toast.makeText(this.activity, "分享失败!", 0).show();
    }
  }
  
  @Override
  public void onStart() {}
}
}
