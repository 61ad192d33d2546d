/*
 * Recolours an image by luminance. Each pixel's gray level, optionally shifted by brightness and
 * contrast, picks an entry from a 256-entry table built from gradient. Results go into a copy with
 * alpha forced opaque, and input is not written.
 */
package unnamed;

public final class DuotoneFilter implements Filter {
    public GradientColors gradient = new GradientColors();
    public float brightness;
    public float contrast;

    @Override
    public final PixelBuffer apply(PixelBuffer input) {
        ChannelBuffer channel = gradient.buildLut(256);
        int[] lutR = channel.red;
        int[] lutG = channel.green;
        int[] lutB = channel.blue;

        PixelBuffer output = input.copy();
        output.fill(0xFFFFFFFF);

        int red, green, blue;

        final int brightM = (int) (brightness * 255);
        final float v = (1 + contrast);
        final int contrastM = (int) ((v * v) * 32768) + 1;

        for (int i = 0; i < input.pixels.length; i++) {
            red = (input.pixels[i] & 0x00ff0000) >>> 16;
            green = (input.pixels[i] & 0x0000ff00) >>> 8;
            blue = (input.pixels[i] & 0x000000ff);
            // Luminance in Q15. The weights sum to 32768, so white (255,255,255) stays 255 and the
            // result is a table index in 0..255. It is kept in red from here on.
            red = (6966 * red + 23436 * green + 2366 * blue) >> 15;

            if (brightM != 0) {

                red += brightM;

                if (red > 255)
                    red = 255;
                else if (red < 0)
                    red = 0;

            }

            if (contrastM != 32769) {

                red -= 128;
                // Same Q15 contrast step as BrightnessContrastFilter, applied to the gray level
                // only. The clamp after it keeps the table index in range.
                red = ((red * contrastM >> 15) + 128);

                if (red > 255)
                    red = 255;
                else if (red < 0)
                    red = 0;

            }

            output.pixels[i] = 0xff000000 + (lutR[red] << 16) + (lutG[red] << 8)
                    + lutB[red];

        }

        return output;
    }

}
