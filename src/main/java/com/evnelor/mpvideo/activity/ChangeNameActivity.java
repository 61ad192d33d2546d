/*
 * Lets the user edit a name and returns it to the caller with result code 100 when the user leaves
 * by the back layout or the back key. The handler maps codes 122, 123 and 124 to toasts, and 124
 * also sets RESULT_OK and closes.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;

public class ChangeNameActivity extends Activity {

	private RelativeLayout rl_back_activity_changename;
	EditText et_name_changename;
	private String nickname;
	private String mobile;
	private String token;
	private String password;
	Context mContext;

	public void initView(){
		rl_back_activity_changename = (RelativeLayout) findViewById(R.id.rl_back_activity_changename);
		et_name_changename = (EditText) findViewById(R.id.et_name_changename);
	}
	
	public void setListener(){
		rl_back_activity_changename.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ChangeNameActivity.this, InfoActivity.class);
						intent.putExtra("name", et_name_changename.getText().toString());
						// 100 is a custom code, not RESULT_OK. The caller gets the raw field text,
						// not trimmed and possibly empty.
						setResult(100, intent);
						finish();
					}
				});
	}
	
	/**
	 * 124 is the only code that closes the screen, and unlike the back paths it returns no intent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 122:
				Toast.makeText(mContext, "用户信息修改失败", Toast.LENGTH_SHORT).show();
				break;

			case 124:
				setResult(-1);
				Toast.makeText(mContext, "用户信息修改成功!", Toast.LENGTH_SHORT).show();
				finish();
				break;	
			case 123:
				Toast.makeText(mContext, "该用户不存在", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ChangeNameActivity.this, InfoActivity.class);
		intent.putExtra("name", et_name_changename.getText().toString());
		setResult(100, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changename);
		mContext = this;
		// initView must run before setListener, which uses the back layout that initView finds.
		initView();
		setListener();
	}

}
