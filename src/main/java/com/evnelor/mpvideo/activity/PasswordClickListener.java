/*
 * Click handler that makes the password field focusable, in touch mode too, whenever it is tapped.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class PasswordClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  PasswordClickListener(LoginActivity loginactivity)
  {
    activity =loginactivity;
  }

  public void onClick(View view)
  {
    activity.et_login_password.setFocusable(true);
    activity.et_login_password.setFocusableInTouchMode(true);
  }
}
