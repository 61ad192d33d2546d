package unnamed;

/**
 * Network helper that the application keeps a (null) field of; no member of it is used.
 */
public final class NetworkHelper {
}
