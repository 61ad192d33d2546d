// Stands in for the AMap (Gaode) location SDK 1.x's AMapLocException (not served by any registry).
package unnamed;

/**
 * Why a location could not be found; code 0 means it was found.
 */
public class LocationError {

    public static final int NONE = 0;
    /** The app may not use the location service. */
    public static final int NO_PERMISSION = 12;
    /** The device has no such location provider. */
    public static final int NO_PROVIDER = 13;

    private final int errorCode;

    public LocationError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
