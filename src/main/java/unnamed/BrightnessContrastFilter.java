/*
 * Adjusts each pixel of the buffer in place, first adding a brightness offset to every channel and
 * then scaling the channel's distance from mid-gray 128 by a contrast gain. It clamps to 0..255
 * after each step and returns the same buffer.
 */
package unnamed;

public final class BrightnessContrastFilter implements Filter {

    /**
     * Fraction of full scale added to each channel. It may be negative; 0.25 gives an offset of
     * 63.
     */
    public float brightness = 0.25f;

    public float contrast = 0.0f;

    @Override
    public final PixelBuffer apply(PixelBuffer pixbuf) {
        int x, y, width, height, red, green, blue;
        width = pixbuf.width;
        height = pixbuf.height;
        // Offset in channel units, (int)(0.25 × 255) = 63. Values under 1/255 truncate to 0, which
        // skips the brightness step.
        final int brightM = (int) (brightness * 255);
        final float v = (1 + contrast);
        // Contrast gain in Q15 fixed point, (1 + contrast)² × 32768 plus one. Contrast 0 gives
        // 32769, the value tested below to skip the step. Contrast 0.5 gives 73729, so red 160
        // becomes (32 × 73729 >> 15) + 128 = 200.
        final int contrastM = (int) ((v * v) * 32768) + 1;

        for (y = 0; y < height; y++)
            for (x = 0; x < width; x++) {
                red = pixbuf.getRed(x, y);
                green = pixbuf.getGreen(x, y);
                blue = pixbuf.getBlue(x, y);

                if (brightM != 0) {
                    red += brightM;
                    green += brightM;
                    blue += brightM;

                    if (red > 255)
                        red = 255;
                    else if (red < 0)
                        red = 0;

                    if (green > 255)
                        green = 255;
                    else if (green < 0)
                        green = 0;

                    if (blue > 255)
                        blue = 255;
                    else if (blue < 0)
                        blue = 0;
                }

                if (contrastM != 32769) {
                    // The brightness step is applied and clamped first, so contrast scales the
                    // shifted value.
                    red = ((red - 128) * contrastM >> 15) + 128;
                    green = ((green - 128) * contrastM >> 15) + 128;
                    blue = ((blue - 128) * contrastM >> 15) + 128;

                    if (red > 255)
                        red = 255;
                    else if (red < 0)
                        red = 0;

                    if (green > 255)
                        green = 255;
                    else if (green < 0)
                        green = 0;

                    if (blue > 255)
                        blue = 255;
                    else if (blue < 0)
                        blue = 0;
                }

                pixbuf.setRgb(x, y, red, green, blue);

            }

        return pixbuf;
    }

}
