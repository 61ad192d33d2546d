// Stands in for the AMap (Gaode) location SDK 1.x's AMapLocation (not served by any registry).
package unnamed;

import android.location.Location;

/**
 * A location fix with its street address and city, or the error that kept it from being found.
 */
public class LocationResult extends Location {

    private final LocationError error;
    private final String address;
    private final String city;

    public LocationResult(Location location, LocationError error, String address, String city) {
        super(location);
        this.error = error;
        this.address = address;
        this.city = city;
    }

    public LocationError getError() {
        return error;
    }

    /** @return the street address, or null when it is not known */
    public String getAddress() {
        return address;
    }

    /** @return the city, or null when it is not known */
    public String getCity() {
        return city;
    }
}
