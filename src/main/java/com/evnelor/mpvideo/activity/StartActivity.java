/*
 * Start screen: shows a splash, then routes the user based on stored user data. Two seconds after
 * onCreate, message 2 sends users with both a mobile and a nickname to the main screen and users
 * with only a mobile to the profile form. Everyone else sees the register and login buttons, or on
 * a first run a three-page guide. The static context lets setFinish close this activity from
 * outside, and onDestroy clears both that field and any pending message. The guide's adapter and
 * page listener are static classes that reach the activity's views through a stored reference.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import unnamed.PreferenceHelper;

public class StartActivity extends Activity {

	RelativeLayout rl_container_start;
	private TextView tv_start_register, tv_start_login;
	TextView tv_start_main;
	private TextView tv_duoshi;
	ImageView iv_splash;
	LinearLayout ll_navi_main;
	ImageView iv_navi0, iv_navi1, iv_navi2;
	/**
	 * Set by MyOnPageChangeListener to the index of the selected guide page.
	 */
	int currIndex = 0;	// 当前页卡编号
    ViewPager vp_navi_main;
    private ViewPagerAdapter vpAdapter;
    
    /**
     * Read from the "indexpager" preferences only when no mobile is stored; the value "yes" means
     * the guide was dismissed on an earlier run.
     */
    String isAdded = "no";
	/**
	 * Static so that setFinish can reach the running instance. It is set in onCreate and cleared
	 * in onDestroy.
	 */
	static Context context;
	String mobile;
	String nickname;

	private void initView() {
		rl_container_start = (RelativeLayout) findViewById(R.id.rl_container_start);
		tv_start_register = (TextView) findViewById(R.id.tv_start_register);
		tv_start_login = (TextView) findViewById(R.id.tv_start_login);
		tv_duoshi = (TextView) findViewById(R.id.tv_duoshi);
		iv_splash = (ImageView) findViewById(R.id.iv_splash);
		vp_navi_main = (ViewPager) findViewById(R.id.vp_navi_main);
		ll_navi_main =(LinearLayout) findViewById(R.id.ll_navi_main);
		iv_navi0 = (ImageView) findViewById(R.id.iv_navi_0);
		iv_navi1 = (ImageView) findViewById(R.id.iv_navi_1);
		iv_navi2 = (ImageView) findViewById(R.id.iv_navi_2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		context = this;
		// Both values are read once, here. The handler uses these copies, so preference changes
		// made after onCreate do not affect routing.
		mobile = PreferenceHelper.getString(this, "user", "mobile");
		nickname = PreferenceHelper.getString(this, "user", "NICKNAME");
		
		initView();
		setListener();
		
		Message msg = new Message();
		msg.what = 2;
		// Delays routing by 2000 ms so the splash stays visible. onDestroy removes the message if
		// the activity closes before then.
		splashHandler .sendMessageDelayed(msg, 2000);
		
	}
	
	@Override
	protected void onDestroy() {
		splashHandler.removeCallbacksAndMessages(null);
		// The field is cleared only while it still points at this instance, so a newer
		// StartActivity's reference is not wiped out.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	private Handler splashHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case 2:
					
					iv_splash.setVisibility(View.VISIBLE);
					// Example: a stored mobile with an empty nickname goes to FillInfoActivity; a
					// null or empty mobile falls through to the guide or the buttons.
					if (mobile != null && !mobile.equals("")) {
						if (nickname != null && !nickname.equals("")) {
							Intent i = new Intent(context,MainActivity.class);
			        		startActivity(i);
			        		// Finishing right after starting the next screen removes the start
			        		// screen from the back stack.
			        		setFinish();
						}
						else {
							Intent i = new Intent(context,FillInfoActivity.class);
			        		startActivity(i);
			        		setFinish();
						}
					} else {
						// The splash is hidden again because users with no mobile see the guide or
						// the buttons instead.
						iv_splash.setVisibility(View.GONE);
						isAdded = PreferenceHelper.getString(StartActivity.this, "indexpager", "isAdd");
						if ("yes".equals(isAdded)){
							ll_navi_main.setVisibility(View.GONE);
							vp_navi_main.setVisibility(View.GONE);
							rl_container_start.setVisibility(View.VISIBLE);
						} else {
							ll_navi_main.setVisibility(View.VISIBLE);
							vp_navi_main.setVisibility(View.VISIBLE);
							// The adapter is built only on this path, the first time the guide has
							// to be shown.
							initVPData();
						}
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	final void initVPData() {
		vpAdapter = new ViewPagerAdapter(this);
        vp_navi_main.setAdapter(vpAdapter);
        vp_navi_main.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}
	
	/**
	 * Static entry point; it does nothing when no start screen instance is set.
	 */
	public static void setFinish(){
		if (context != null) {
			((Activity)context).finish();
		}
	}
	
	/**
	 * 设置监听
	 */
	private void setListener() {
		tv_start_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				Intent i = new Intent();
				i.setClass(StartActivity.this, RegisterActivity.class);
				startActivity(i);
			}
		});
		tv_start_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				Intent i = new Intent();
				i.setClass(StartActivity.this, LoginActivity.class);
				startActivity(i);
			}
		});
	}

	/**
	 * 实现监听器
	 * 
	 */
	public static class MyOnPageChangeListener implements OnPageChangeListener {

		final StartActivity activity;
		
		public MyOnPageChangeListener(StartActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * For pages 0 to 2, marks that page's dot as selected and the other two as unselected,
		 * then stores the index in currIndex.
		 */
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_select));
				activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				break;
			case 1:
				activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_select));
				activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				break;
			case 2:
				activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_select));
				break;
			
			case 3:
				activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_point_unselect));
				break;
			}
			activity.currIndex = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	
	/**
	 * ViewPager适配器
	 * 
	 */
	public static class ViewPagerAdapter extends PagerAdapter{
		/**
		 * Kept so that this static adapter can read and set the activity's views.
		 */
		final StartActivity activity;
		public ViewPagerAdapter(StartActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count is fixed at three, so instantiateItem receives positions 0 to 2.
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.item_viewpager_countainer, null);
            RelativeLayout r1 = (RelativeLayout)view.findViewById(R.id.rl_viewpager_container);
            // Each page that is inflated overwrites this field, so it ends up pointing at the
            // button of the most recently created page.
            activity.tv_start_main = (TextView)view.findViewById(R.id.tv_start_main);
            activity.tv_start_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.vp_navi_main.setVisibility(View.GONE);
					activity.ll_navi_main .setVisibility(View.GONE);
					activity.rl_container_start.setVisibility(View.VISIBLE);
					// Writing "yes" here means later launches with no stored user skip the guide
					// and show the buttons directly.
					PreferenceHelper.putString(context, "indexpager", "isAdd", "yes");
				}
			});
            switch (position) {
	            case 0:
	            	r1.setBackgroundResource(R.drawable.start_img01);
	            	break;
	            case 1:
	            	r1.setBackgroundResource(R.drawable.start_img02);
	            	break;
	            case 2:
	            	r1.setBackgroundResource(R.drawable.start_img03);
	            	// Only the third page makes its start button visible.
	            	activity.tv_start_main.setVisibility(View.VISIBLE);
	            	break;
	            case 3:
            	r1.setBackgroundResource(R.drawable.start_img04);
            	break;
            }
            // The page is added to the container and returned as its own key, which
            // isViewFromObject then matches by identity.
            container.addView(view);
            return view;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
