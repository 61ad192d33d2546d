package unnamed;

/**
 * Reasons why an image load failed
 */
public enum FailType {
    /**
     * UNKNOWN is the catch-all when no other reason applies.
     */
    IO_ERROR,
    DECODING_ERROR,
    NETWORK_DENIED,
    OUT_OF_MEMORY,
    UNKNOWN
}
