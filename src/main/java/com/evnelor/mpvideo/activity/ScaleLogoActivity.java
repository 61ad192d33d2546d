/*
 * Shows a head photo in a zoomable view. The URL comes from the "headphoto" extra and is loaded
 * with Universal Image Loader, using the default head icon while loading, on failure and for an
 * empty URI, and caching the image in memory and on disk. Without the extra, the default icon is
 * set directly.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evnelor.mpvideo.R;
import unnamed.ZoomableImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ScaleLogoActivity extends Activity {
	
	private ZoomableImageView ivt_scalelogo;
	/**
	 * getInstance returns the library's shared loader, so its configuration is shared with other
	 * screens.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scalelogo_layout);
		
		url = getIntent().getStringExtra("headphoto");
		ivt_scalelogo = (ZoomableImageView)findViewById(R.id.ivt_scalelogo);
		
		// A null URL means the extra was not supplied, so the loader is never called.
		if(url!=null){
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.showImageOnLoading(R.drawable.headicon_default);
			builder.showImageOnFail(R.drawable.headicon_default);//加载错误的时候
			builder.showImageForEmptyUri(R.drawable.headicon_default);//没有图片资源的时候
			builder.cacheInMemory(true);//设置图片缓存在内存中
			builder.cacheOnDisk(true);//设置图片在SD卡中
			options = builder.build();
			
			// The loader is initialised with the default configuration on every open. Universal
			// Image Loader keeps the first configuration it receives and does not apply later init
			// calls.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			imageLoader.displayImage(url, ivt_scalelogo, options);
		}else{
			ivt_scalelogo.setImageResource(R.drawable.headicon_default);
		}
	};
}
