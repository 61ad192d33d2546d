/*
 * Brightens pixels in place inside a circle around the image middle. It adds one boost to all
 * three channels, fading linearly to zero at a radius of half the smaller side.
 */
package unnamed;

public final class GlowFilter extends BulgeFilter {

    public float intensity;

    public GlowFilter() {
        this.intensity = 150.0f;
    }

    @Override
    public final PixelBuffer apply(final PixelBuffer pixelBuffer) {
        final int width = pixelBuffer.width;
        final int height = pixelBuffer.height;
        final int halfWidth = width / 2;
        final int halfHeight = height / 2;
        final int min = Math.min(halfWidth, halfHeight);
        final PointF2 pointF2 = new PointF2((float)halfWidth, (float)halfHeight);
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                final float distance = (float) Math.sqrt(Math.pow(i - pointF2.x, 2.0) + Math.pow(j - pointF2.y, 2.0));
                int red = pixelBuffer.getRed(i, j);
                int green = pixelBuffer.getGreen(i, j);
                int blue = pixelBuffer.getBlue(i, j);
                // Example: a 200 x 200 image is not needed; a 200 x 100 image gives center (100,
                // 50) and radius 50, so pixel (125, 50) is 25 away and boost 150 * 0.5 = 75 lifts
                // red 100 to 175. Sums clamp at 255, and a radius of 0 matches no pixel, so the
                // division never runs.
                if (distance < min) {
                    final float falloff = 1.0f - distance / min;
                    final float boost = this.intensity * falloff;
                    red = Math.max(0, Math.min(red + (int)boost, 255));
                    green = Math.max(0, Math.min(green + (int)boost, 255));
                    blue = Math.max(0, Math.min((int)boost + blue, 255));
                }
                pixelBuffer.setRgb(i, j, red, green, blue);
            }
        }
        return pixelBuffer;
    }
}
