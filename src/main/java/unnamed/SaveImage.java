/*
 * A serializable record of a saved image, holding its path, subtitle, folded flag, x/y offsets and
 * a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class SaveImage implements Serializable {
    private static final long serialVersionUID = 1L;
    public String saveImagePath;
    public String subtitle;
    public boolean isFolded;
    /**
     * Marked transient, so serialization skips the bitmap and it comes back null after
     * deserializing.
     */
    public transient Bitmap yinjiBitmap;
    public int offsetX;
    public int offsetY;

    @Override
    public final String toString() {
        return "SaveImage [saveImagePath=" + saveImagePath + ", subtitle="
                + subtitle + ", isZhefu=" + isFolded + ", yinjiBitmap="
                + yinjiBitmap + ", x=" + offsetX + ", y=" + offsetY + "]";
    }
}
