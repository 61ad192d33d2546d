/*
 * Scales how far each pixel's channels sit from its weighted luminance. A 3x3 matrix mixes the
 * channels with weights 0.2126, 0.7152 and 0.0722, and the results are clamped to 0..255 and
 * written in place.
 */
package unnamed;

public final class SaturationFilter implements Filter {

    public float amount;

    public SaturationFilter() {
        this.amount = 0.5f;
    }

    @Override
    public final PixelBuffer apply(final PixelBuffer pixelBuffer) {
        // amount 0 gives scale 1 and inverse 0, which is the identity. amount -1 gives scale 0,
        // where every channel becomes the same weighted sum, a gray. Positive amounts push colors
        // further from gray.
        final float scale = 1.0f + this.amount;
        final float inverse = 1.0f - scale;
        for (int width = pixelBuffer.width, i = 0; i < width; ++i) {
            for (int height = pixelBuffer.height, j = 0; j < height; ++j) {
                final int red = pixelBuffer.getRed(i, j);
                final int green = pixelBuffer.getGreen(i, j);
                final int blue = pixelBuffer.getBlue(i, j);
                final float redFromRed = inverse * 0.2126f + scale;
                final float redFromGreen = inverse * 0.7152f;
                final float redFromBlue = inverse * 0.0722f;
                final float greenFromRed = 0.2126f * inverse;
                final float greenFromGreen = 0.7152f * inverse + scale;
                final float greenFromBlue = 0.0722f * inverse;
                final float blueFromRed = 0.2126f * inverse;
                final float blueFromGreen = 0.7152f * inverse;
                final float blueFromBlue = inverse * 0.0722f + scale;
                // Each row sums to inverse + scale = 1, so gray pixels are unchanged. Example with
                // the default 0.5: (200, 0, 0) gives red 200 * 1.3937 = 278.7, clamped to 255, and
                // green and blue 200 * -0.1063 = -21.3, clamped to 0.
                final float newRed = redFromRed * red + green * redFromGreen + blue * redFromBlue;
                final float newGreen = greenFromGreen * green + greenFromRed * red + greenFromBlue * blue;
                final float newBlue = red * blueFromRed + green * blueFromGreen + blue * blueFromBlue;
                int outRed;
                if (newRed > 255.0f) {
                    outRed = 255;
                }
                else if (newRed < 0.0f) {
                    outRed = 0;
                }
                else {
                    outRed = (int)newRed;
                }
                int outGreen;
                if (newGreen > 255.0f) {
                    outGreen = 255;
                }
                else if (newGreen < 0.0f) {
                    outGreen = 0;
                }
                else {
                    outGreen = (int)newGreen;
                }
                int outBlue;
                if (newBlue > 255.0f) {
                    outBlue = 255;
                }
                else if (newBlue < 0.0f) {
                    outBlue = 0;
                }
                else {
                    outBlue = (int)newBlue;
                }
                pixelBuffer.setRgb(i, j, outRed, outGreen, outBlue);
            }
        }
        return pixelBuffer;
    }
}
