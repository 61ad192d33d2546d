// Stands in for Robotium's ScreenshotTaker (package-private in Robotium): the caller drives its steps itself.
package unnamed;

import android.os.HandlerThread;
import android.view.View;

/**
 * Takes a screenshot in three steps that the caller runs: {@link #captureView()} finds the screen's
 * view, a {@link ScreenShotTask} on the UI thread draws it into a bitmap, and the
 * {@link ScreenShotSaver} on {@link #saverThread} writes the JPEG file.
 */
public class ScreenShotManager {

    public final ScreenShotContext context;
    final ScreenShotConfig config;
    private final ScreenShotCallback viewFetcher;
    public HandlerThread saverThread;
    public ScreenShotSaver saverHandler;

    public ScreenShotManager(ScreenShotContext context, ScreenShotCallback viewFetcher, ScreenShotConfig config) {
        this.context = context;
        this.viewFetcher = viewFetcher;
        this.config = config;
    }

    /** @return the view holding the whole screen, or null when there is none to take */
    public View captureView() {
        return viewFetcher.getDecorView();
    }
}
