/*
 * Collects free-text feedback and posts it, with the stored mobile number, to a feedback endpoint.
 * onCreate reads the mobile value from the "user" preferences before it wires the views and
 * listeners, so the send button's sendFeedBack call already has it. The HTTP callbacks never touch
 * the UI themselves: they post message codes to the handler, which shows a toast and, on success
 * only, closes the screen.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class SendFeedbackActivity extends Activity {

	private EditText et_input_feedback;
	private RelativeLayout rl_back_feedback;
	private String mobile;
	private RelativeLayout btn_send_feedback;
	/**
	 * Runs on the thread that created the activity, so the toasts and finish happen there. Code 1
	 * reports failure and leaves the screen open so the user can send again; code 143 reports
	 * success and finishes. Any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(SendFeedbackActivity.this, "提交失败", 0).show();
				break;
			case 143:
				Toast.makeText(SendFeedbackActivity.this, "提交成功", 0).show();
				finish();
				break;
			}
		}
	};
	private SharedPreferences settings;
	private String content;

	final void sendFeedBack() {
		HttpClient httpClient = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		// The text is read when the button is clicked, so whatever is in the field at that moment
		// is sent, including an empty string.
		params.put("feedBackInfo", et_input_feedback.getText().toString());

		String url = "http://203.0.113.1/videomeeting/feedBack/saveFeedBack";
		httpClient.post(url, params, new TextResponseHandler() {
			@Override
			public void onFailure(Throwable error, int statuCode,
					String errorInfo) {
				super.onFailure(error, statuCode, errorInfo);
				// Any failure reported by the response handler ends here; the super call runs
				// first, then code 1 goes to the handler.
				handler.sendEmptyMessage(1);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Success depends only on the response handler calling onSuccess; the returned
				// body is not inspected.
				handler.sendEmptyMessage(143);
			}
		});
	}

	/**
	 * 初始化控件
	 * */
	public void initView() {
		et_input_feedback = (EditText) findViewById(R.id.et_input_feedback);
		rl_back_feedback = (RelativeLayout) findViewById(R.id.rl_back_yjfk);
		btn_send_feedback = (RelativeLayout) findViewById(R.id.btn_send_feedback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_feedback);
		mobile = PreferenceHelper.getString(SendFeedbackActivity.this, "user", "mobile");
		initView();
		setListener();
	}

	/**
	 * 设置按键监听
	 * */
	public void setListener() {
		btn_send_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedBack();
			}
		});
		
		rl_back_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
