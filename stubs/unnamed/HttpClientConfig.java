// Stands in for KJFrameForAndroid 2.x's org.kymjs.kjframe.http.HttpConfig (not served by any registry).
package unnamed;

/**
 * Settings of one {@link HttpClient}.
 */
public class HttpClientConfig {

    /** Milliseconds a request waits in the queue before it starts. */
    public int delayMillis = 0;

    /** Connect and read timeout of a request, in milliseconds. */
    public int timeoutMillis = 5000;

    /**
     * Minutes an answer may be taken from a cache. This client keeps no cache, so it always asks the
     * server, which is what the callers' value 0 asks for.
     */
    public int cacheExpiry = 0;
}
