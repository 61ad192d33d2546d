package com.evnelor.camera.lib.camera.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceView;

import java.util.Collections;

import unnamed.CameraOrientationListener;
import unnamed.CameraSurfaceCallback;

/**
 * The back camera's preview in portrait. The camera opens when the surface is created and is
 * released when it is destroyed (CameraSurfaceCallback); pictures are turned the way the device is
 * held (CameraOrientationListener). It also zooms, focuses on a touched point and records video.
 */
public class CameraView extends SurfaceView {
    private Camera camera;
    private int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private final OrientationEventListener orientationListener;
    private MediaRecorder recorder;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new CameraSurfaceCallback(this));
        orientationListener = new CameraOrientationListener(this, context);
    }

    public static Camera getCamera(CameraView view) {
        return view.camera;
    }

    public static void setCamera(CameraView view, Camera camera) {
        view.camera = camera;
    }

    public static int getOrientation(CameraView view) {
        return view.orientation;
    }

    public static void setOrientation(CameraView view, int orientation) {
        view.orientation = orientation;
    }

    public static void openCamera(CameraView view) {
        view.camera = Camera.open();
    }

    /** Portrait preview with continuous focus where the camera has it; orientation tracking on. */
    public static void setUpCamera(CameraView view) {
        Camera.Parameters parameters = view.camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        view.camera.setParameters(parameters);
        view.camera.setDisplayOrientation(90);
        view.orientationListener.enable();
        applyOrientation(view);
    }

    /** Sets the rotation of the pictures taken from the device orientation, rounded to 90 degrees. */
    public static void applyOrientation(CameraView view) {
        if (view.camera == null || view.orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        Camera.Parameters parameters = view.camera.getParameters();
        parameters.setRotation((info.orientation + (view.orientation + 45) / 90 * 90) % 360);
        view.camera.setParameters(parameters);
    }

    /** Called as the surface goes: recording stops and orientation tracking ends. */
    public void onViewDestroyed() {
        stopRecord();
        orientationListener.disable();
    }

    public int getMaxZoom() {
        return camera == null ? 0 : camera.getParameters().getMaxZoom();
    }

    public int getZoom() {
        return camera == null ? 0 : camera.getParameters().getZoom();
    }

    public void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * Focuses on a point of the view. Focus areas run from -1000 to 1000 over the sensor, which is
     * turned 90 degrees from the portrait view; the area is 200 wide around the point.
     */
    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            int x = point.y * 2000 / getHeight() - 1000;
            int y = 1000 - point.x * 2000 / getWidth();
            Rect area = new Rect(Math.max(x - 100, -1000), Math.max(y - 100, -1000), Math.min(x + 100, 1000), Math.min(y + 100, 1000));
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        camera.autoFocus(callback);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Records video with sound into the file; false when the recorder cannot start. */
    public boolean startRecord(String path) {
        if (camera == null || recorder != null) {
            return false;
        }
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            recorder.setOrientationHint(90);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            Log.e("CameraView", "startRecord", e);
            stopRecord();
            return false;
        }
    }

    /** Ends the recording, if any, and gives the camera back to the preview. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when recording never started or had no frame; the file is then unusable
            Log.e("CameraView", "stopRecord", e);
        }
        recorder.release();
        recorder = null;
        camera.lock();
    }
}
