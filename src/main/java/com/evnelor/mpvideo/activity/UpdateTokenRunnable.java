/*
 * Runnable that calls updateToken on the login activity, reached through its LoginHandler.
 */
package com.evnelor.mpvideo.activity;

class UpdateTokenRunnable
  implements Runnable
{
  final LoginHandler handler;
  
  UpdateTokenRunnable(LoginHandler loginhandler)
  {
    handler = loginhandler;
  }

  public void run()
  {
    handler.activity.updateToken();
  }
}
