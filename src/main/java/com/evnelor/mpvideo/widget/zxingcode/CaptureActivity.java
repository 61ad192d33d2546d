/*
 * Ties the camera to the preview SurfaceView across the activity lifecycle. onResume creates a
 * CameraManager and opens it at once if the surface already exists; otherwise surfaceCreated opens
 * it later through initCamera, which also starts a CaptureHandler. onPause stops the handler and
 * closes the camera. handleDecode takes each result, shows its picture in the ViewfinderView, acts
 * on its text and closes the activity.
 */
package com.evnelor.mpvideo.widget.zxingcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.widget.zxingcode.view.ViewfinderView;
import com.google.zxing.Result;

import java.io.IOException;

import unnamed.CameraManager;
import unnamed.CaptureHandler;
import unnamed.InactivityTimer;

/**
 * 二维码扫描: shows the camera preview under the scan frame and decodes it. A user's code (his
 * mobile number) opens his profile, a web address opens in the browser, other text is shown.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	private CameraManager cameraManager;
	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	/**
	 * True from surfaceCreated until surfaceDestroyed; it decides whether onResume opens the
	 * camera at once or waits for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		findViewById(R.id.capture_back).setOnClickListener(this);
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new CameraManager is made on every resume, and onPause closes it again.
		cameraManager = new CameraManager(getApplication());
		if (hasSurface) {
			initCamera(surfaceView.getHolder());
		} else {
			surfaceView.getHolder().addCallback(this);
		}
		inactivityTimer.onActivity();
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.close();
		// The callback stays registered while the surface exists, so surfaceDestroyed can still
		// clear the flag; it is removed only when no surface came up.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.cancel();
		inactivityTimer.executor.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			// If opening throws IOException, a toast is shown and the activity finishes before any
			// handler exists, so no decoding starts.
			cameraManager.open(holder);
		} catch (IOException e) {
			Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The handler is kept across repeated calls, and onPause clears it so the next resume
		// builds a fresh one.
		if (handler == null) {
			handler = new CaptureHandler(this, null, null, viewfinderView);
		}
	}

	/** Called with each decoded code and the picture of the scan frame it came from. */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		viewfinderView.drawResultBitmap(barcode);
		String text = result.getText().trim();
		// matches() tests the whole trimmed text: 12345 opens the profile, while 1234 or 12a45
		// falls through to the later branches.
		if (text.matches("\\d{5,}")) {
			Intent intent = new Intent(this, PersonalInfoVideo.class);
			intent.putExtra("mobile", text);
			startActivity(intent);
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		// Every branch ends by closing this screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a second surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
