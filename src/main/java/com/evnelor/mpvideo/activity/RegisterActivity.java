/*
 * Registers a new account by phone number in two steps. First, the user asks for a verification
 * code: getCodeData posts the number and TimeCount locks the code button for 60 seconds. Then the
 * submit button validates the fields, and sendData posts the mobile number, password, code and
 * device ID. Server replies become integer codes that are sent to the Handler, which shows toasts
 * on the main thread. On success, the Handler saves the credentials, opens FillInfoActivity,
 * finishes, and sends the token update on a new thread. The mobile, password, code and deviceId
 * fields are shared state: the click listeners write them and the request methods read them.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.PhoneUtils;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class RegisterActivity extends Activity {
	
	EditText et_register_mobile;
	EditText et_register_password;
	EditText et_register_code;
	TextView tv_register_code;
	private TextView tv_register_ok;
	
	/**
	 * The code button overwrites mobile, and so does the submit button, so a code request and a
	 * registration can use different numbers if the field is edited in between.
	 */
	String mobile = "";
	String password = "";
	String code ="";
	private String deviceId = "";
	
	Context context;
	TimeCount time;
	private String url = "";
	
	/**
	 * Request callbacks send only a what code; handling happens here on the thread that created
	 * the Handler. The loading dialog is dismissed before the switch for every code, including
	 * code-request results, even though only the submit button shows that dialog.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			
			AppContext.getInstance().dismissLoadingDialog();
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 3:
				
				Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
				// Preferences are written before FillInfoActivity starts. The token thread starts
				// after finish() and still reads the mobile, password and deviceId fields of this
				// object.
				setPreference();
				Intent intent = new Intent(RegisterActivity.this, FillInfoActivity.class);
				startActivity(intent);
				finish();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						updateToken();
					}
				}).start();
				
				break;
				
			case 4:
				Toast.makeText(RegisterActivity.this, "注册失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(RegisterActivity.this, "帐号已经存在，请前往登录", Toast.LENGTH_SHORT).show();
				break;
			case 188:
				Toast.makeText(RegisterActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(RegisterActivity.this, "网络连接不畅", Toast.LENGTH_SHORT).show();
				break;
			case 190:
				Toast.makeText(RegisterActivity.this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
				break;
			case 6://验证码发送已经完成
				Toast.makeText(RegisterActivity.this, "已发送请求，请稍候", Toast.LENGTH_SHORT).show();
				break;
			case 7://验证码获取失败 重新获取
				Toast.makeText(RegisterActivity.this, "网络连接不畅，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			
		};
	};
	
	/**
	 *更新token
	 */
	final void updateToken() {
		HttpClient httpclient = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		
		String tokenUrl = "http://203.0.113.10/videomeeting/push/updateToken/";
		
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("token", deviceId);
		params.put("device", "0");
		
		// Both callbacks only call super, so the outcome of the token update is not acted on.
		httpclient.post(tokenUrl, params, new TextResponseHandler(){
			
			@Override
			public void onFailure(Throwable error, int errorCode, String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
			}
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
			}
		});
	}
	
	/**
	 * 存入首选项
	 */
	final void setPreference() {
		
		// The same credentials are stored under two preference names, "user" and "setting"; the
		// device ID is stored as "deviceID" in one and as "token" in the other.
		PreferenceHelper.putString(RegisterActivity.this, "user", "mobile", mobile);
		PreferenceHelper.putString(RegisterActivity.this, "user", "password", password);
		PreferenceHelper.putString(RegisterActivity.this, "user", "deviceID", deviceId);
		PreferenceHelper.putString(RegisterActivity.this, "setting", "mobile", mobile);
		PreferenceHelper.putString(RegisterActivity.this, "setting", "password", password);
		PreferenceHelper.putString(RegisterActivity.this, "setting", "token", deviceId);
	}
	
	/**
	 * 发送注册请求
	 */
	final void sendData() {
		
		url = "http://203.0.113.10/videomeeting/userManager/userRegist";
		HttpClient httpclient = AppContext.getInstance().getRequestManager();
		
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		params.put("token", deviceId);
		
		httpclient.post(url, params, new TextResponseHandler(){
			
			@Override
			public void onFailure(Throwable error, int errorCode, String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject json = new JSONObject(response);
					// getString throws JSONException when "state" is absent; that is caught and
					// printed. In that case, or when state has a value not listed below, no
					// message is sent.
					String result = json.getString("state");
					
					if("success".equals(result)){
						handler.sendEmptyMessage(3);
					}else if("fail".equals(result)){
						handler.sendEmptyMessage(4);
					}else if("exist".equals(result)){
						handler.sendEmptyMessage(5);
					}else if("errcode".equals(result)){
						handler.sendEmptyMessage(188);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 获取验证码的倒记时
	 */
	static class TimeCount extends CountDownTimer{
		private final RegisterActivity activity;
		public TimeCount(RegisterActivity activity,long millsInFuture,long countDownInterval) {
			super(millsInFuture, countDownInterval);
			this.activity = activity;
		}
		@Override
		public void onFinish() {
			this.activity.tv_register_code.setText("重新获取");
			this.activity.tv_register_code.setClickable(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			this.activity.tv_register_code.setClickable(false);
			// Integer division truncates the remaining time; for example, 42500 ms left shows as
			// "42秒".
			this.activity.tv_register_code.setText(millisUntilFinished/1000+"秒");
		}
	}
	/**
	 * 发送验证码数据
	 */
	final void getCodeData(){
		
		url = "http://203.0.113.10/videomeeting/userManager/getCode";
		HttpClient httpclient = AppContext.getInstance().getRequestManager();
		
		RequestParams params = new RequestParams();
		
		params.put("mobile", mobile);
		
		httpclient.post(url, params, new TextResponseHandler(){
			
			@Override
			public void onFailure(Throwable error, int errorCode, String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
				handler.sendEmptyMessage(7);//网络连接不畅，请稍后重试
			}
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				// The whole response text is compared exactly. Any difference in spacing or extra
				// fields falls through to message 7.
				if("{\"state\":\"fail\"}".equals(response)){
					handler.sendEmptyMessage(190);//请输入正确格式的手机号
				}else if("{\"state\":\"success\"}".equals(response)){
					handler.sendEmptyMessage(6);//验证码获取成功
				}else{
					handler.sendEmptyMessage(7);//网络连接不畅，请稍后重试
				}
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		et_register_mobile = (EditText)findViewById(R.id.et_register_mobile);
		et_register_password = (EditText)findViewById(R.id.et_register_password);
		et_register_code = (EditText)findViewById(R.id.et_register_code);
		tv_register_code = (TextView)findViewById(R.id.tv_register_code);
		tv_register_ok = (TextView)findViewById(R.id.tv_register_ok);
		
	}
	
	private void setListener(){
		et_register_mobile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_register_mobile.setFocusable(true);
				et_register_mobile.setFocusableInTouchMode(true);
			}
		});
		et_register_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_register_password.setFocusable(true);
				et_register_password.setFocusableInTouchMode(true);
			}
		});
		et_register_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_register_code.setFocusable(true);
				et_register_code.setFocusableInTouchMode(true);
			}
		});
		//获取验证码的监听
		tv_register_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mobile = et_register_mobile.getText().toString().trim();
				// Only the length is checked here, 11 characters. The number's format is judged by
				// the server, and a "fail" reply becomes message 190.
				if(mobile.length() == 11){
					getCodeData();//发送获取数据请求
					// The countdown starts as soon as the request is sent, whatever its result. A
					// new timer is created on every accepted tap.
					time = new TimeCount(RegisterActivity.this,60000,1000);
					time.start();
				}else{
					Toast.makeText(RegisterActivity.this, "输入有误", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//完成监听
		tv_register_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String mString = et_register_mobile.getText().toString().trim();
				String pString = et_register_password.getText().toString().trim();
				String codeString = et_register_code.getText().toString().trim();
				
				// num is the password length after all spaces are removed, so "ab c d e" counts as
				// 5 and is rejected.
				int num = pString.replaceAll(" ", "").length();
				// trim() above removes only leading and trailing whitespace; replaceAll also
				// strips spaces inside the text, so "138 0000" becomes "1380000".
				mobile = mString.replaceAll(" ", "");
				password = pString.replaceAll(" ", "");
				code = codeString.replaceAll(" ", "");
				
				// The checks run in this order, and only the first one that fails shows its toast.
				if("".equals(mobile)){
					Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				}else if("".equals(password)){
					Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}else if("".equals(code)){
					Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				}else if(num < 6){
					Toast.makeText(RegisterActivity.this, "密码长度至少六位", Toast.LENGTH_SHORT).show();
				}else{
					// If isMobileNumber rejects the number, nothing happens and no message is
					// shown.
					if(PhoneUtils.isMobileNumber(mobile)){
						
						// This uses the context field set in onCreate.
						AppContext.getInstance().showLoadingDialog(context);
						sendData();
					}
						
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		context = this;
		// The device ID is sent as "token" in both the registration and the token update, and it
		// is stored in preferences. Reading it needs the phone-state permission.
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		initView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops onTick and onFinish from touching the code button after
		// the activity is destroyed.
		if(time != null){
			time.cancel();
		}
		super.onDestroy();
	}
}
