/*
 * Records video through a CameraContainer that the shutter button starts and stops, and closes
 * with RESULT_OK once the container reports a finished capture with a bitmap. A started recording
 * schedules message 111 nine seconds ahead, and the handler stops recording on any message it
 * receives. stopRecord removes that pending message, so a manual stop cancels the timer.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evnelor.camera.lib.camera.view.CameraContainer;
import com.evnelor.mpvideo.R;

import unnamed.TakePictureListener;

public class CameraAty extends Activity implements View.OnClickListener,
		TakePictureListener {
	public static final String TAG = "CameraAty";
	private String mSaveRoot;

	private ImageButton mRecordShutterButton;// 录制按钮
	private CameraContainer mContainer;
	private ImageView mSwitchCameraView;// 旋转摄像头

	private boolean mIsRecordMode = false;
	private boolean isRecording = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_recorder);

		mContainer = (CameraContainer) findViewById(R.id.container);
		mRecordShutterButton = (ImageButton) findViewById(R.id.video_shutter);
		mRecordShutterButton.setOnClickListener(this);

		// The save root is passed to the container before any recording can start.
		mSaveRoot = "test";
		mContainer.setSaveRoot(mSaveRoot);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_shutter:
			if (!isRecording) {
				// isRecording takes the result of startRecord, so a failed start leaves the button
				// image and the timer untouched.
				isRecording = mContainer.startRecord();
				if (isRecording) {
					mRecordShutterButton
							.setBackgroundResource(R.drawable.mp_video_capture_selected);
					handler.sendEmptyMessageDelayed(111, 9000);
				}
			} else {
				 stopRecord();
			}
			break;
		}
	}
	public void stopRecord() {
		handler.removeMessages(111);
		// Passes this as the TakePictureListener, so the container reports back through
		// onAnimtionEnd.
		mContainer.stopRecord(this);
		isRecording = false;
		mRecordShutterButton
				.setBackgroundResource(R.drawable.mp_video_capture_normal);
	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			stopRecord();
		}
	};
	@Override
	public void onAnimtionEnd(android.graphics.Bitmap b, boolean isVideo){
		if (b != null) {
			Bitmap bitmap = ThumbnailUtils.extractThumbnail(b, 213, 213);// 缩略图
		   Intent intent = new Intent(this,InfoActivity.class);
		   setResult(-1, intent);
		   finish();
		}
	}
	 @Override  
	    protected void onResume() {  
	        super.onResume();  
	    }  
	@Override
	protected void onDestroy() {
		// Clears the pending auto-stop so stopRecord does not run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public void onTakePictureEnd(Bitmap b) {
		
	}
}
