/*
 * Shows the movie editor layout with a text input and hands the cancel and confirm areas to their
 * own click listeners, each given this activity. subtitleInput and subtitleText are public, so
 * those listeners can reach the input and the text through the activity.
 */
package com.evnelor.camera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;

import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;

public class SubtitleActivity extends Activity {
	LinearLayout cancelLayout;
	RelativeLayout confirmLayout;
	public EditText subtitleInput;
	public String subtitleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_movie_editor);
		cancelLayout = (LinearLayout) findViewById(R.id.layout_movie_edit_cancel_layout);
		confirmLayout = (RelativeLayout) findViewById(R.id.layout_movie_edit_confirm_layout);
		// The views can only be found after setContentView has inflated the layout; before that,
		// findViewById returns null.
		subtitleInput = (EditText) findViewById(R.id.movie_eidt_input_area);
		
		cancelLayout.setOnClickListener(new CancelClickListener(this));
		confirmLayout.setOnClickListener(new ConfirmClickListener(this));
	}
}
