/*
 * Response handler for the token update. Both outcomes only call the base class, so the result
 * posts no message and does not affect the login flow.
 */
package com.evnelor.mpvideo.activity;

import unnamed.TextResponseHandler;

class UpdateTokenCallback extends TextResponseHandler
{
  final LoginActivity activity;
    
  UpdateTokenCallback(LoginActivity loginactivity)
  {
    activity =loginactivity;
  }

  public void onFailure(Throwable error, int i, String message)
  {
    super.onFailure(error, i, message);
  }

  public void onSuccess(String response)
  {
    super.onSuccess(response);
  }
}
