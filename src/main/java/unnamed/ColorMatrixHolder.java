/*
 * Groups four color matrices, which the constructor leaves null, with hue, saturation and
 * brightness amounts set to zero, plus a privately held bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public final class ColorMatrixHolder {

    public ColorMatrix rotationMatrix;
    public ColorMatrix saturationMatrix;
    public ColorMatrix brightnessMatrix;
    public ColorMatrix contrastMatrix;
    public float hueShift;
    public float saturationAmount;
    public float brightnessAmount;
    private Bitmap bitmap;

    public ColorMatrixHolder(final Bitmap bitmap) {
        this.hueShift = 0.0f;
        this.saturationAmount = 0.0f;
        this.brightnessAmount = 0.0f;
        this.bitmap = bitmap;
    }
}
