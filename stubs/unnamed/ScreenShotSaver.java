// Stands in for Robotium's ScreenshotTaker.ScreenShotSaver (package-private in Robotium).
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes screenshots as JPEG files named after the screenshot into the configured folder, on its
 * own thread.
 */
public class ScreenShotSaver extends Handler {

    private static final String TAG = "ScreenShotSaver";

    private final ScreenShotManager manager;

    public ScreenShotSaver(ScreenShotManager manager, HandlerThread thread) {
        super(thread.getLooper());
        this.manager = manager;
    }

    /** Queues the bitmap to be saved as name.jpg with the given JPEG quality (0-100). */
    void save(Bitmap bitmap, String name, int quality) {
        Message message = obtainMessage(0, quality, 0, bitmap);
        Bundle data = new Bundle();
        data.putString("name", name);
        message.setData(data);
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        Bitmap bitmap = (Bitmap) message.obj;
        String name = message.getData().getString("name");
        File directory = new File(manager.config.screenshotSavePath);
        directory.mkdirs();
        File file = new File(directory, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, message.arg1, out)) {
                    Log.d(TAG, "Compress/Write failed for " + file);
                }
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "Can't save the screenshot " + file, e);
        } finally {
            bitmap.recycle();
        }
    }
}
