package unnamed;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers typed by the user.
 */
public final class PhoneUtils {

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private PhoneUtils() {
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
