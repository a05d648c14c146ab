/*
 * Reports whether location is enabled on a LocationManager.
 */
package unnamed;

import android.location.LocationManager;
import android.os.Build;

import java.util.WeakHashMap;

public abstract class LocationHelper {
    public static boolean isLocationEnabled(LocationManager locationmanager) {
        // From API 28 the check is delegated; earlier, location counts as enabled when either the
        // network or the gps provider is enabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AndroidApiCompat.isLocationEnabled(locationmanager) : locationmanager.isProviderEnabled("network") || locationmanager.isProviderEnabled("gps");
    }

    static {
        new WeakHashMap<>();
    }
}
