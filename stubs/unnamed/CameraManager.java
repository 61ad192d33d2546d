// Stands in for the zxing Barcode Scanner app's camera.CameraManager (the app is not published as a library).
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Runs the back camera for the QR scanner in portrait: opens it on a preview surface, hands single
 * preview frames and auto-focus results to handlers, and crops a frame to the scan square.
 */
public final class CameraManager {

    private static final int MIN_FRAME_SIDE = 240;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final Context context;
    private final PreviewCallbackHandler previewCallback;
    private final FocusCallback focusCallback = new FocusCallback();
    private Camera camera;
    private boolean previewing;
    private Point screenResolution;
    private Rect framingRect;

    /** Size of the camera's preview frames, longer side first (landscape, as the camera delivers them). */
    public Point cameraResolution;

    public CameraManager(Context context) {
        this.context = context;
        this.previewCallback = new PreviewCallbackHandler(this);
    }

    /** Opens the camera, if not open yet, and shows its preview on the holder's surface. */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened;
            try {
                opened = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Camera is not available", e);
            }
            if (opened == null) {
                throw new IOException("No back-facing camera");
            }
            camera = opened;
            configure(opened);
        }
        camera.setPreviewDisplay(holder);
    }

    /** Stops the preview and releases the camera. */
    public synchronized void close() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setPreviewHandler(null, 0);
            focusCallback.set(null, 0);
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what (obj: the bytes, arg1/arg2: the
     * frame's width and height). One frame per call.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setPreviewHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Focuses once, then sends the handler message what (obj: Boolean success) 1.5 s later. */
    public synchronized void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            focusCallback.set(handler, message);
            try {
                camera.autoFocus(focusCallback);
            } catch (RuntimeException e) {
                // the camera cannot focus now; the next request tries again
                focusCallback.set(null, 0);
            }
        }
    }

    /** @return the scan square in screen coordinates, centred, or null before the screen is known */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = screenResolution();
            int shorter = Math.min(screen.x, screen.y);
            int side = Math.min(shorter, Math.max(MIN_FRAME_SIDE, shorter * 3 / 4));
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * @param data a portrait frame of width x height luminance bytes
     * @return the part of the frame under the scan square
     */
    public CroppedLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        Point screen = screenResolution();
        int left = rect.left * width / screen.x;
        int top = rect.top * height / screen.y;
        int cropWidth = Math.min(rect.width() * width / screen.x, width - left);
        int cropHeight = Math.min(rect.height() * height / screen.y, height - top);
        return new CroppedLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
    }

    private Point screenResolution() {
        if (screenResolution == null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            manager.getDefaultDisplay().getSize(size);
            screenResolution = size;
        }
        return screenResolution;
    }

    /** Picks the preview size nearest to the screen's shape, turns the preview to portrait, focuses automatically. */
    private void configure(Camera opened) {
        Camera.Parameters parameters = opened.getParameters();
        Point screen = screenResolution();
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                float diff = Math.abs((float) Math.max(size.width, size.height)
                        / Math.min(size.width, size.height) - screenRatio);
                boolean closer = diff < bestDiff - 0.01f;
                boolean asCloseAndBigger = Math.abs(diff - bestDiff) <= 0.01f
                        && size.width * size.height > best.width * best.height;
                if (closer || asCloseAndBigger) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        opened.setParameters(parameters);
        opened.setDisplayOrientation(90);
        Camera.Size used = opened.getParameters().getPreviewSize();
        cameraResolution = new Point(used.width, used.height);
    }

    /** Passes one auto-focus result on to the handler that asked for it. */
    private static final class FocusCallback implements Camera.AutoFocusCallback {
        private Handler handler;
        private int message;

        synchronized void set(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public synchronized void onAutoFocus(boolean success, Camera camera) {
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
                handler = null;
            }
        }
    }
}
