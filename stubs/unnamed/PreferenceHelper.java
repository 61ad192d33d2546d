// Stands in for KJFrameForAndroid 2.x's org.kymjs.kjframe.utils.PreferenceHelper (not served by any registry).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in named private SharedPreferences files.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    private static SharedPreferences file(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        file(context, fileName).edit().putString(key, value).commit();
    }

    /** @return the stored value, or null */
    public static String getString(Context context, String fileName, String key) {
        return getString(context, fileName, key, null);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return file(context, fileName).getString(key, defValue);
    }

    public static String getStringOrDefault(Context context, String fileName, String key, String defValue) {
        return getString(context, fileName, key, defValue);
    }

    /** @return the stored value, or null */
    public static String getPrefsValue(Context context, String fileName, String key) {
        return getString(context, fileName, key, null);
    }

    public static String getPrefsValueOrDefault(Context context, String fileName, String key, String defValue) {
        return getString(context, fileName, key, defValue);
    }

    /** Removes every value of the file. */
    public static void clear(Context context, String fileName) {
        file(context, fileName).edit().clear().commit();
    }
}
