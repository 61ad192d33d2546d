// Stands in for the AMap (Gaode) location SDK 1.x's LocationManagerProxy (not served by any registry), over android.location.
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the device's location with the system's network provider ("lbs"), and with GPS too when
 * enabled, looks up its address and city with the Geocoder, and tells the listeners on the main
 * thread.
 */
public class LocationProxy {

    private static LocationProxy instance;

    private final Context context;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService geocoding = Executors.newSingleThreadExecutor();
    private final List<Updates> updates = new ArrayList<Updates>();
    private boolean gpsEnabled;

    private LocationProxy(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context, Locale.getDefault());
    }

    /** The one proxy of the application that the context belongs to. */
    public static synchronized LocationProxy getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new LocationProxy(application);
        }
        return instance;
    }

    /**
     * Asks for a location at least every minTime milliseconds or minDistance metres. The provider
     * "lbs" is the network location; other names go to the system as they are.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationResultListener listener) {
        Updates request = new Updates("lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider,
                minTime, minDistance, listener);
        updates.add(request);
        request.start(request.provider, request.systemListener);
        if (gpsEnabled) {
            request.start(LocationManager.GPS_PROVIDER, request.gpsListener);
        }
    }

    /** Also uses GPS for the requested updates, or stops using it. */
    public void setGpsEnabled(boolean enabled) {
        if (enabled == gpsEnabled) {
            return;
        }
        gpsEnabled = enabled;
        for (Updates request : updates) {
            if (enabled) {
                request.start(LocationManager.GPS_PROVIDER, request.gpsListener);
            } else {
                manager.removeUpdates(request.gpsListener);
            }
        }
    }

    /** One listener's request and the system listeners that feed it. */
    private final class Updates {
        final String provider;
        final long minTime;
        final float minDistance;
        final LocationResultListener listener;
        final LocationListener systemListener = new Forwarder();
        final LocationListener gpsListener = new Forwarder();

        Updates(String provider, long minTime, float minDistance, LocationResultListener listener) {
            this.provider = provider;
            this.minTime = minTime;
            this.minDistance = minDistance;
            this.listener = listener;
        }

        void start(String name, LocationListener systemListener) {
            if (manager == null || !manager.getAllProviders().contains(name)) {
                fail(name, LocationError.NO_PROVIDER);
                return;
            }
            try {
                manager.requestLocationUpdates(name, minTime, minDistance, systemListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    found(last);
                }
            } catch (SecurityException e) {
                fail(name, LocationError.NO_PERMISSION);
            }
        }

        void fail(String name, int code) {
            final LocationResult result = new LocationResult(new Location(name), new LocationError(code), null, null);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationResult(result);
                }
            });
        }

        /** Looks up the address off the main thread, then tells the listener. */
        void found(final Location location) {
            geocoding.execute(new Runnable() {
                @Override
                public void run() {
                    String address = null;
                    String city = null;
                    try {
                        if (Geocoder.isPresent()) {
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                                    location.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Address first = addresses.get(0);
                                address = first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : null;
                                city = first.getLocality() != null ? first.getLocality() : first.getAdminArea();
                            }
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        // the fix is still good without its address
                    }
                    final LocationResult result = new LocationResult(location,
                            new LocationError(LocationError.NONE), address, city);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLocationResult(result);
                        }
                    });
                }
            });
        }

        private final class Forwarder implements LocationListener {
            @Override
            public void onLocationChanged(Location location) {
                found(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        }
    }
}
