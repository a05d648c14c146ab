package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Hands the fixes of the fused location provider to its LocationHandler, the newest one of each
 * batch.
 */
public final class FusedLocationCallback extends LocationCallback {
    public final LocationHandler handler;

    public FusedLocationCallback(LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        if (location != null) {
            LocationHandler.sendLocation(handler, location);
        }
    }
}
