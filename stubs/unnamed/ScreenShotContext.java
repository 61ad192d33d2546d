// Stands in for Robotium's ActivityUtils as its ScreenshotTaker uses it (Robotium's screenshot classes are package-private).
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;

/**
 * The activity whose screen is taken.
 */
public class ScreenShotContext {

    private final Activity activity;

    public ScreenShotContext(Instrumentation instrumentation, Activity activity, ScreenShotConfig config) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
