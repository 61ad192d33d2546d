/*
 * Shows the user's QR code image with their nickname, sex icon and location. onCreate reads the QR
 * image address from the intent and the user values from the "user" preferences before initView,
 * because initView copies those values into the views. The QR image loads asynchronously through
 * the shared ImageLoader with memory and disk caching.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.TextResponseHandler;

public class QRCodesActivity extends Activity {
	private RelativeLayout rl_qrcodes_back;// 返回界面点击按钮
	private ImageView iv_userqrcode;
	private ImageView iv_qr_headphoto;
	private TextView tv_qr_nickname, tv_qr_city;
	private ImageView tv_qr_sex;
	private ImageLoader imageLoader = ImageLoader.getInstance();// 加载图片类对象

	// 照片地址
	private String headPhoto = "";
	// 头像下面的昵称
	private String niackname = "";
	private String sex = "";
	private String city = "";

	private String qrCodeUrl = "";
	
	private DisplayImageOptions options;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcodes);
		qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
		getSharepreference();
		initView();
		setListener();

	}

	/**
	 * Reads the nickname under "NICKNAME", the sex under "sex" and a location string under
	 * "locatonString", all from the "user" preferences file.
	 */
	private void getSharepreference() {
		// 用户昵称
		niackname = PreferenceHelper.getString(QRCodesActivity.this, "user",
				"NICKNAME");

		// 性别
		sex = PreferenceHelper.getString(QRCodesActivity.this, "user", "sex");

		// 地址
		city = PreferenceHelper.getString(QRCodesActivity.this, "user",
				"locatonString");

	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		rl_qrcodes_back = (RelativeLayout) findViewById(R.id.rl_qrcodes_back);
		iv_userqrcode = (ImageView) findViewById(R.id.iv_userqrcode);
		iv_qr_headphoto = (ImageView) findViewById(R.id.iv_qr_headphoto);
		tv_qr_nickname = (TextView) findViewById(R.id.tv_qr_nickname);
		tv_qr_sex = (ImageView) findViewById(R.id.tv_qr_sex);
		tv_qr_city = (TextView) findViewById(R.id.tv_qr_city);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// RGB_565 halves bitmap memory compared with ARGB_8888 because it drops the alpha channel.
		options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(qrCodeUrl, iv_userqrcode,
				options);
		
		tv_qr_nickname.setText(niackname);
		// Only the exact string "1" selects the male icon. Any other value, including null or
		// empty, shows the female icon.
		if ("1".equals(sex)) {
			tv_qr_sex.setBackgroundResource(R.drawable.profile_male_logo);
		} else {
			tv_qr_sex.setBackgroundResource(R.drawable.profile_female_logo);
		}
		// The city label shows AppContext's address field, not the city read from preferences.
		tv_qr_city.setText(AppContext.getInstance().address);
	}

	/**
	 * Issues a GET through AppContext's request manager. Each handler override passes through to
	 * the base class; on failure it also shows a short toast saying the network connection is
	 * poor.
	 */
	private void sendData() {

		url = "http://203.0.113.10/videomeeting/";

		AppContext.getInstance().getRequestManager()
				.get(url, new TextResponseHandler() {
					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);

					}

					@Override
					public void onPreStart() {
						super.onPreStart();
					}

					@Override
					public void onFailure(Throwable error, int statusCode,
							String headers) {
						super.onFailure(error, statusCode, headers);
						Toast.makeText(QRCodesActivity.this, "网络连接不畅，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * 监听事件
	 */

	private void setListener() {
		// The back row only finishes this screen; no result is set.
		rl_qrcodes_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QRCodesActivity.this.finish();
			}
		});

	}
}
