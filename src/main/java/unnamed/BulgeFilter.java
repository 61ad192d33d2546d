/*
 * Warps the image around a center by inverse mapping. Each output pixel inside the radius samples
 * a source point at scale times its offset from the center, bilinearly interpolated from four
 * clamped neighbours; pixels outside the radius keep the source color. Samples come from a copy,
 * so writes to the given buffer, which is returned, never feed later samples. center is given as
 * fractions of width and height, and radius as a fraction of the smaller side.
 */
package unnamed;

/**
 * Bulge distortion around a center point; the falloff is
 * 1 - distance / radius.
 */
public class BulgeFilter implements Filter {

    public PointF2 center;
    /**
     * Used in scale = 1 - strength * falloff^2; with the default 1.5 the center gets scale -0.5,
     * so it samples a point mirrored through the center.
     */
    public float strength;
    public float radius;

    public BulgeFilter() {
        this.radius = 0.5f;
        this.strength = 1.5f;
        this.center = new PointF2(0.5f, 0.5f);
    }

    @Override
    public PixelBuffer apply(final PixelBuffer pixelBuffer) {
        final int width = pixelBuffer.width;
        final int height = pixelBuffer.height;
        final int centerX = (int)(width * this.center.x);
        final int centerY = (int)(height * this.center.y);
        final float maxRadius = Math.min(width, height) * this.radius;
        final PixelBuffer copy = pixelBuffer.copy();
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                // falloff is 1 at the center and 0 at maxRadius. Example: a 200 x 200 image has
                // center (100, 100) and maxRadius 100, so pixel (150, 100) is 50 away, giving
                // falloff 0.5 and scale 0.625.
                final float falloff = 1.0f - (float) Math.sqrt((i - centerX) * (i - centerX) + (j - centerY) * (j - centerY)) / maxRadius;
                int newRed;
                int newGreen;
                int newBlue;
                if (falloff > 0.0f) {
                    final float scale = 1.0f - falloff * (this.strength * falloff);
                    // Continuing the example, srcX = 50 * 0.625 + 100 = 131.25, so x0 is 131,
                    // fracX 0.25 and x1 132; sampling nearer the center magnifies the image.
                    final float srcX = (i - centerX) * scale + centerX;
                    final float srcY = scale * (j - centerY) + centerY;
                    int x0 = (int)srcX;
                    final float fracX = srcX - x0;
                    int x1;
                    if (fracX > 0.0f) {
                        x1 = x0 + 1;
                    }
                    else {
                        x1 = x0;
                    }
                    int y0 = (int)srcY;
                    final float fracY = srcY - y0;
                    int y1;
                    if (fracY > 0.0f) {
                        y1 = y0 + 1;
                    }
                    else {
                        y1 = y0;
                    }
                    // Clamping comes after the fractions are taken, so at the border the edge
                    // pixel is repeated.
                    if (x0 < 0) {
                        x0 = 0;
                    }
                    else if (x0 >= width) {
                        x0 = width - 1;
                    }
                    if (x1 < 0) {
                        x1 = 0;
                    }
                    else if (x1 >= width) {
                        x1 = width - 1;
                    }
                    if (y0 < 0) {
                        y0 = 0;
                    }
                    else if (y0 >= height) {
                        y0 = height - 1;
                    }
                    if (y1 < 0) {
                        y1 = 0;
                    }
                    else if (y1 >= height) {
                        y1 = height - 1;
                    }
                    final int red = copy.getRed(x0, y0);
                    final int green = copy.getGreen(x0, y0);
                    final int blue = copy.getBlue(x0, y0);
                    final int red2 = copy.getRed(x1, y0);
                    final int green2 = copy.getGreen(x1, y0);
                    final int blue2 = copy.getBlue(x1, y0);
                    final int red3 = copy.getRed(x1, y1);
                    final int green3 = copy.getGreen(x1, y1);
                    final int blue3 = copy.getBlue(x1, y1);
                    final int red4 = copy.getRed(x0, y1);
                    final int green4 = copy.getGreen(x0, y1);
                    final int blue4 = copy.getBlue(x0, y1);
                    // bilinear interpolation of the four neighbours
                    newRed = (int)(red3 * fracY * fracX + (red * (1.0f - fracY) * (1.0f - fracX) + red2 * (1.0f - fracY) * fracX)
                            + red4 * fracY * (1.0f - fracX));
                    // The four weights sum to 1 and the cast truncates; with fracY 0 and fracX
                    // 0.25, values 100 and 200 give 125.
                    newGreen = (int)(green * (1.0f - fracY) * (1.0f - fracX) + green2 * (1.0f - fracY) * fracX + green3 * fracY * fracX
                            + green4 * fracY * (1.0f - fracX));
                    newBlue = (int)(blue4 * fracY * (1.0f - fracX)
                            + (blue * (1.0f - fracY) * (1.0f - fracX) + blue2 * (1.0f - fracY) * fracX + blue3 * fracY * fracX));
                }
                else {
                    // The copy holds the bitmap's values, not earlier edits made to this buffer.
                    newRed = copy.getRed(i, j);
                    newGreen = copy.getGreen(i, j);
                    newBlue = copy.getBlue(i, j);
                }
                pixelBuffer.setRgb(i, j, newRed, newGreen, newBlue);
            }
        }
        return pixelBuffer;
    }

}
