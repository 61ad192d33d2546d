/*
 * Loads the picture whose path arrives in the "path" intent extra, shows it in a crop view and
 * starts the crop on a background thread. onCreate reads the "mode" extra and uses it to size the
 * crop frame from the screen width. The close view finishes the activity. The confirm button hands
 * this activity to CropRunnable. The static accessors and the public CutHandler give code outside
 * this class access to the private crop view and bitmap.
 */
package com.evnelor.camera.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.widget.CropImageView;

import unnamed.BitmapCache;
import unnamed.CutHandler;
import unnamed.CropRunnable;
import unnamed.ScreenUtils;

public class CutActivity extends Activity implements View.OnClickListener{
	public String imagePath;
	private CropImageView cropImageView;
	Button confirmButton;
	ImageView closeView;
	String mode;
	int screenWidth;
	private Bitmap bitmap = null;
	private Drawable drawable;
	
	/**
	 * Static accessors expose the private crop view and bitmap to code that holds only a reference
	 * to this activity.
	 */
	public static CropImageView getCropImageView(CutActivity activity) {
		return activity.cropImageView;
	}
	
	public static void setBitmap(CutActivity activity, Bitmap bitmap){
		activity.bitmap = bitmap;
	}
	
	public static Bitmap getBitmap(CutActivity activity){
		return activity.bitmap;
	}
	
	/**
	 * 事件监听写在这里
	 */
	public Handler handler = new CutHandler(this);
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; once content is set, Android
		// throws instead of removing the title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cut_activity_layout);
		// 获取屏幕宽度
		screenWidth = ScreenUtils.getScreenWidth(this);
		// 读取模式
		mode = this.getIntent().getStringExtra("mode");
		// 读取图片路径
		imagePath = this.getIntent().getStringExtra("path");
		// 加载图片
		bitmap = BitmapCache.loadBitmap(imagePath);
		drawable = BitmapCache.toDrawable(bitmap);

		closeView = (ImageView) findViewById(R.id.cut_close_view);
		confirmButton = (Button) findViewById(R.id.cutactivity_confirm_button);
		cropImageView = (CropImageView) findViewById(R.id.tt);
		// The frame height comes from integer division of the screen width. At width 1080, "大片"
		// gives 1080*9/32 = 303 and "普通" gives 1080/2 = 540. Any other mode, or a null bitmap,
		// leaves the crop view without a drawable. A missing mode extra makes mode.equals throw.
		if (mode.equals("大片") && bitmap != null) {
			cropImageView.setDrawable(drawable, screenWidth,screenWidth * 9 / 32);
		} else if(mode.equals("普通") && bitmap != null){
			cropImageView.setDrawable(drawable, screenWidth, screenWidth / 2);
		}
		closeView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cut_close_view:
			finish();
			break;
		case R.id.cutactivity_confirm_button:
			// The crop runs off the UI thread, and every tap starts a new thread, even if an
			// earlier one is still running.
			new Thread(new CropRunnable(this)).start();
			break;
		default:
			break;
		}
	}
}
