/*
 * Recolors every pixel to one fixed hue while keeping its own saturation and lightness. Each pixel
 * is converted to HSL, its hue is replaced with the filter's hue, and the result is converted back
 * through HslColor.hueToRgb and written opaque in place. One HslColor object is reused across all
 * pixels.
 */
package unnamed;

public final class HueFilter implements Filter {

    private float h;

    public HueFilter(final float hue) {
        // The hue is clamped to 0..359 degrees. A hue of 0 takes the gray branch below, so a
        // filter built with 0 turns every pixel gray.
        this.h = Math.max(0.0f, Math.min(359.0f, hue));
    }

    @Override
    public final PixelBuffer apply(final PixelBuffer pixelBuffer) {
        final HslColor hslColor = new HslColor(this.h, 0.0f, 0.0f);
        for (int i = 0; i < pixelBuffer.width; ++i) {
            for (int j = 0; j < pixelBuffer.height; ++j) {
                final int red = pixelBuffer.getRed(i, j);
                final int green = pixelBuffer.getGreen(i, j);
                final int blue = pixelBuffer.getBlue(i, j);
                final double r = red / 255.0;
                final double g = green / 255.0;
                final double b = blue / 255.0;
                final double min = Math.min(Math.min(r, g), b);
                final double max = Math.max(Math.max(r, g), b);
                final double delta = max - min;
                hslColor.l = (float)(max + min) / 2.0f;
                // A pixel with equal channels has zero saturation, so whatever hue is applied
                // later, it comes out gray at its own lightness.
                if (delta == 0.0) {
                    hslColor.h = 0.0f;
                    hslColor.s = 0.0f;
                }
                else {
                    double saturation;
                    if (hslColor.l < 0.5) {
                        saturation = delta / (min + max);
                    }
                    else {
                        saturation = delta / (2.0 - max - min);
                    }
                    hslColor.s = (float)saturation;
                    final double deltaR = ((max - r) / 6.0 + delta / 2.0) / delta;
                    final double deltaG = ((max - g) / 6.0 + delta / 2.0) / delta;
                    final double deltaB = ((max - b) / 6.0 + delta / 2.0) / delta;
                    double hue;
                    if (r == max) {
                        hue = deltaB - deltaG;
                    }
                    else if (g == max) {
                        hue = deltaR + 0.3333333333333333 - deltaB;
                    }
                    else {
                        hue = 0.6666666666666666 + deltaG - deltaR;
                    }
                    if (hue < 0.0) {
                        ++hue;
                    }
                    if (hue > 1.0) {
                        --hue;
                    }
                    hslColor.h = (int)(hue * 360.0);
                }
                // the computed hue is replaced by the filter's fixed hue
                hslColor.h = this.h;
                byte outBlue;
                byte outGreen;
                byte outRed;
                if (hslColor.h == 0.0f) {
                    outBlue = (byte)(int)(hslColor.l * 255.0f);
                    outGreen = outBlue;
                    outRed = outBlue;
                }
                else {
                    final double hueFraction = hslColor.h / 360.0;
                    double q;
                    if (hslColor.l < 0.5) {
                        q = hslColor.l * (1.0f + hslColor.s);
                    }
                    else {
                        q = hslColor.l + hslColor.s - hslColor.l * hslColor.s;
                    }
                    final double p = 2.0f * hslColor.l - q;
                    // Example: pure red (255, 0, 0) gives l 0.5 and s 1, so q is 1 and p is 0.
                    // With hue 120 the channels read t = 2/3, 1/3 and 0, giving (0, 255, 0).
                    outRed = (byte)(int)(255.0 * HslColor.hueToRgb(p, q, hueFraction + 0.3333333333333333));
                    outGreen = (byte)(int)(255.0 * HslColor.hueToRgb(p, q, hueFraction));
                    outBlue = (byte)(int)(255.0 * HslColor.hueToRgb(p, q, hueFraction - 0.3333333333333333));
                }
                // Subtracting 16777216 sets the top byte to 0xFF, making the pixel opaque; the &
                // 0xFF masks undo the sign that the byte casts give values 128 to 255.
                pixelBuffer.setPixel(i, j, (outBlue & 0xFF) + ((outGreen & 0xFF) << 8) + ((outRed & 0xFF) << 16) - 16777216);
            }
        }
        return pixelBuffer;
    }
}
