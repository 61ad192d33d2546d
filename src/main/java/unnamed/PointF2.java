/*
 * Mutable pair of float coordinates, used as filter centers.
 */
package unnamed;

public final class PointF2 {

    public float x;
    public float y;

    public PointF2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
}
