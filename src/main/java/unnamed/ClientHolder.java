/*
 * Holds one shared RtcClient in a static field, which stays null until something assigns it.
 */
package unnamed;

/**
 * 全局共享的client
 */
public final class ClientHolder {
    public static RtcClient client = null;
}
