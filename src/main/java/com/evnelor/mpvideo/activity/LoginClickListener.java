/*
 * Login button handler. It strips spaces from both fields and stops with a toast if either is
 * empty. Otherwise it shows the loading dialog and sends the login request.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.common.AppContext;

class LoginClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  LoginClickListener(LoginActivity loginactivity)
  {
    activity =loginactivity;
  }

  public void onClick(View view)
  {
    String str1 = activity.et_login_mobile.getText().toString().trim();
    String str2 = activity.et_login_password.getText().toString().trim();
    // trim followed by replaceAll removes every space, so "12 34 5" becomes "12345". Other
    // whitespace characters remain after trim.
    activity.mobile = str1.replaceAll(" ", "");
    activity.password = str2.replaceAll(" ", "");
    if ("".equals(activity.mobile))
    {
      Toast.makeText(activity, "请输入手机号", 0).show();
      return;
    }
    if ("".equals(activity.password))
    {
      Toast.makeText(activity, "请输入密码", 0).show();
      return;
    }
    // LoginHandler dismisses this dialog as soon as any reply message arrives.
    AppContext.getInstance().showLoadingDialog(activity.context);
    activity.sendData();
  }
}
