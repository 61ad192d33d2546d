package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evnelor.mpvideo.widget.zxingcode.CaptureActivity;
import com.evnelor.mpvideo.widget.zxingcode.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * The scan screen's main-thread handler: it keeps one preview frame at a time travelling to the
 * decode thread (message 2) until a frame decodes (4) or not (3), and asks for auto focus again
 * after each focus (1).
 */
public final class CaptureHandler extends Handler {
	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private ScanState state;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> formats, String characterSet, ViewfinderView viewfinderView) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, formats, characterSet, new ViewfinderResultCallback(viewfinderView));
		decodeThread.start();
		state = ScanState.SUCCESS;
		activity.getCameraManager().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (state == ScanState.PREVIEW) {
				activity.getCameraManager().requestAutoFocus(this, 1);
			}
			break;
		case 3:
			state = ScanState.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), 2);
			break;
		case 4:
			state = ScanState.SUCCESS;
			Bitmap barcode = message.getData() == null ? null : (Bitmap) message.getData().getParcelable("barcode_bitmap");
			activity.handleDecode((Result) message.obj, barcode);
			break;
		}
	}

	/** Stops the preview and the decode thread; no message arrives afterwards. */
	public final void quitSynchronously() {
		state = ScanState.DONE;
		activity.getCameraManager().stopPreview();
		Message.obtain(decodeThread.getHandler(), 8).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// the thread ends by itself
		}
		removeMessages(3);
		removeMessages(4);
	}

	private void restartPreviewAndDecode() {
		if (state == ScanState.SUCCESS) {
			state = ScanState.PREVIEW;
			activity.getCameraManager().requestPreviewFrame(decodeThread.getHandler(), 2);
			activity.getCameraManager().requestAutoFocus(this, 1);
			activity.drawViewfinder();
		}
	}
}
