package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.widget.imageviewzoom.ImageViewTouch;

import unnamed.DisplayOptions;
import unnamed.DisplayOptionsBuilder;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfiguration;
import unnamed.RoundedBitmapDisplayer;

public class ScaleLogoActivity extends Activity {
	
	private ImageViewTouch ivt_scalelogo;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayOptions options;
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scalelogo_layout);
		
		url = getIntent().getStringExtra("headphoto");
		ivt_scalelogo = (ImageViewTouch)findViewById(R.id.ivt_scalelogo);
		
		if(url!=null){
			DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
			builder.imageResOnLoading = R.drawable.headicon_default;
			builder.imageResOnFail = R.drawable.headicon_default;//加载错误的时候
			builder.imageResForEmptyUri = R.drawable.headicon_default;//没有图片资源的时候
			builder.cacheInMemory = true;//设置图片缓存在内存中
			builder.cacheOnDisk = true;//设置图片在SD卡中
			options = builder
			.displayer(new RoundedBitmapDisplayer(10))//可以设置圆角图片
			.build();
			
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			imageLoader.displayImage(url, ivt_scalelogo, options);
		}else{
			ivt_scalelogo.setImageResource(R.drawable.headicon_default);
		}
	};
}
