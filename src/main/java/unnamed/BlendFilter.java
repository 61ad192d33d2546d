/*
 * Blends an overlay buffer into a base buffer in place, pixel by pixel. For each channel, the case
 * picked by blendMode turns the base and overlay values into a blend value, which is then
 * cross-faded with the base by opacity. The result overwrites the base buffer, which is also
 * returned, and the overlay is only read. Both buffers are indexed with the base buffer's width
 * and height, so the overlay must be at least that large. Modes outside 1..12 keep the overlay
 * value, so they give a plain cross-fade.
 */
package unnamed;

public final class BlendFilter{

    /**
     * Weight of the blend value in the final mix, expected in 0..1; each call to blend turns it
     * into an integer alpha out of 255.
     */
    public float opacity;
    /**
     * Selects the case in blend; values 1 to 12 pick a mode, and anything else falls to default.
     */
    public int   blendMode;

    public BlendFilter() {
        this.opacity = 0.9f;
        this.blendMode = BlendMode.DEFAULT;
    }

    public final PixelBuffer blend(final PixelBuffer pixelBuffer, final PixelBuffer overlay) {
        // The default opacity 0.9 gives alpha 229 and inverseAlpha 26; the cast truncates, so 0.5
        // gives 127.
        final int alpha = (int)(255.0f * this.opacity);
        final int inverseAlpha = 255 - alpha;
        for (int width = pixelBuffer.width, i = 0; i < width; ++i) {
            for (int height = pixelBuffer.height, j = 0; j < height; ++j) {
                final int red = pixelBuffer.getRed(i, j);
                final int green = pixelBuffer.getGreen(i, j);
                final int blue = pixelBuffer.getBlue(i, j);
                int blendRed = overlay.getRed(i, j);
                int blendGreen = overlay.getGreen(i, j);
                int blendBlue = overlay.getBlue(i, j);
                // Each case replaces the three blend values with its result, computed from the
                // base (red, green, blue) and overlay (blendRed, blendGreen, blendBlue) values;
                // every case keeps its results inside 0..255.
                switch (this.blendMode) {
                    case 1:
                        // add
                        blendRed += red;
                        blendGreen += green;
                        blendBlue = blue + blendBlue;
                        // Each sum is capped at 255, e.g. base 200 plus overlay 100 gives 255.
                        if (blendRed > 255) {
                            blendRed = 255;
                        }
                        if (blendGreen > 255) {
                            blendGreen = 255;
                        }
                        if (blendBlue > 255) {
                            blendBlue = 255;
                        }
                        break;

                    case 2: {
                        // sum minus 255, floored at 0
                        final int sumRed = red + blendRed;
                        // Green is summed in place while red and blue use temporaries, but all
                        // three follow the same rule, e.g. 200 + 100 gives 45 and 100 + 100 gives
                        // 0.
                        blendGreen += green;
                        final int sumBlue = blendBlue + blue;
                        if (sumRed < 255) {
                            blendRed = 0;
                        }
                        else {
                            blendRed = sumRed - 255;
                        }
                        if (blendGreen < 255) {
                            blendGreen = 0;
                        }
                        else {
                            blendGreen -= 255;
                        }
                        blendBlue = sumBlue < 255 ? 0 : sumBlue - 255;
                        break;
                    }
                    case 3: {
                        // multiply
                        blendRed = red * blendRed / 255;
                        // Dividing by 255 keeps the product in 0..255, e.g. 200 * 128 / 255
                        // truncates to 100; a white overlay leaves the base unchanged.
                        blendGreen = green * blendGreen / 255;
                        blendBlue = blue * blendBlue / 255;
                        break;
                    }
                    case 4: {
                        // The overlay value picks the formula: below 128 the base is multiplied by
                        // twice the overlay, and from 128 up the inverted values are multiplied
                        // and inverted back. Example: base 100, overlay 200 gives 255 - 155 * 2 *
                        // 55 / 255 = 255 - 66 = 189.
                        if (blendRed < 128) {
                            blendRed = red * 2 * blendRed / 255;
                        }
                        else {
                            blendRed = 255 - (255 - red) * 2 * (255 - blendRed) / 255;
                        }
                        if (blendGreen < 128) {
                            blendGreen = green * 2 * blendGreen / 255;
                        }
                        else {
                            blendGreen = 255 - (255 - green) * 2 * (255 - blendGreen) / 255;
                        }
                        if (blendBlue < 128) {
                            blendBlue = blue * 2 * blendBlue / 255;
                        }
                        else {
                            blendBlue = 255 - (255 - blue) * 2 * (255 - blendBlue) / 255;
                        }
                        break;
                    }
                    case 5: {
                        // color dodge
                        final int dodgeRed = (red << 8) / (255 - (blendRed != 255 ? blendRed : 254));
                        // The base, scaled by 256, is divided by the inverted overlay. An overlay
                        // of 255 would divide by zero, so 254 is used in the divisor, and the
                        // guarded branches below then leave that channel at 255. Example: base
                        // 100, overlay 55 gives 25600 / 200 = 128, while overlay 155 gives 256,
                        // capped to 255.
                        final int dodgeGreen = (green << 8) / (255 - (blendGreen != 255 ? blendGreen : 254));
                        final int dodgeBlue = (blue << 8) / (255 - (blendBlue != 255 ? blendBlue : 254));
                        if (blendRed != 255) {
                            if (dodgeRed < 255) {
                                blendRed = dodgeRed;
                            }
                            else {
                                blendRed = 255;
                            }
                        }
                        if (blendGreen != 255) {
                            if (dodgeGreen < 255) {
                                blendGreen = dodgeGreen;
                            }
                            else {
                                blendGreen = 255;
                            }
                        }
                        if (blendBlue != 255) {
                            if (dodgeBlue < 255) {
                                blendBlue = dodgeBlue;
                            }
                            else {
                                blendBlue = 255;
                            }
                        }
                        break;
                    }
                    case 6: {
                        // color burn
                        final int burnRed = 255 - ((255 - red) << 8) / (blendRed != 0 ? blendRed : 1);
                        // An overlay of 0 is divided as 1, and the checks below then leave that
                        // channel at 0. Example: base 200, overlay 128 gives 255 - 55 * 256 / 128
                        // = 145; results of 0 or less become 0.
                        final int burnGreen = 255 - ((255 - green) << 8) / (blendGreen != 0 ? blendGreen : 1);
                        final int burnBlue = 255 - ((255 - blue) << 8) / (blendBlue != 0 ? blendBlue : 1);
                        if (blendRed != 0) {
                            if (burnRed > 0) {
                                blendRed = burnRed;
                            }
                            else {
                                blendRed = 0;
                            }
                        }
                        if (blendGreen != 0) {
                            if (burnGreen > 0) {
                                blendGreen = burnGreen;
                            }
                            else {
                                blendGreen = 0;
                            }
                        }
                        if (blendBlue != 0) {
                            if (burnBlue > 0) {
                                blendBlue = burnBlue;
                            }
                            else {
                                blendBlue = 0;
                            }
                        }
                        break;
                    }
                    case 7: {
                        // lighten
                        if (blendRed <= red) {
                            blendRed = red;
                        }
                        if (blendGreen <= green) {
                            blendGreen = green;
                        }
                        if (blendBlue <= blue) {
                            blendBlue = blue;
                        }
                        break;
                    }
                    case 8: {
                        // darken
                        if (blendRed > red) {
                            blendRed = red;
                        }
                        if (blendGreen > green) {
                            blendGreen = green;
                        }
                        if (blendBlue > blue) {
                            blendBlue = blue;
                        }
                        break;
                    }
                    case 9: {
                        // The base is squared and divided by the inverted overlay, capped at 255.
                        // As in case 5, an overlay of 255 is divided as 254 and the channel then
                        // stays 255. Example: base 100, overlay 155 gives 10000 / 100 = 100, and
                        // overlay 205 gives 200.
                        final int reflectRed = red * red / (255 - (blendRed != 255 ? blendRed : 254));
                        final int reflectGreen = green * green / (255 - (blendGreen != 255 ? blendGreen : 254));
                        final int reflectBlue = blue * blue / (255 - (blendBlue != 255 ? blendBlue : 254));
                        if (blendRed != 255) {
                            if (reflectRed < 255) {
                                blendRed = reflectRed;
                            }
                            else {
                                blendRed = 255;
                            }
                        }
                        if (blendGreen != 255) {
                            if (reflectGreen < 255) {
                                blendGreen = reflectGreen;
                            }
                            else {
                                blendGreen = 255;
                            }
                        }
                        if (blendBlue != 255) {
                            if (reflectBlue < 255) {
                                blendBlue = reflectBlue;
                            }
                            else {
                                blendBlue = 255;
                            }
                        }
                        break;
                    }
                    case 10: {
                        // The roles of case 9 are swapped: the overlay is squared and divided by
                        // the inverted base, and a base of 255 is divided as 254. Example: overlay
                        // 100, base 155 gives 10000 / 100 = 100.
                        blendRed = blendRed * blendRed / (255 - (red != 255 ? red : 254));
                        blendGreen = blendGreen * blendGreen / (255 - (green != 255 ? green : 254));
                        blendBlue = blendBlue * blendBlue / (255 - (blue != 255 ? blue : 254));
                        // A base of 255 forces the channel to 255 and drops the quotient;
                        // otherwise the quotient is capped at 255.
                        if (red == 255) {
                            blendRed = red;
                        }
                        else if (blendRed >= 255) {
                            blendRed = 255;
                        }
                        if (green == 255) {
                            blendGreen = green;
                        }
                        else if (blendGreen >= 255) {
                            blendGreen = 255;
                        }
                        if (blue == 255) {
                            blendBlue = blue;
                        }
                        else if (blendBlue >= 255) {
                            blendBlue = 255;
                        }
                        break;
                    }
                    case 11: {
                        // Overlay values below 128 subtract: base + 2 * overlay - 255, floored at
                        // 0. Values from 128 up add: base + 2 * (overlay - 128), capped at 255.
                        // Example: base 100 with overlay 64 gives 228 - 255, so 0; with overlay
                        // 192 it gives 228; overlay 128 leaves the base as it is.
                        if (blendRed < 128) {
                            blendRed = blendRed * 2 + red;
                            if (blendRed < 255) {
                                blendRed = 0;
                            }
                            else {
                                blendRed -= 255;
                            }
                        }
                        else {
                            blendRed = (blendRed - 128) * 2 + red;
                            if (blendRed > 255) {
                                blendRed = 255;
                            }
                        }
                        if (blendGreen < 128) {
                            blendGreen = blendGreen * 2 + green;
                            if (blendGreen < 255) {
                                blendGreen = 0;
                            }
                            else {
                                blendGreen -= 255;
                            }
                        }
                        else {
                            blendGreen = (blendGreen - 128) * 2 + green;
                            if (blendGreen > 255) {
                                blendGreen = 255;
                            }
                        }
                        if (blendBlue < 128) {
                            blendBlue = blendBlue * 2 + blue;
                            if (blendBlue < 255) {
                                blendBlue = 0;
                            }
                            else {
                                blendBlue -= 255;
                            }
                        }
                        else {
                            blendBlue = (blendBlue - 128) * 2 + blue;
                            if (blendBlue > 255) {
                                blendBlue = 255;
                            }
                        }
                        break;
                    }
                    case 12: {
                        // black overlay pixels take the base color
                        if (blendRed == 0 && blendGreen == 0 && blendBlue == 0) {
                            // Only an exact (0, 0, 0) overlay matches; any other overlay pixel
                            // keeps its own values as the blend value.
                            blendBlue = blue;
                            blendGreen = green;
                            blendRed = red;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // The blend value is cross-faded with the base, and the shift divides by 256
                // rather than 255, so white on white at opacity 0.9 gives (255 * 26 + 255 * 229)
                // >> 8 = 254. Inputs in 0..255 keep the result in 0..254, so no clamp is needed.
                pixelBuffer.setRgb(i, j, (red * inverseAlpha + blendRed * alpha) >> 8, (blendGreen * alpha + green * inverseAlpha) >> 8, (blendBlue * alpha + blue * inverseAlpha) >> 8);
            }
        }
        return pixelBuffer;
    }
}
