/*
 * Edits a single text value that arrives in the "unenjoy" extra and returns it to the caller as
 * the result. onCreate reads the extra before initView, so the field can be prefilled. The back
 * key and the return button both build the same result intent, with the current text under
 * "unenjoy", and finish with RESULT_OK.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;

public class UnEnjoy extends Activity {
	private LinearLayout ll_return_introduction;
	EditText unenjoyEditText;
	private String unenjoyString;

	public void initView() {
		unenjoyEditText = (EditText) findViewById(R.id.it_sign);
		ll_return_introduction = (LinearLayout) findViewById(R.id.ll_return_introduction);
		// Without the extra, the field keeps the text set by its layout.
		if (unenjoyString!=null) {
			unenjoyEditText.setText(unenjoyString);
		}
	}
	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent(UnEnjoy.this, PersonalDataActivity.class);
		Bundle mBundle = new Bundle();
		if (unenjoyEditText.getText().toString()!=null) {
			mBundle.putString("unenjoy",unenjoyEditText.getText().toString());
			mIntent.putExtras(mBundle);
		}
		// Pressing back counts as accepting the edit, so the caller always gets RESULT_OK with the
		// current text, even if nothing was changed.
		setResult(RESULT_OK,mIntent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction_more);
		unenjoyString = getIntent().getStringExtra("unenjoy");
		initView();
		setListener();
	}

	public void setListener() {
		ll_return_introduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(UnEnjoy.this, PersonalDataActivity.class);
				Bundle mBundle = new Bundle();
				if (unenjoyEditText.getText().toString()!=null) {
					mBundle.putString("unenjoy",unenjoyEditText.getText().toString());
					mIntent.putExtras(mBundle);
				}
				// Same result as onBackPressed, so the two exits behave alike.
				setResult(RESULT_OK,mIntent);
				finish();
			}
		});
	}

}
