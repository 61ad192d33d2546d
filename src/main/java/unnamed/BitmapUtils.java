package unnamed;

import android.graphics.Bitmap;

/**
 * Picture file helpers of the chat tab and the profile background (same work as BitmapCache).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The picture in the file, or null when there is none. */
    public static Bitmap decodeFile(String path) {
        return BitmapCache.loadBitmap(path);
    }

    /** The picture as base64 JPEG text for a form field. */
    public static String bitmapToString(Bitmap bitmap) {
        return BitmapCache.bitmapToString(bitmap);
    }
}
