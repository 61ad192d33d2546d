/*
 * Lightens pixels in place by their squared distance from the centre, with the longer axis scaled
 * so equal offsets trace an ellipse fitting the image. The centre is unchanged and edges get
 * lighter.
 */
package unnamed;

public final class VignetteFilter2 implements Filter {
    public float strength = 0.8f;

    @Override
    public final PixelBuffer apply(PixelBuffer pixbuf) {

        int width = pixbuf.width;
        int height = pixbuf.height;

        // Short side over long side in Q15: 200×100 gives (100 << 15) / 200 = 16384, which is 0.5.
        int aspectRatio;
        if (width > height)
            aspectRatio = (height << 15) / width;
        else
            aspectRatio = (width << 15) / height;

        int halfWidth = width >> 1;
        int halfHeight = height >> 1;

        int max = halfWidth * halfWidth + halfHeight * halfHeight;

        // Roughly max × strength, the squared distance that adds a full 255. A 200×100 image has
        // max 12500, so 0.8 gives about 10000.
        int midPoint = max - (int) (max * (1.0f - strength));


        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int r = pixbuf.getRed(x, y);
                int g = pixbuf.getGreen(x, y);
                int b = pixbuf.getBlue(x, y);

                int dx = halfWidth - x;
                int dy = halfHeight - y;
                if (width > height)
                    dx = (dx * aspectRatio) >> 15;
                else
                    dy = (dy * aspectRatio) >> 15;

                float distance = (dx * dx + dy * dy);

                // At corner (0,0) of 200×100, dx 100 scales to 50 and dy is 50, so distance is
                // 5000 and c is about 127. The compound += on an int truncates the sum.
                float c = distance / midPoint * 255;

                r += c;
                g += c;
                b += c;

                if (r > 255)
                    r = 255;
                else if (r < 0)
                    r = 0;

                if (g > 255)
                    g = 255;
                else if (g < 0)
                    g = 0;

                if (b > 255)
                    b = 255;
                else if (b < 0)
                    b = 0;

                pixbuf.setRgb(x, y, r, g, b);

            }
        return pixbuf;
    }
}
