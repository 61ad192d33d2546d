/*
 * Shows the photo wall layout with no title bar. requestWindowFeature runs before setContentView,
 * as the window requires, and no views are bound afterwards.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.evnelor.mpvideo.R;

/**
 * 照片墙界面
 *
 */
public class PotowallfallsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_potowallfall);
		
	}
}
