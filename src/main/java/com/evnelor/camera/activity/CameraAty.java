/*
 * Takes pictures and collects them into saveImages, which starts from the incoming "saveImages"
 * extra or is empty. The shutter asks CameraContainer for a shot; onTakePictureEnd writes the
 * bitmap to a file on a worker thread, appends a SaveImage and sends message 108 to CameraHandler.
 * The mode and label popups share one layout with different listeners, and popupWindow always
 * names the one last shown.
 */
package com.evnelor.camera.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnelor.camera.lib.camera.view.CameraContainer;
import com.evnelor.mpvideo.R;

import java.util.ArrayList;

import unnamed.BitmapCache;
import unnamed.CameraHandler;
import unnamed.CameraLargeLabelClickListener;
import unnamed.CameraLargeModeClickListener;
import unnamed.CameraMenuTouchListener;
import unnamed.CameraNormalLabelClickListener;
import unnamed.CameraNormalModeClickListener;
import unnamed.CameraPopupTouchListener;
import unnamed.SaveImage;
import unnamed.StoragePaths;
import unnamed.TakePictureListener;

/**
 * 拍照：普通/大片两种取景，拍下的照片加进 saveImages 后交给滤镜页
 */
public class CameraAty extends Activity implements View.OnClickListener, TakePictureListener {
	public View labelButton;
	public TextView labelText;
	public View largePanel;
	public View normalPanel;
	public String mode;
	public View modeButton;
	public TextView modeText;
	public PopupWindow popupWindow;
	public View loadingView;
	/**
	 * Appended to on the save thread in onTakePictureEnd.
	 */
	public ArrayList<SaveImage> saveImages;

	private CameraContainer mContainer;
	private PopupWindow mModePopup;
	private PopupWindow mLabelPopup;
	private Handler handler = new CameraHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera);

		saveImages = (ArrayList<SaveImage>) getIntent().getSerializableExtra("saveImages");
		// A missing list is replaced by an empty one, so the first shot starts a new list.
		if (saveImages == null) {
			saveImages = new ArrayList<SaveImage>();
		}
		mContainer = (CameraContainer) findViewById(R.id.camera_container);
		mContainer.setSaveRoot("photo");
		labelButton = findViewById(R.id.camera_label_button);
		labelText = (TextView) findViewById(R.id.camera_label_text);
		largePanel = findViewById(R.id.camera_large_panel);
		normalPanel = findViewById(R.id.camera_normal_panel);
		modeButton = findViewById(R.id.camera_mode_button);
		modeText = (TextView) findViewById(R.id.camera_mode_text);
		loadingView = findViewById(R.id.camera_loading);
		labelButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		findViewById(R.id.camera_shutter).setOnClickListener(this);
		findViewById(R.id.camera_close).setOnClickListener(this);

		View.OnClickListener normalMode = new CameraNormalModeClickListener(this);
		// Both popups come from the same layout; only the listeners differ.
		mModePopup = createPopup(normalMode, new CameraLargeModeClickListener(this), new CameraPopupTouchListener(this));
		mLabelPopup = createPopup(new CameraNormalLabelClickListener(this), new CameraLargeLabelClickListener(this), new CameraMenuTouchListener(this));
		popupWindow = mModePopup;
		// Calling the normal-mode listener directly applies normal mode at start, as if it had
		// been chosen from the popup.
		normalMode.onClick(modeButton);
	}

	private PopupWindow createPopup(View.OnClickListener normal, View.OnClickListener large, View.OnTouchListener touch) {
		View view = getLayoutInflater().inflate(R.layout.popupwindow_mode, null);
		view.findViewById(R.id.popup_mode_normal).setOnClickListener(normal);
		view.findViewById(R.id.popup_mode_large).setOnClickListener(large);
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a touch outside dismiss the
		// popup; the interceptor sees touches first.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setTouchInterceptor(touch);
		return popup;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_mode_button:
			// Reassigned so popupWindow names the popup now showing.
			popupWindow = mModePopup;
			popupWindow.showAsDropDown(v);
			break;
		case R.id.camera_label_button:
			popupWindow = mLabelPopup;
			popupWindow.showAsDropDown(v);
			break;
		case R.id.camera_shutter:
			// The visible spinner marks a shot in progress and blocks further presses. When the
			// camera is not open, takePicture returns false and no spinner appears.
			if (loadingView.getVisibility() != View.VISIBLE && mContainer.takePicture(this)) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_imageview));
			}
			break;
		case R.id.camera_close:
			finish();
			break;
		}
	}

	@Override
	public void onTakePictureEnd(final Bitmap bitmap) {
		// A failed shot removes the spinner so the shutter works again.
		if (bitmap == null) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Named by the current time in milliseconds.
				String fileName = System.currentTimeMillis() + ".jpg";
				// Written as JPEG at quality 80.
				BitmapCache.saveBitmap(bitmap, StoragePaths.directory, fileName, 80);
				SaveImage saveImage = new SaveImage();
				saveImage.saveImagePath = StoragePaths.directory + fileName;
				saveImage.subtitle = "";
				saveImage.offsetX = 100;
				saveImage.offsetY = 100;
				saveImages.add(saveImage);
				// Sent only after the picture is in the list.
				handler.sendEmptyMessage(108);
			}
		}).start();
	}

	@Override
	public void onAnimtionEnd(Bitmap bitmap, boolean isVideo) {
	}
}
