/*
 * Sharpens with a 3x3 kernel that weights the center by strength + 8 and each of the eight
 * neighbours by -1. It reads from a copy because the buffer is first filled with 16777215. Each
 * result is written one pixel up and left of its center, so the last two columns and rows keep the
 * fill value, which commit turns white.
 */
package unnamed;

public final class SharpenFilter implements Filter {

    int strength;

    public SharpenFilter() {
        this.strength = 1;
    }

    @Override
    public final PixelBuffer apply(final PixelBuffer pixelBuffer) {
        final int height = pixelBuffer.height;
        final int width = pixelBuffer.width;
        final PixelBuffer copy = pixelBuffer.copy();
        pixelBuffer.fill(16777215);
        final int[] kernel = { -1, -1, -1, -1, this.strength + 8, -1, -1, -1, -1 };
        for (int i = 1; i < width - 1; ++i) {
            for (int j = 1; j < height - 1; ++j) {
                int sumRed = 0;
                int sumGreen = 0;
                int sumBlue = 0;
                int index = 0;
                for (int dy = -1; dy <= 1; ++dy) {
                    for (int dx = -1; dx <= 1; ++dx) {
                        final int red = copy.getRed(i + dx, j + dy);
                        final int green = copy.getGreen(i + dx, j + dy);
                        final int blue = copy.getBlue(i + dx, j + dy);
                        sumRed += red * kernel[index];
                        sumGreen += kernel[index] * green;
                        sumBlue += kernel[index] * blue;
                        ++index;
                    }
                }
                // The weights sum to strength, so a flat area of 100 stays 100 at the default
                // strength 1; sums outside 0..255 are clamped.
                pixelBuffer.setRgb(i - 1, j - 1, PixelBuffer.clamp(sumRed), PixelBuffer.clamp(sumGreen), PixelBuffer.clamp(sumBlue));
            }
        }
        return pixelBuffer;
    }
}
