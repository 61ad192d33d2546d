/*
 * Lets the user set an ID tied to their mobile number and saves it on a server. The OK button
 * checks that the trimmed field is not empty, and only then does sendData post the mobile from the
 * "user" preferences together with the trimmed text. The callbacks show their toasts directly, and
 * the screen stays open after a save, whether it succeeded or failed.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class SetMPIDActivity extends Activity {

	private RelativeLayout rl_setid_back;
	private RelativeLayout rl_setid_ok;
	EditText et_setmpid;

	private void initView() {
		rl_setid_back = (RelativeLayout) findViewById(R.id.rl_setid_back);
		rl_setid_ok = (RelativeLayout) findViewById(R.id.rl_setid_ok);
		et_setmpid = (EditText) findViewById(R.id.et_setmpid);

	}

	private void setListener() {
		rl_setid_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rl_setid_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input of only spaces, such as "   ", counts as
				// empty and shows the prompt instead of sending.
				if ("".equals(et_setmpid.getText().toString().trim())) {
					Toast.makeText(SetMPIDActivity.this, "请输入多视号", Toast.LENGTH_SHORT).show();
				} else {
					sendData();
				}
			}
		});
		
		et_setmpid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click on the field turns on focus both for keys and for touch, so the field
				// can then be edited.
				et_setmpid.setFocusable(true); 
				et_setmpid.setFocusableInTouchMode(true);
			}
		});

	}

	private void sendData() {
		RequestParams params = new RequestParams();
		params.put("mobile", PreferenceHelper.getString(this, "user", "mobile"));
		params.put("mpid", et_setmpid.getText().toString().trim());
		AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/userManager/setMPID", params,
				new TextResponseHandler() {
					@Override
					public void onFailure(Throwable error, int errorCode, String message) {
						super.onFailure(error, errorCode, message);
						Toast.makeText(SetMPIDActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						// A save counts as successful only if the body equals this exact JSON
						// text. Any other body, even the same JSON with added spaces or extra
						// fields, is shown as a failed save.
						boolean ok = "{\"state\":\"success\"}".equals(response);
						Toast.makeText(SetMPIDActivity.this, ok ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setmpid_activity);
		initView();
		setListener();
	}

}
