/*
 * Parses the login reply. A "success" state copies the user's profile into LoginActivity, saves it
 * and posts code 8. The states "noExist", "noInformation" and "pswerr" post codes 10, 11 and 9,
 * and a network failure posts code 12.
 */
package com.evnelor.mpvideo.activity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResponseHandler;

class LoginCallback extends TextResponseHandler
{
  final LoginActivity activity;
    
  LoginCallback(LoginActivity loginactivity)
  {
    activity =loginactivity;
  }

  public void onFailure(Throwable error, int i, String message)
  {
    super.onFailure(error, i, message);
    activity.handler.sendEmptyMessage(12);
  }

  public void onSuccess(String response)
  {
    super.onSuccess(response);
    try
    {
      JSONObject json = new JSONObject(response);
      String str = json.getString("state");
      // Any unrecognised state, or a reply that is not valid JSON, posts no message at all.
      if ("success".equals(str))
      {
        JSONObject userObject = json.getJSONObject("user");
        activity.sex = userObject.getString("sex");
        activity.nickname = userObject.getString("nickName");
        activity.erweima = userObject.getString("qrCode");
        activity.headphoto = userObject.getString("headphoto");
        // Preferences are saved before code 8 is posted, so they are written before LoginHandler
        // opens MainActivity.
        activity.setSharedPreference();
        activity.handler.sendEmptyMessage(8);
        return;
      }
      if ("noExist".equals(str))
      {
        activity.handler.sendEmptyMessage(10);
        return;
      }
      if ("noInformation".equals(str))
      {
        activity.handler.sendEmptyMessage(11);
        return;
      }
      if ("pswerr".equals(str))
        activity.handler.sendEmptyMessage(9);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
