package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;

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
				sendData();
			}
		});
		
		et_setmpid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_setmpid.setFocusable(true); 
				et_setmpid.setFocusableInTouchMode(true);
			}
		});

	}

	private void sendData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setmpid_activity);
		initView();
		setListener();
	}

}
