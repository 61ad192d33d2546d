package com.evnelor.mpvideo.activity;

class CreateChatActivity$25
  implements Runnable
{
  final CreateChatActivity activity;
  private final String from;
  private final String reason;
  private final String to;
  
  CreateChatActivity$25(CreateChatActivity paramCreateChatActivity, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramCreateChatActivity;
    this.from = paramString1;
    this.reason = paramString2;
    this.to = paramString3;
  }
  
  @Override
  public void run()
  {
    // A bye whose sender is this client matters only with reason EMPTY, and then this client
    // leaves.
    if (this.from.equals(this.activity.appRtcClient.id))
    {
      if ((this.reason != null) && (this.reason.equals("EMPTY")))
      {
        this.activity.logAndToast(this.activity.getString(2131230730));
        this.activity.disconnect();
      }
      return;
    }
    // FULL is the reason the initiator sends once its call limit is reached. Receiving it
    // addressed to this client ends the session.
    if ((this.to.equals(this.activity.appRtcClient.id)) && (this.reason != null) && (this.reason.equals("FULL")))
    {
      this.activity.logAndToast(this.activity.getString(2131230731));
      this.activity.disconnect();
      return;
    }
    // Byes from users that have no call are ignored.
    int i = this.activity.pc.findTargetCall(this.from);
    if (i >= 0)
    {
      // A bye without a reason quietly removes the peer and frees its render.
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
      // A HOST bye ends the whole session. The render is not moved back to remoteRender here, and
      // disconnect runs right after.
      if (this.reason.equals("HOST"))
      {
        this.activity.logAndToast(this.activity.getString(2131230733));
        this.activity.pc.peerCalls.get(i).dispose();
        this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
        this.activity.pc.peerCalls.remove(i);
        this.activity.disconnect();
        return;
      }
      // Each known reason shows its own notice; any other reason uses a default string.
      if (this.reason.equals("busy")) {
        this.activity.logAndToast(this.activity.getString(2131230735));
      } else if (this.reason.equals("reject")) {
        this.activity.logAndToast(this.activity.getString(2131230736));
      } else if (this.reason.equals("pickuptimeout")) {
        this.activity.logAndToast(this.activity.getString(2131230737));
      } else if (this.reason.equals("error")) {
        this.activity.logAndToast(this.activity.getString(2131230738));
      } else {
        this.activity.logAndToast(this.activity.getString(2131230734));
      }
      // After the notice, the call is removed exactly as in the null-reason case.
      this.activity.pc.peerCalls.get(i).dispose();
      this.activity.useRender.remove(this.activity.pc.peerCalls.get(i).remoteRender);
      this.activity.remoteRender.add(this.activity.pc.peerCalls.get(i).remoteRender);
      this.activity.conferences.remove(this.activity.pc.peerCalls.get(i).getId());
      this.activity.pc.peerCalls.remove(i);
      this.activity.updateVideoView(-1.0F, -1.0F, false);
    }
  }
}
