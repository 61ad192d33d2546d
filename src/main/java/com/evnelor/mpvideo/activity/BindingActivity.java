/*
 * Registers a user from the nickname, mobile and password fields, then sends a second request with
 * the same fields; on success it saves them locally and returns to the caller. The bind button
 * checks the three fields, shows a progress dialog and calls sendData. That response either
 * matches one of two fixed bodies, giving message 118 or 119, or yields a photo URL that triggers
 * sendUpdateData. The handler turns codes 118 to 121 into toasts and dismisses the dialog; on 120
 * it sets RESULT_OK with the photo URL and finishes. deviceId, read in onCreate, is sent as the
 * token in both requests.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;

public class BindingActivity extends Activity {
	private RelativeLayout backLayout;
	private RelativeLayout nicknameRelativeLayout;
    private RelativeLayout teleRelativeLayout;
    private RelativeLayout passwordRelativeLayout;
    private RelativeLayout bindLayout;
    private Button bindingButton;
    EditText nicknameText;
    EditText teleText;
    EditText passwordText;
    private Context mContext;
    private TextView tv_returnpassword_binding;
    ProgressDialog progressDialog;
    /**
     * Set from the registration response's data.photo and returned to the caller as the "photoUrl"
     * extra. It stays null until a registration response parses.
     */
    String photoUrl;
    
    /**
     * Volley POST (method 1) on the app-wide queue; getParams reads the fields when the request is
     * sent. Two exact response bodies are compared as whole strings before any JSON parsing, so a
     * body with other spacing or key order falls through to the parse branch.
     */
    final void sendData(){
		RequestQueue mRequestQueue = AppContext.getInstance().getRequestQueue();
		StringRequest mJsonRequest = new StringRequest(1, "http://203.0.113.10/videomeeting/userManager/userRegist", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
                if (response.equals("{\"1\":\"请输入正确的手机号码!\"}")){
                    handler.sendEmptyMessage(118);
                }else if (response.equals("{\"state\":\"密码输入错误!\"}")){
                    handler.sendEmptyMessage(119);
                }else {
                    // Any other body must hold a data object with a photo string. If either is
                    // missing, JSONException posts 121; only a complete parse goes on to the
                    // second request.
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject dataObject = object.getJSONObject("data");
                        photoUrl = dataObject.getString("photo");
                        sendUpdateData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(121);
                    }
                }
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessage(121);
			}
		} ) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
                params.put("nickname", nicknameText.getText().toString().trim());
				params.put("mobile", teleText.getText().toString().trim());
                params.put("password", passwordText.getText().toString().trim());
                params.put("token", deviceId);
                params.put("device", "0");
				return params;
			}
		};
		mRequestQueue.add(mJsonRequest);
		// Timeout of 10 000 ms, one retry and a backoff multiplier of 1.0, so a silent server can
		// take about 20 s before the error listener posts 121.
		mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(1000*10, 1, 1.0f));
	}

    /**
     * Second step, sent only after the registration response parsed. Any response stores the
     * fields and posts 120, so the body is only logged, not checked.
     */
    final void sendUpdateData(){
        RequestQueue mRequestQueue = AppContext.getInstance().getRequestQueue();
        StringRequest mJsonRequest = new StringRequest(1, "http://203.0.113.10/videomeeting/userRegistController/updateEscpPushInfo", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("-------success", response);
                setSharedPreference();
                handler.sendEmptyMessage(120);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("-------fail", error.toString());
                handler.sendEmptyMessage(121);
                if (progressDialog.isShowing()){
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                }
            }
        } ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("nickname", nicknameText.getText().toString().trim());
                params.put("mobile", teleText.getText().toString().trim());
                params.put("password", passwordText.getText().toString().trim());
                params.put("token", deviceId);
                params.put("device", "0");
                return params;
            }
        };
        mRequestQueue.add(mJsonRequest);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(1000*10, 1, 1.0f));
    }

    /**
     * Writes to the "setting" file with commit(), which finishes writing before the success
     * message is posted. headPhoto is the URL taken from the registration response.
     */
    final void setSharedPreference(){
        SharedPreferences sp = this.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nickname", nicknameText.getText().toString().trim());
        editor.putString("mobile",teleText.getText().toString().trim());
        editor.putString("password",passwordText.getText().toString().trim());
        editor.putString("token",deviceId);
        editor.putString("headPhoto", photoUrl);
        editor.commit();
    }
    
	public void initView(){
		backLayout = (RelativeLayout) findViewById(R.id.rl_binding_back);
		nicknameText = (EditText) findViewById(R.id.et_binding_username);
		teleText = (EditText) findViewById(R.id.et_binding_tel);
		passwordText = (EditText) findViewById(R.id.et_binding_password);
		bindingButton = (Button) findViewById(R.id.bt_binding);
        tv_returnpassword_binding = (TextView) findViewById(R.id.tv_returnpassword_binding);

        backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving with both nickname and mobile empty closes without a result. Otherwise
				// RESULT_OK is returned even if binding never completed, and photoUrl may still be
				// null.
				if (nicknameText.getText().toString().trim().equals("")&&teleText.getText().toString().trim().equals("")){
					finish();
				}else{
					Intent intent = new Intent(BindingActivity.this, SettingActivity.class);
                    intent.putExtra("photoUrl", photoUrl);
					setResult( RESULT_OK, intent);
					finish();
				}
			}
		});
        
        // Tapping a field makes it focusable in touch mode, so it can take keyboard input from
        // then on.
        nicknameText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nicknameText.setFocusable(true);
				nicknameText.setFocusableInTouchMode(true);
			}
		});
        teleText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				teleText.setFocusable(true);
				teleText.setFocusableInTouchMode(true);
			}
		});
        passwordText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordText.setFocusable(true);
				passwordText.setFocusableInTouchMode(true);
			}
		});
        bindingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // The fields are checked in order: nickname, mobile, password. The first one that
                // is empty after trim shows its toast, and nothing is sent.
                if (nicknameText.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
                }else if (teleText.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                }else if(passwordText.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog must exist before sendData, since every handler branch dismisses
                    // it. Touching outside closes the dialog, but the request keeps running.
                    progressDialog = ProgressDialog.show(BindingActivity.this, "", "绑定中，请稍候");
                    progressDialog.setCanceledOnTouchOutside(true);
			        sendData();
                }
			}
		});

        tv_returnpassword_binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ReturnPasswordActivity.class);
                startActivity(intent);
            }
        });


	}

    /**
     * Read from TelephonyManager in onCreate before initView, so both requests send it as the
     * token.
     */
    String deviceId =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		mContext = this;

        //获取设备唯一标识
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        deviceId = telephonyManager.getDeviceId();

		initView();
	}

	/**
	 * Uses the same exit rule as the back layout: a result is returned only when the nickname or
	 * the mobile is filled.
	 */
	@Override  
    public void onBackPressed() {  
        if (nicknameText.getText().toString().trim().equals("")&&teleText.getText().toString().trim().equals("")){
			finish();
		}else{
			Intent intent = new Intent(BindingActivity.this, SettingActivity.class);
            intent.putExtra("photoUrl", photoUrl);
			setResult( RESULT_OK, intent);
			finish();
		}
    } 

	/**
	 * 118 and 119 match the two fixed bodies from sendData, 121 marks any failure of either
	 * request, and 120 marks success of the second request. Only 120 closes the screen, adding
	 * photoUrl when it is non-null.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 121:
                progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
				break;

			case 120:
                progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(BindingActivity.this, SettingActivity.class);
                if (photoUrl != null){
                    intent.putExtra("photoUrl", photoUrl);
                }
				setResult( RESULT_OK, intent);
				finish();
				break;
           
            case 119:
                Toast.makeText(getApplicationContext(), "您输入的用户名或密码错误!", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()){
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                }
                break;
                
            case 118:
                Toast.makeText(getApplicationContext(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing()){
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                }
                break;
			}
		}	
	};

}
