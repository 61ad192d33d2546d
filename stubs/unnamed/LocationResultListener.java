// Stands in for the AMap (Gaode) location SDK 1.x's AMapLocationListener (not served by any registry).
package unnamed;

import android.location.LocationListener;

/**
 * Told of every location that {@link LocationProxy} finds, on the main thread.
 */
public interface LocationResultListener extends LocationListener {

    void onLocationResult(LocationResult location);
}
