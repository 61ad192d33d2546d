/*
 * Immutable pair of width and height, which toString prints as "WxH".
 */
package unnamed;

public final class ImageSize {

    public final int width;

    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Swaps the sides when rotation is not a multiple of 180. For example, (640, 480, 90) gives
     * 480x640, while a rotation of 0 or 180 keeps 640x480.
     */
    public ImageSize(int width, int height, int rotation) {
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder(9).append(width).append("x").append(height).toString();
    }
}
