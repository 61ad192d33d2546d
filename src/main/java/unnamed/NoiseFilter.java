/*
 * Adds independent random noise to each channel of every pixel in place, scaled by amount, and
 * clamps each result to 0..255.
 */
package unnamed;

public final class NoiseFilter implements Filter {

    public float amount;

    public NoiseFilter() {
    	this.amount = 0.2f;
    }

    /** Random value in [-255, 255]; the arguments are not used. */
    private static int randomOffset(final int lower, final int upper) {
        final int min = Math.min(-255, 255);
        final int max = Math.max(-255, 255);
        return min + (int)(Math.random() * (max - min + 1));
    }

    @Override
    public final PixelBuffer apply(final PixelBuffer pixelBuffer) {
        // amount becomes a fixed-point factor out of 32768, so the default 0.2 gives 6553. An
        // amount below 1/32768 gives 0 and leaves pixels unchanged.
        final int strength = (int)(this.amount * 32768.0f);
        for (int width = pixelBuffer.width, i = 0; i < width; ++i) {
            for (int height = pixelBuffer.height, j = 0; j < height; ++j) {
                int red = pixelBuffer.getRed(i, j);
                int green = pixelBuffer.getGreen(i, j);
                int blue = pixelBuffer.getBlue(i, j);
                if (strength != 0) {
                    final int noiseRed = randomOffset(-255, 255) * strength;
                    final int noiseGreen = randomOffset(-255, 255) * strength;
                    final int noiseBlue = randomOffset(-255, 255) * strength;
                    // The shift divides by 32768, rounding toward negative infinity. For example,
                    // offset 100 gives 655300 >> 15 = 19 and offset -100 gives -20, so the noise
                    // stays within about plus or minus 255 * amount.
                    final int newRed = (noiseRed >> 15) + red;
                    final int newGreen = green + (noiseGreen >> 15);
                    final int newBlue = blue + (noiseBlue >> 15);
                    if (newRed > 255) {
                        red = -1;
                    }
                    else if (newRed < 0) {
                        red = 0;
                    }
                    else {
                        // The byte cast turns 128..255 negative, and the -1 written on overflow is
                        // a byte pattern too; the & 0xFF when writing maps both back, so -1
                        // becomes 255.
                        red = (byte)newRed;
                    }
                    if (newGreen > 255) {
                        green = -1;
                    }
                    else if (newGreen < 0) {
                        green = 0;
                    }
                    else {
                        green = (byte)newGreen;
                    }
                    if (newBlue > 255) {
                        blue = -1;
                    }
                    else if (newBlue < 0) {
                        blue = 0;
                    }
                    else {
                        blue = (byte)newBlue;
                    }
                }
                pixelBuffer.setRgb(i, j, red & 0xFF, green & 0xFF, blue & 0xFF);
            }
        }
        return pixelBuffer;
    }
}
