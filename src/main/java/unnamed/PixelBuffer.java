/*
 * Keeps a bitmap's pixels in an int array, which filters read and write by (x, y) at index y *
 * width + x, and copies them into a separate output bitmap on commit. The constructor fills the
 * array with red and blue swapped and commit swaps them back, so the channel getters and setRgb
 * work on the swapped layout in between. Coordinates are not checked, so out-of-range ones throw
 * from the array access.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

public final class PixelBuffer {

    public Bitmap bitmap;
    public Bitmap output;
    int width;
    int height;
    private String format;
    protected int[] pixels;

    public PixelBuffer(final Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
        this.format = "jpg";
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        // The output bitmap is allocated here and holds no image until commit. ARGB_4444 keeps 4
        // bits per channel, so committed colors are quantized.
        this.output = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);
        this.unpackPixels();
    }

    /**
     * Limits a channel sum to 0..255, e.g. -20 becomes 0 and 300 becomes 255.
     */
    public static int clamp(int n)
    {
        if (n < 0) {
            n = 0;
        }
        else if (n > 255) {
            n = 255;
        }
        return n;
    }

    /** Reads the bitmap's pixels and swaps the red and blue channels. */
    private void unpackPixels()
    {
        this.pixels = new int[this.width * this.height];
        this.bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
        for (int y = 0; y < this.height; y++)
        {
            for (int x = 0; x < this.width; x++)
            {
                int index = y * this.width + x;
                int r = this.pixels[index] >> 16 & 0xFF;
                int g = this.pixels[index] >> 8 & 0xFF;
                int b = this.pixels[index] & 0xFF;
                this.pixels[index] = 0xFF000000 | (b << 16 | (g << 8 | r));
            }
        }
    }

    public final int getRed(final int x, final int y) {
        return (this.pixels[y * this.width + x] & 0xFF0000) >>> 16;
    }

    /**
     * Builds a fresh buffer from the bitmap, so it holds the bitmap's pixels rather than edits
     * made to this buffer's array, and it has its own output bitmap.
     */
    public final PixelBuffer copy() {
        return new PixelBuffer(this.bitmap);
    }

    public final void fill(final int color) {
        for (int i = 0; i < this.height; ++i) {
            for (int j = 0; j < this.width; ++j) {
                this.setPixel(j, i, color);
            }
        }
    }

    public final void setPixel(final int x, final int y, final int color) {
        this.pixels[y * this.bitmap.getWidth() + x] = color;
    }

    public final void setRgb(final int x, final int y, final int red, final int green, final int blue) {
        // Channel values must already be in 0..255 because nothing is masked; for example, red 256
        // spills into the alpha byte.
        this.pixels[y * this.bitmap.getWidth() + x] = -16777216 + (red << 16) + (green << 8) + blue;
    }

    public final int getGreen(final int x, final int y) {
        return (this.pixels[y * this.width + x] & 0xFF00) >>> 8;
    }

    public final void commit() {
        final IntBuffer wrap = IntBuffer.wrap(this.pixels);
        if (this.output != null) {
            // Until commit runs, output does not reflect any edits to pixels. They hold red and blue
            // swapped (the memory order of ARGB_8888 on a device, not on every host), so they are
            // swapped back and written opaque through setPixels, the same on every host.
            final int[] argb = new int[this.pixels.length];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = 0xFF000000 | (this.pixels[i] & 0xFF) << 16 | this.pixels[i] & 0xFF00 | this.pixels[i] >> 16 & 0xFF;
            }
            this.output.setPixels(argb, 0, this.width, 0, 0, this.width, this.height);
        }
        wrap.clear();
    }

    public final int getBlue(final int x, final int y) {
        return this.pixels[y * this.width + x] & 0xFF;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }
}
