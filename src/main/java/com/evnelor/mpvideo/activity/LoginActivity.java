/*
 * Login screen. LoginClickListener reads and validates the two fields, then sendData posts the
 * mobile, password and device id. LoginCallback parses the reply into the user fields and posts a
 * code to LoginHandler, which navigates or shows a toast. The package-private fields are shared
 * state written by those helper classes, so the profile fields hold server values only after a
 * "success" reply. After a successful login, updateToken runs from a background thread.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;

public class LoginActivity extends Activity
{
  String mobile = "";
  EditText et_login_mobile;
  EditText et_login_password;
  String password = "";
  private TextView tv_login_ok;
  private String url = "";
  Context context;
  private String deviceId = "";
  String sex = "";
  String nickname = "";
  String erweima = "";
  String headphoto = "";
  /**
   * The handler is constructed with the activity on the main thread, so messages posted from
   * network callbacks are handled there.
   */
  Handler handler = new LoginHandler(this);
  
  private void initView()
  {
     et_login_mobile = (EditText)findViewById(R.id.et_login_mobile);
    et_login_password = (EditText)findViewById(R.id.et_login_password);
    tv_login_ok = (TextView)findViewById(R.id.tv_login_ok);
  }
  
  final void sendData()
  {
    url = "http://203.0.113.10/videomeeting/userManager/userLogin";
    HttpClient client = AppContext.getInstance().getRequestManager();
    RequestParams params = new RequestParams();
    params.put("mobile", this.mobile);
    params.put("password", this.password);
    // The device id read in onCreate is sent as the token.
    params.put("token", deviceId);
    params.put("mode", "1");
    client.post(url, params, new LoginCallback(this));
  }

  private void setListener()
  {
    et_login_mobile.setOnClickListener(new MobileClickListener(this));
    et_login_password.setOnClickListener(new PasswordClickListener(this));
    tv_login_ok.setOnClickListener(new LoginClickListener(this));
  }

  /**
   * Mobile, password, token, nickname and head photo are written to both the "user" and "setting"
   * files, while sex and QR code go to "user" only. On the noInformation path the profile fields
   * are still empty strings when this runs.
   */
  final void setSharedPreference()
  {
    PreferenceHelper.putString(this, "user", "mobile", this.mobile);
    PreferenceHelper.putString(this, "user", "password", this.password);
    PreferenceHelper.putString(this, "user", "deviceID", deviceId);
    PreferenceHelper.putString(this, "user", "sex", this.sex);
    PreferenceHelper.putString(this, "user", "NICKNAME", this.nickname);
    PreferenceHelper.putString(this, "user", "qrcode", this.erweima);
    PreferenceHelper.putString(this, "user", "headPic", this.headphoto);
    PreferenceHelper.putString(this, "setting", "nickname", this.nickname);
    PreferenceHelper.putString(this, "setting", "mobile", this.mobile);
    PreferenceHelper.putString(this, "setting", "password", this.password);
    PreferenceHelper.putString(this, "setting", "token", deviceId);
    PreferenceHelper.putString(this, "setting", "headPhoto", this.headphoto);
  }
  
  /**
   * Sends the credentials, nickname, token and device "0". UpdateTokenCallback ignores the reply.
   */
  final void updateToken()
  {
    HttpClient client = AppContext.getInstance().getRequestManager();
    RequestParams params = new RequestParams();
    params.put("mobile", this.mobile);
    params.put("password", this.password);
    params.put("token", deviceId);
    params.put("nickname", this.nickname);
    params.put("device", "0");
    client.post("http://203.0.113.10/videomeeting/push/updateToken/", params, new UpdateTokenCallback(this));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    context = this;
    // getDeviceId requires the phone-state permission. It is read here, before any click can
    // trigger sendData or updateToken.
    deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    // initView must run first, because setListener attaches listeners to the views that initView
    // looks up.
    this.initView();
    this.setListener();
  }
}
