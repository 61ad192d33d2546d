package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Hands one camera preview frame to a handler, then needs a new handler for the next one.
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {
	private static final String TAG = PreviewCallbackHandler.class
			.getSimpleName();
	private final CameraManager cameraManager;
	private Handler handler;
	private int message;

	PreviewCallbackHandler(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	/**
	 * Sets the handler and message id that receive the next preview frame.
	 */
	final void setPreviewHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	/**
	 * Sends the frame once to the registered handler, then forgets it.
	 */
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// cameraResolution must be set before any frame arrives while a handler is registered.
		Point cameraResolution = this.cameraManager.cameraResolution;
		Handler handler = this.handler;
		if (handler != null) {
			// The frame is sent as obj, with width and height as arg1 and arg2.
			Message message = handler.obtainMessage(this.message,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// Clearing the handler makes delivery one-shot: setPreviewHandler must be called again
			// for each frame.
			this.handler = null;
		} else {
			Log.d(TAG, "Got preview callback, but no handler for it");
		}

	}

}
