package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage. Callers append sub paths such as "userHead/headlogo.jpg".
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The app folder, ending with a separator; it is created when missing. */
    public static String getRootPath() {
        File root = new File(Environment.getExternalStorageDirectory(), "mpvideo");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath() + File.separator;
    }
}
