// Stands in for Robotium's ScreenshotTaker.ScreenshotRunnable (package-private in Robotium).
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Runs on the UI thread: draws the view into a bitmap and hands it to the manager's saver.
 */
public class ScreenShotTask implements Runnable {

    private final ScreenShotManager manager;
    private final View view;
    private final String name;
    private final int quality;

    public ScreenShotTask(ScreenShotManager manager, View view, String name, int quality) {
        this.manager = manager;
        this.view = view;
        this.name = name;
        this.quality = quality;
    }

    @Override
    public void run() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        manager.saverHandler.save(bitmap, name, quality);
    }
}
