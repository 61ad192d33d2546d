/*
 * Click handler that makes the mobile field focusable, in touch mode too, when it is tapped.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class MobileClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
    
  MobileClickListener(LoginActivity loginactivity)
  {
    activity =loginactivity;
  }
  
  public void onClick(View view)
  {
    activity.et_login_mobile.setFocusable(true);
    activity.et_login_mobile.setFocusableInTouchMode(true);
  }
}
