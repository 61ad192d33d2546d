/*
 * Lets the user edit a profession text and returns it to the caller as an activity result. The
 * prefill comes from the "profession" extra, read in onCreate before initView. Both the back key
 * and the return row put the edited text under "profession", set RESULT_OK and finish. The caller
 * therefore receives the current text even when it is unchanged.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;

public class ProfessionActivity extends Activity {
	private LinearLayout ll_return_introduction;
	EditText professionEditText;
	private String proString;
	
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		professionEditText = (EditText) findViewById(R.id.edit_profession_et);
		ll_return_introduction = (LinearLayout) findViewById(R.id.ll_return_profession);
		// Prefills only when the caller passed a value; otherwise the field keeps the layout's
		// text.
		if (proString != null) {
			professionEditText.setText(proString);
		}

	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ProfessionActivity.this,
				PersonalDataActivity.class);
		Bundle bundle = new Bundle();
		if (professionEditText.getText().toString() != null) {
			bundle.putString("profession", professionEditText.getText()
					.toString());
			intent.putExtras(bundle);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profession_layout);
		proString = getIntent().getStringExtra("profession");
		initView();
		setListener();
	}

	
	/**
	 * Mirrors onBackPressed, so both ways out return the same result.
	 */
	public void setListener() {
		ll_return_introduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProfessionActivity.this,
						PersonalDataActivity.class);
				Bundle bundle = new Bundle();
				if (professionEditText.getText().toString() != null) {
					bundle.putString("profession", professionEditText.getText()
							.toString());
					intent.putExtras(bundle);
				}
				setResult(RESULT_OK, intent);
				finish();

			}
		});
	}

}
