/*
 * Decodes camera preview frames on a worker looper and reports each outcome to the capture
 * activity's handler. A message with what 2 carries the raw frame bytes in obj, the width in arg1
 * and the height in arg2. The frame is turned a quarter turn, wrapped as a luminance source by the
 * camera manager, binarized and passed to a MultiFormatReader set up with the hints given at
 * construction. Success posts what 4 with the result and a bitmap of the frame, failure posts what
 * 3, and what 8 stops the looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evnelor.mpvideo.widget.zxingcode.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String logTag = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final MultiFormatReader reader;

    /**
     * The hints are applied once here, and decodeWithState reuses them for every frame.
     */
    DecodeHandler(final CaptureActivity captureActivity, final Hashtable<DecodeHintType, Object> map) {
        reader = new MultiFormatReader();
        reader.setHints(map);
        activity = captureActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 2: // decode a preview frame
                final byte[] arrayOfByte = (byte[]) message.obj;
                final int width = message.arg1;
                final int height = message.arg2;
                final long l = System.currentTimeMillis();
                final byte[] data = new byte[arrayOfByte.length];
                // rotate the frame by 90 degrees before decoding
                for (int j = 0; ; j++) {
                    if (j >= height) {
                        final CameraManager manager = activity.getCameraManager();
                        // Width and height are passed swapped so they match the rotated buffer.
                        final CroppedLuminanceSource luminanceSource = manager.buildLuminanceSource(data, height, width);
                        final BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
                        Result result = null;
                        try {
                            result = reader.decodeWithState(binaryBitmap);
                        } catch (ReaderException e) {
                            // no barcode in this frame
                        } finally {
                            // Reset runs whether decoding succeeded or threw, which clears reader
                            // state before the next frame.
                            reader.reset();
                        }
                        if (result != null) {
                            final long millis = System.currentTimeMillis() - l;
                            Log.d(logTag, "Found barcode (" + millis + " ms):\n" + result.toString());
                            // decode succeeded
                            final Message msg = Message.obtain(activity.getHandler(), 4, result);
                            final Bundle bundle = new Bundle();
                            bundle.putParcelable("barcode_bitmap", luminanceSource.toBitmap());
                            msg.setData(bundle);
                            msg.sendToTarget();
                            return;
                        }
                        // decode failed
                        Message.obtain(activity.getHandler(), 3).sendToTarget();
                        return;
                    }
                    // The source pixel at row j, column i lands at row i, column height-1-j. This
                    // is a clockwise turn that makes the frame height wide and width tall. For
                    // example, with width 4 and height 2, source index 0 goes to 1 and source
                    // index 4 goes to 0.
                    for (int i = 0; i < width; i++) {
                        data[(i * height + height - j - 1)] = arrayOfByte[(j * width + i)];
                    }
                }
            case 8: // quit
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }
}
