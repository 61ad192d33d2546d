/*
 * Darkens pixels away from the centre in place and returns the same buffer. A pixel's squared
 * distance from the centre, with the longer axis scaled to the shorter, is compared with a
 * threshold set by strength. Past that threshold each channel is multiplied by a factor that falls
 * quadratically toward zero as the distance nears width2.
 */
package unnamed;

/**
 * 此滤镜的效果是当前四边的颜色比中间部分更深，颜色按一个圆形渐变，强度越大渐变越接近四角。
 */
public final class VignetteFilter implements Filter {

    /**
     * 滤镜应用的范围，取值在 0 到 1.0f 之间。
     */
    public float strength;

    public VignetteFilter() {
        strength = 0.5f;
    }

    @Override
    public final PixelBuffer apply(PixelBuffer src) {
        // 计算短边与长边之比，以 0x8000 表示 1
        int scale;
        if (src.width > src.height) scale = (src.height << 15) / src.width;
        else scale = (src.width << 15) / src.height;

        int width = src.width >> 1;
        int height = src.height >> 1;
        // width2 is the unscaled squared distance from centre to corner, e.g. a 1000x1000 image
        // gives 500² + 500² = 500000, and strength 0.5 sets both upmost and divider to 250000.
        int width2 = width * width + height * height;

        int upmost = (int) (width2 * (1 - this.strength));
        int divider = width2 - upmost;

        for (int ix = 0; ix < src.width; ++ix) {
            for (int iy = 0; iy < src.height; ++iy) {
                int r = src.getRed(ix, iy);
                int g = src.getGreen(ix, iy);
                int b = src.getBlue(ix, iy);
                // 记录当前坐标到画面中心的距离
                int x = width - ix;
                int y = height - iy;

                // 将较大的一边的距离进行缩放，以达到圆形颜色渐变的效果
                if (src.width > src.height) x = (x * scale) >> 15;
                else y = (y * scale) >> 15;
                int dist = (x * x + y * y);
                if (dist > upmost) {
                    // f is (width2 - dist) / divider in 8-bit fixed point, and squaring then >>16
                    // multiplies a channel by (f/256)², e.g. dist 375000 gives f 128 and f² 16384,
                    // so 200 becomes 50.
                    int f = ((width2 - dist) << 8) / divider;
                    f = f * f;
                    int tmp1 = (r * f) >> 16;
                    int tmp2 = (g * f) >> 16;
                    int tmp3 = (b * f) >> 16;
                    if (tmp1 > 0xFF) tmp1 = 0xFF;
                    else if (tmp1 < 0) tmp1 = 0;
                    r = (byte) tmp1;
                    if (tmp2 > 0xFF) tmp2 = 0xFF;
                    else if (tmp2 < 0) tmp2 = 0;
                    g = (byte) tmp2;
                    if (tmp3 > 0xFF) tmp3 = 0xFF;
                    else if (tmp3 < 0) tmp3 = 0;
                    b = (byte) tmp3;
                }
                // The byte casts can leave values negative, and & 0xFF brings them back into 0 to
                // 255, e.g. (byte) 200 is -56 and -56 & 0xFF is 200.
                src.setRgb(ix, iy, r & 0xFF, g & 0xFF, b & 0xFF);
            }
        }

        return src;
    }

}
