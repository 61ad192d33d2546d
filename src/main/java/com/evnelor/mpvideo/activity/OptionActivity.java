/*
 * Builds the settings screen. Some rows open other screens: change password, multi-number setup,
 * system messages, feature introduction and user agreement. Other rows check for updates or sign
 * the user out. onCreate inflates the layout, initView binds the rows and the version label, and
 * setListener attaches the handlers and also fills the version label from the package info.
 * Signing out clears the stored user data, opens StartActivity, finishes this screen and calls
 * MainActivity.setFinish.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;

import unnamed.PreferenceHelper;
import unnamed.UpdateChecker;

public class OptionActivity extends Activity {
	private RelativeLayout rl_info_back;// 返回界面点击按钮
	private RelativeLayout rl_changepsw_info;// 修改密码点击按钮
	private RelativeLayout rl_duohao_info;// 多号设置点击按钮
	private RelativeLayout rl_systemmsg_info;// 系统信息点击按钮
	private RelativeLayout rl_appintro_info;// 功能介绍点击按钮
	private RelativeLayout rl_userrules_info;// 用户条约
	private RelativeLayout rl_checkversion_info;// 版本信息
	private RelativeLayout rl_changeuser_info;// 切换账号

	private TextView tv_version;// 版本号

	/**
	 * Must run before setListener, which dereferences every field bound here, including
	 * tv_version.
	 */
	private void initView() {
		rl_info_back = (RelativeLayout) findViewById(R.id.rl_info_back);
		rl_changepsw_info = (RelativeLayout) findViewById(R.id.rl_changepsw_info);
		rl_duohao_info = (RelativeLayout) findViewById(R.id.rl_duohao_info);
		rl_systemmsg_info = (RelativeLayout) findViewById(R.id.rl_systemmsg_info);
		rl_appintro_info = (RelativeLayout) findViewById(R.id.rl_appintro_info);
		rl_userrules_info = (RelativeLayout) findViewById(R.id.rl_userrules_info);

		rl_checkversion_info = (RelativeLayout) findViewById(R.id.rl_checkversion_info);
		rl_changeuser_info = (RelativeLayout) findViewById(R.id.rl_changeuser_info);

		tv_version = (TextView) findViewById(R.id.tv_version);

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		rl_info_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_changepsw_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptionActivity.this,
						ChangePasswordActivity.class);// 跳转到修改密码界面
				OptionActivity.this.startActivity(intent);
			}
		});
		rl_duohao_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptionActivity.this,
						SetMPIDActivity.class);// 跳转到多号设置
				OptionActivity.this.startActivity(intent);
			}
		});
		rl_systemmsg_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptionActivity.this,
						SystemMessageActivity.class);// 跳转到系统信息
				OptionActivity.this.startActivity(intent);
			}
		});
		rl_appintro_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptionActivity.this,
						FunctionIntroduceActivity.class);// 跳转到功能介绍
				OptionActivity.this.startActivity(intent);

			}
		});
		rl_userrules_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OptionActivity.this,
						AgreementActivity.class);// 跳转到用户条约
				OptionActivity.this.startActivity(intent);

			}
		});
		rl_checkversion_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The width is read from the default display at tap time, so it follows the
				// current orientation. It is passed to UpdateChecker unchanged, along with false
				// and 1.
				Display display = getWindowManager().getDefaultDisplay();
				// 获取手机屏幕宽度
				int screenWidth = display.getWidth();
				// 检测版本

				UpdateChecker.getInstance().checkVersion(OptionActivity.this,
						false, screenWidth, 1);
			}
		});
		rl_changeuser_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 清除用户信息后跳转到启动界面
				PreferenceHelper.clear(OptionActivity.this, "user");
				// The whole "user" file is wiped above. Here only the nickname, mobile, password,
				// token and headPhoto keys are removed from "setting", so any other keys in that
				// file survive sign-out. commit writes synchronously before StartActivity is
				// launched.
				getSharedPreferences("setting", MODE_PRIVATE).edit().remove("nickname").remove("mobile")
						.remove("password").remove("token").remove("headPhoto").commit();

				// The "user" preferences and the user's keys in "setting" are cleared before
				// StartActivity is launched, so stored user data is gone by the time it opens.
				Intent intent = new Intent(OptionActivity.this,
						StartActivity.class);
				OptionActivity.this.startActivity(intent);
				// Finishing after startActivity takes this screen off the back stack. The main
				// screen is then handled through MainActivity's static setFinish.
				finish();
				MainActivity.setFinish();

			}
		});

		// The version label is filled here rather than in initView, but it still needs tv_version
		// bound first. Flags 0 request only the basic package info. If the lookup throws, the
		// stack trace is printed and the label keeps its layout text.
		PackageManager manager;
		PackageInfo info = null;
		manager = this.getPackageManager();// getPackageManager()是包管理器，用于获取包的信息
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String versionName = info.versionName;// 版本号
			tv_version.setText(versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		initView();
		setListener();

	}

}
