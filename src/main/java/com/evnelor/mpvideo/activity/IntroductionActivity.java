/*
 * Screen for editing an introduction text. It pre-fills an EditText from the launching intent's
 * "introduction" extra and hands the edited text back to its caller as a result. The back key and
 * the return view take the same path: they put the text under the "intro" key, set RESULT_OK and
 * finish, so the caller gets the text even if nothing was changed.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;

import unnamed.StringUtils;

public class IntroductionActivity extends Activity {

	private String introString;
	
	private LinearLayout ll_return_introduction;
	EditText et_introduce;

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called. The result is set before finish so the caller
		// receives it, under "intro" rather than the "introduction" key read in onCreate.
		Intent data = new Intent(IntroductionActivity.this,
				PersonalDataActivity.class);
		data.putExtra("intro", et_introduce.getText().toString());
		setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);
		// 初始化
		introString = getIntent().getStringExtra("introduction");
		initView();
		setListener();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		et_introduce = (EditText) findViewById(R.id.et_introduce);
		ll_return_introduction = (LinearLayout) findViewById(R.id.ll_return_introduction);
		// When the extra is absent or empty, the field keeps its text from the layout.
		if (StringUtils.isNotEmpty(introString)) {
			et_introduce.setText(introString);
		}
	}

	/**
	 * 设置事件
	 */
	public void setListener() {
		ll_return_introduction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent data = new Intent(IntroductionActivity.this,
						PersonalDataActivity.class);
				data.putExtra("intro", et_introduce.getText().toString());
				setResult(RESULT_OK, data);
				IntroductionActivity.this.finish();
			}

		});
	}

}
