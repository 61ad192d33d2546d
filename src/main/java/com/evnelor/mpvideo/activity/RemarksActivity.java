/*
 * Lets the user set a remark name for another user. The caller supplies myMobile, selectMobile and
 * nickname in the intent, and the nickname fills the text field. The OK button rejects an empty
 * trimmed name; otherwise sendData posts the URL-encoded name. Any successful response sends
 * message 25, which returns the name as the "remark" result and closes the screen.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import java.net.URLEncoder;

import unnamed.HttpClient;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class RemarksActivity extends Activity {
	
	private RelativeLayout rl_remarks_back;
	private RelativeLayout rl_reamrks_ok;
	EditText et_remarks_name;
	
	String myMobile;//我的账号
	String selectMobile;//被选择人的账号
	String nickname;//被选择人的昵称
	
	/**
	 * The OK listener sets this before calling sendData, which reads it.
	 */
	String nameString;
	
	private void initView(){
		rl_remarks_back = (RelativeLayout)findViewById(R.id.rl_remarks_back);
		rl_reamrks_ok = (RelativeLayout)findViewById(R.id.rl_reamrks_ok);
		et_remarks_name = (EditText)findViewById(R.id.et_remarks_name);
		et_remarks_name.setText(nickname);
	}
	
	/**
	 * 网络请求 发送 备注名
	 */
	final void sendData(){
		
		// The name is percent-encoded as UTF-8 before being added to the params; for example, "Li
		// Lei" becomes "Li+Lei". If encoding throws, the empty string is sent instead.
		String utfName = "";//utf编码的姓名
		try {
			utfName = URLEncoder.encode(nameString, "utf-8");
		} catch (Exception e) {
		}
		
		HttpClient httpClient = AppContext.getInstance().getRequestManager();
		
		RequestParams params = new RequestParams();
		
		params.put("mobile", myMobile);
		params.put("beMobile", selectMobile);
		params.put("remarkName", utfName);
		
		httpClient.post("http://203.0.113.10/videomeeting/discover/updateRemarkName", params, new TextResponseHandler(){
			
			// A failed request sends no message, so the screen stays open with no feedback.
			@Override
			public void onFailure(Throwable error, int errorCode, String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
			}
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				// Success is decided by the request completing alone; the response body is not
				// inspected.
				handler.sendEmptyMessage(25);
			}
		});
	}
	
	private void setListener(){
		rl_remarks_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rl_reamrks_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nameString = et_remarks_name.getText().toString().trim();
				if("".equals(nameString)){
					Toast.makeText(RemarksActivity.this, "请输入备注姓名", Toast.LENGTH_SHORT).show();
				}else{
					sendData();//提交备注
				}
				
			}
		});
		
		et_remarks_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_remarks_name.setFocusable(true);
				et_remarks_name.setFocusableInTouchMode(true);
			}
		});
	}
	
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 25://备注修改成功
				Toast.makeText(getApplicationContext(), "修改备注成功", 1000).show();
				Intent i = new Intent(RemarksActivity.this,PersonalInfoVideo.class);
				// The text is read from the field again without trim(), so it can differ from the
				// nameString that was sent by surrounding whitespace.
				i.putExtra("remark", et_remarks_name.getText().toString());
				// The intent only carries the result extra back to the caller that started this
				// screen for a result; PersonalInfoVideo is not started here.
				setResult(Activity.RESULT_OK, i);
				finish();
				break;

			default:
				break;
			}
			
		}
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remarks_layout);
		myMobile = getIntent().getStringExtra("myMobile");
		selectMobile = getIntent().getStringExtra("selectMobile");
		nickname = getIntent().getStringExtra("nickname");
		initView();
		setListener();
	}
}
