package unnamed;

/**
 * Indicates loaded image source
 */
public enum LoadSource {
    /**
     * Where a loaded image came from: network, disc cache or memory cache.
     */
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
