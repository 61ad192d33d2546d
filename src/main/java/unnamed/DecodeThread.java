/*
 * Owns the looper thread that DecodeHandler runs on. The constructor builds the decode hints. run
 * prepares a looper, creates the handler on it and loops until the handler quits it. getHandler
 * lets other threads wait until that handler exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evnelor.mpvideo.widget.zxingcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch latch;

    DecodeThread(final CaptureActivity captureActivity, final Vector<BarcodeFormat> vector, final String characterSet, final
                 ResultPointCallback callback) {
        activity = captureActivity;
        latch = new CountDownLatch(1);
        hints = new Hashtable<DecodeHintType, Object>(3);
        Vector<BarcodeFormat> benefitVector = vector;
        // A null or empty format list falls back to the one-dimensional, QR code and Data Matrix
        // formats together.
        if (vector == null || vector.isEmpty()) {
            benefitVector = new Vector<BarcodeFormat>();
            benefitVector.addAll(BarcodeFormats.ONE_D_FORMATS);
            benefitVector.addAll(BarcodeFormats.QR_CODE_FORMATS);
            benefitVector.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, benefitVector);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Hashtable rejects null values, so callback must be non-null or this put throws
        // NullPointerException; the characterSet put above is guarded by a null check.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
    }

    final Handler getHandler() {
        try {
            // Blocks until run has assigned the handler and counted the latch down. If the wait is
            // interrupted, the returned field may still be null.
            latch.await();
        } catch (InterruptedException e) {
            // return whatever handler is set
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        latch.countDown();
        Looper.loop();
    }
}
