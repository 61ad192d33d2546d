/*
 * Overwrites each pixel of the input with a gradient colour chosen by the pixel's coordinate along
 * direction angle, given in degrees, and returns the same buffer. The lookup table is built from
 * gradient and kept between calls.
 */
package unnamed;

public final class RadialGradientFilter implements Filter {

    private ChannelBuffer cachedLut = null;

    private GradientColors cachedGradient = null;

    public float angle = 0f;

    public GradientColors gradient = new GradientColors();

    @Override
    public final PixelBuffer apply(PixelBuffer input) {
        int width = input.width;
        int height = input.height;

        // Degrees to radians; (fx, fy) is then a unit vector.
        double radians = angle * 0.0174532925;

        float fx = (float) Math.cos(radians);
        float fy = (float) Math.sin(radians);

        float w = width * fx + height * fy;
        float wx = fx * w;
        float wy = w * fy;

        // The table spans the image's extent along the direction and is at least width and height
        // long. A 100×100 image at 60 degrees needs 50 + 86.6 = 136 entries, and pixel (99,99)
        // projects to 135.
        int numEntries = Math.max(Math.max((int) Math.sqrt(wy * wy + wx * wx), width), height);

        // The table is rebuilt only when the needed length or the gradient changes, so images of
        // the same size reuse it.
        if (cachedLut == null || numEntries != cachedLut.size || gradient != cachedGradient) {
            cachedLut = gradient.buildLut(numEntries);
            cachedGradient = gradient;
        }

        int[] lutR = cachedLut.red;
        int[] lutG = cachedLut.green;
        int[] lutB = cachedLut.blue;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float projection = x * fx + y * fy;

                float xx, yy;
                xx = fx * projection;
                yy = projection * fy;

                int dist = (int) (Math.sqrt(yy * yy + xx * xx));
                input.setRgb(x, y, lutR[dist], lutG[dist], lutB[dist]);

            }
        }

        return input;
    }

}
