// Stands in for the utility library's StringUtils (KJFrameForAndroid style isEmpty, commons-lang style isNotEmpty).
package unnamed;

/**
 * Null-safe emptiness checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** @return true for null or "" */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** @return true when the text holds at least one character */
    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
