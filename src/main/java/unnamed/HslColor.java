/*
 * Holds hue, saturation and lightness values, plus the hue-to-channel step that HueFilter uses to
 * convert back to RGB.
 */
package unnamed;

public final class HslColor {

    public float h;
    public float s;
    public float l;

    public HslColor(final float h, final float s, final float l) {
        this.h = h;
        this.s = s;
        this.l = l;
    }

    /**
     * t is wrapped once by 1, then read piecewise: ramp up, q, ramp down, p. Example: p 0.2, q 0.8
     * and t 0.1 give 0.56.
     */
    static double hueToRgb(double p, double q, double t) {
        if (t < 0.0) {
            ++t;
        }
        if (t > 1.0) {
            --t;
        }
        if (6.0 * t < 1.0) {
            double diff = q - p;
            return p + t * (diff * 6.0);
        }
        if (2.0 * t < 1.0) {
            return q;
        }
        if (3.0 * t < 2.0) {
            return p + (2.0 / 3.0 - t) * (q - p) * 6.0;
        }
        return p;
    }
}
