/*
 * Wraps the camera preview, focus mark, flying picture view, zoom bar and recording time from the
 * cameracontainer layout. Its static getters expose that state to the callback and listener
 * classes that drive it. takePicture hands the shot to a TakePictureListener through
 * CameraPictureCallback. startRecord and stopRecord record video under the root given to
 * setSaveRoot, which must come before startRecord.
 */
package com.evnelor.camera.lib.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnelor.mpvideo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.CameraAutoFocusCallback;
import unnamed.CameraPhotoSaver;
import unnamed.CameraPictureCallback;
import unnamed.ElapsedTimeUpdater;
import unnamed.FilePaths;
import unnamed.SeekBarListener;
import unnamed.TakePictureListener;
import unnamed.ZoomTouchListener;

/**
 * The camera preview with its focus mark, zoom bar (pinch or drag), recording time and the
 * picture that flies out after a shot. Pictures go under the save root given by setSaveRoot.
 */
public class CameraContainer extends RelativeLayout {
	private CameraView mCameraView;
	private FocusImageView mFocusImageView;
	private TempImageView mTempImageView;
	private SeekBar mZoomSeekBar;
	private TextView mTimeText;
	/**
	 * Runs the elapsed-time updates, posted with mTimeText as token so stopRecord can remove them.
	 */
	private Handler mHandler = new Handler();
	private Camera.AutoFocusCallback mFocusCallback = new CameraAutoFocusCallback(this);
	/**
	 * Formats elapsed milliseconds; in UTC 75000 ms shows as "01:15" with no time-zone offset.
	 */
	private SimpleDateFormat mTimeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
	private CameraPhotoSaver mPhotoSaver;
	/**
	 * Replaced by each takePicture call.
	 */
	private TakePictureListener mListener;
	private String mRootFolder;
	private String mSavePath;
	private String mVideoPath;
	/**
	 * Uptime when recording began, on the same clock the handler uses.
	 */
	private long mRecordStartTime;

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cameracontainer, this);
		mCameraView = (CameraView) findViewById(R.id.cameraView);
		mFocusImageView = (FocusImageView) findViewById(R.id.focusImageView);
		mTempImageView = (TempImageView) findViewById(R.id.tempImageView);
		mZoomSeekBar = (SeekBar) findViewById(R.id.zoomSeekBar);
		mTimeText = (TextView) findViewById(R.id.timeText);
		mTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		mZoomSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		setOnTouchListener(new ZoomTouchListener(this, (byte) 0));
	}

	public static CameraView getCameraView(CameraContainer c) {
		return c.mCameraView;
	}

	public static Camera.AutoFocusCallback getFocusCallback(CameraContainer c) {
		return c.mFocusCallback;
	}

	public static FocusImageView getFocusImageView(CameraContainer c) {
		return c.mFocusImageView;
	}

	public static FocusImageView getFocusView(CameraContainer c) {
		return c.mFocusImageView;
	}

	public static Handler getHandler(CameraContainer c) {
		return c.mHandler;
	}

	public static CameraPhotoSaver getPhotoSaver(CameraContainer c) {
		return c.mPhotoSaver;
	}

	public static void setPhotoSaver(CameraContainer c, CameraPhotoSaver saver) {
		c.mPhotoSaver = saver;
	}

	public static long getRecordStartTime(CameraContainer c) {
		return c.mRecordStartTime;
	}

	public static String getRootFolder(CameraContainer c) {
		return c.mRootFolder;
	}

	public static String getSavePath(CameraContainer c) {
		return c.mSavePath;
	}

	public static TakePictureListener getTakePictureListener(CameraContainer c) {
		return c.mListener;
	}

	public static TempImageView getTempImageView(CameraContainer c) {
		return c.mTempImageView;
	}

	public static SimpleDateFormat getTimeFormat(CameraContainer c) {
		return c.mTimeFormat;
	}

	public static TextView getTimeText(CameraContainer c) {
		return c.mTimeText;
	}

	public static SeekBar getZoomSeekBar(CameraContainer c) {
		return c.mZoomSeekBar;
	}

	public void setSaveRoot(String rootPath) {
		mRootFolder = rootPath;
		// mRootFolder is kept because startRecord builds the video folder from it; before this
		// runs it is null.
		mSavePath = FilePaths.getStoragePath(getContext(), 1, rootPath);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// the camera opens with the surface, so the zoom range is read as a gesture starts
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mZoomSeekBar.setMax(mCameraView.getMaxZoom());
		}
		// Returning false only observes the touch; children and this view's touch listener still
		// receive it.
		return false;
	}

	/** False when the camera is not open; otherwise the listener gets the picture. */
	public boolean takePicture(TakePictureListener listener) {
		Camera camera = CameraView.getCamera(mCameraView);
		// The camera is null until the surface is created and again after it is released.
		if (camera == null) {
			return false;
		}
		// Stored before the shot, so it is in place when the picture callback runs.
		mListener = listener;
		camera.takePicture(null, null, new CameraPictureCallback(this));
		return true;
	}

	/** Records into the save root's video folder, as video + TempVideo.mp4. */
	public boolean startRecord() {
		String folder = FilePaths.getStoragePath(getContext(), 3, mRootFolder);
		// mkdirs returns false when the folder already exists; that result is ignored.
		new File(folder).mkdirs();
		mVideoPath = folder + File.separator + "video" + FilePaths.getTempVideoName(".mp4");
		// On failure no timer starts and the time text stays hidden.
		if (!mCameraView.startRecord(mVideoPath)) {
			return false;
		}
		mRecordStartTime = SystemClock.uptimeMillis();
		mTimeText.setVisibility(VISIBLE);
		// The first update runs at once; later ones come from ElapsedTimeUpdater with the same
		// token.
		mHandler.postAtTime(new ElapsedTimeUpdater(this), mTimeText, SystemClock.uptimeMillis());
		return true;
	}

	/** Ends the recording and shows its first frame; the listener gets it when that animation ends. */
	public void stopRecord(TakePictureListener listener) {
		if (!mCameraView.isRecording()) {
			// Without a recording nothing changes and the listener is not stored.
			return;
		}
		mCameraView.stopRecord();
		// Removes every update tagged with mTimeText, stopping the clock.
		mHandler.removeCallbacksAndMessages(mTimeText);
		mTimeText.setVisibility(GONE);
		mTempImageView.setListener(listener);
		mTempImageView.setActive(true);
		// The thumbnail is taken from the finished file at mVideoPath.
		mTempImageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Video.Thumbnails.MINI_KIND));
		mTempImageView.playAnimation(R.anim.tempview_show);
	}
}
