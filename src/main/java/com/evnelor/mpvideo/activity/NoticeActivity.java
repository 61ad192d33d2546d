/*
 * Shows four mutually exclusive choice rows, each with a check image, plus a back row that closes
 * the screen. onCreate inflates the layout, then initView looks up the views, then setListener
 * attaches the click handlers; this order matters because the handlers use the fields that
 * initView fills. Tapping a choice row passes that row's image to clearSelection. The current
 * choice is held only in which image is visible, and it is never stored or returned to the caller.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;

public class NoticeActivity extends Activity {
	private RelativeLayout rl_notice_back;
	
	private RelativeLayout rl_notice_onehour;
	private RelativeLayout rl_notice_eighthour;
	private RelativeLayout rl_notice_twodays;
	private RelativeLayout rl_notice_normal;
	
	ImageView iv_notice_onehour,iv_notice_eighthour,iv_notice_twodays
	,iv_notice_normal;
	/**
	 * Hides all four check images first and then shows the given one, so exactly one image is
	 * visible after each call. For example, tapping the eight-hour row leaves only
	 * iv_notice_eighthour shown. The argument must be one of the four image fields, already bound
	 * by initView.
	 */
	final void clearSelection(ImageView iv_isSelect)
	{
		iv_notice_onehour.setVisibility(View.GONE);
		iv_notice_eighthour.setVisibility(View.GONE);
		iv_notice_twodays.setVisibility(View.GONE);
		iv_notice_normal.setVisibility(View.GONE);
		iv_isSelect.setVisibility(View.VISIBLE);
	}
	
    private void initView()
    {
    	rl_notice_back=(RelativeLayout)findViewById(R.id.rl_notice_back);
    	
    	iv_notice_onehour=(ImageView)findViewById(R.id.iv_notice_onehour);
    	iv_notice_eighthour=(ImageView)findViewById(R.id.iv_notice_eighthour);
    	iv_notice_twodays=(ImageView)findViewById(R.id.iv_notice_twodays);
    	iv_notice_normal=(ImageView)findViewById(R.id.iv_notice_normal);
    	
    	rl_notice_onehour=(RelativeLayout)findViewById(R.id.rl_notice_onehour);
    	rl_notice_eighthour=(RelativeLayout)findViewById(R.id.rl_notice_eighthour);
    	rl_notice_twodays=(RelativeLayout)findViewById(R.id.rl_notice_twodays);
    	rl_notice_normal=(RelativeLayout)findViewById(R.id.rl_notice_normal);
    	
    }
    
    private void setListener()
    {
    	// The back row only finishes the activity, so no selection result goes back to the caller.
    	rl_notice_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
				
			}
		});
    	
    	rl_notice_onehour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSelection(iv_notice_onehour);
			}
		});
    	
        rl_notice_eighthour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSelection(iv_notice_eighthour);
			}
		});
        
        rl_notice_twodays.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSelection(iv_notice_twodays);
			}
		});
        
        rl_notice_normal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSelection(iv_notice_normal);
			}
		});
    	
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initView();
		// Runs after initView because setListener uses the row fields that initView assigns.
		setListener();
	}

}
