package unnamed;

/**
 * Type of image scaling during decoding.
 */
public enum ImageScaleMode {
    /**
     * No scale. Image will be loaded without any scaling.
     */
    NONE,
    /**
     * Subsample original image (reduce image size) with a power of 2 factor.
     */
    IN_SAMPLE_POWER_OF_2,
    /**
     * Subsample original image (reduce image size) with an integer factor.
     */
    IN_SAMPLE_INT,
    /**
     * Scale image to exactly specified size.
     */
    EXACTLY,
    /**
     * Scale image to exactly specified size. If image aspect ratio doesn't match with specified size then image will be stretched (scaled additionally) to fill
     * specified size.
     */
    EXACTLY_STRETCHED
}
