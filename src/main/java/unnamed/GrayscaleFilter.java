/*
 * Tones an image in two passes. First each pixel's channels are remapped in place through chained
 * products. Then the result is drawn through a zero-saturation ColorMatrix onto a new RGB_565
 * bitmap. The returned PixelBuffer wraps that new bitmap, while input keeps the first-pass
 * colours.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class GrayscaleFilter implements Filter {

    @Override
    public final PixelBuffer apply(PixelBuffer input) {
        int x, y, width, height;
        int oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue;
        width = input.width;
        height = input.height;

        for (y = 0; y < height; y++)
            for (x = 0; x < width; x++) {
                oldRed = input.getRed(x, y);
                oldGreen = input.getGreen(x, y);
                oldBlue = input.getBlue(x, y);
                // Each new channel feeds the next. abs keeps the products non-negative, so only an
                // upper cap is needed. Gray 100 gives red 200 × 100 >> 8 = 78, then green 178 × 78
                // >> 8 = 54, then blue 47.
                newRed = Math.abs(oldRed + 2 * oldGreen - oldBlue) * oldRed >> 8;
                if (newRed > 255)
                    newRed = 255;

                newGreen = Math.abs(newRed + 2 * oldBlue - oldGreen) * newRed >> 8;
                if (newGreen > 255)
                    newGreen = 255;

                newBlue = Math.abs(newRed + 2 * oldBlue - newGreen) * newGreen >> 8;
                if (newBlue > 255)
                    newBlue = 255;

                input.setRgb(x, y, newRed, newGreen, newBlue);
            }

        // commit() runs before output is read, and the second pass draws from that bitmap.
        input.commit();
        Bitmap tmpBitmap = input.output;

        int w = tmpBitmap.getWidth();
        int h = tmpBitmap.getHeight();
        Bitmap bmpGrayScale = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(tmpBitmap, 0, 0, paint);
        return new PixelBuffer(bmpGrayScale);
    }

}
