package com.evnelor.mpvideo.activity;

import org.json.JSONArray;

class CreateChatActivity$27
  implements Runnable
{
  final CreateChatActivity activity;
  private final JSONArray jsonConference;
  
  CreateChatActivity$27(CreateChatActivity paramCreateChatActivity, JSONArray paramJSONArray)
  {
    this.activity = paramCreateChatActivity;
    this.jsonConference = paramJSONArray;
  }
  
  @Override
  public void run()
  {
    // A null list is ignored. Both sides apply the same comparison: with ids a and b, a sends the
    // offer and b waits for it.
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
