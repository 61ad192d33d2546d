/*
 * Filter that returns the given buffer as it is, changing no pixels.
 */
package unnamed;

public final class IdentityFilter implements Filter {

    @Override
    public final PixelBuffer apply(final PixelBuffer colorBuffer) {
        return colorBuffer;
    }

}
