/*
 * Builds a log tag by putting a fixed prefix in front of a class's simple name.
 */
package unnamed;

public final class LogTags {

    public static String tagFor(final Class<?> cls) {
        return "Androidpn_" + cls.getSimpleName();
    }
}
