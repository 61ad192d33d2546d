// Stands in for Robotium's Solo.Config as its ScreenshotTaker uses it (Robotium's screenshot classes are package-private).
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Where screenshots are saved: the folder Robotium-Screenshots on the external storage.
 */
public class ScreenShotConfig {

    public String screenshotSavePath = Environment.getExternalStorageDirectory() + File.separator
            + "Robotium-Screenshots" + File.separator;
}
