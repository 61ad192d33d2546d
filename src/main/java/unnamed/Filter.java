/*
 * Contract for one image step: take a pixel buffer and return the result.
 */
package unnamed;

public interface Filter {

    PixelBuffer apply(PixelBuffer colorBuffer);

}
