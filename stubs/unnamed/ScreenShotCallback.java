// Stands in for Robotium's ViewFetcher as its ScreenshotTaker uses it (Robotium's screenshot classes are package-private).
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Finds the view that holds the whole screen of the activity.
 */
public class ScreenShotCallback {

    private final ScreenShotContext context;

    public ScreenShotCallback(ScreenShotContext context) {
        this.context = context;
    }

    /** @return the activity window's decor view, or null when the activity has no window */
    View getDecorView() {
        Window window = context.getActivity().getWindow();
        return window == null ? null : window.peekDecorView();
    }
}
