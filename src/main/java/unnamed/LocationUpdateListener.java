/*
 * A LocationListener that forwards location updates to its LocationHandler and logs provider
 * events under the "LocationHandler" tag. An update is passed on only when its time is later than
 * owner.lastFixTime. That field is updated before sending, so repeated or out-of-order updates are
 * dropped. Status, enable and disable callbacks only log.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

public final class LocationUpdateListener implements LocationListener {

    public final LocationHandler owner;

    public LocationUpdateListener(LocationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        ActivityBoxHelper.logDebug("LocationHandler", "onLocationChanged " + location.getTime());
        // The comparison is strict. For example, with lastFixTime 1000, updates at 1000 or 900 are
        // dropped, while one at 1500 is sent and becomes the new last time.
        if (location.getTime() > owner.lastFixTime) {
            owner.lastFixTime = location.getTime();
            LocationHandler.sendLocation(owner, location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        String msg = "Provider " + provider + " ";
        ActivityBoxHelper.logDebug("LocationHandler", "onStatusChanged " + provider + " status " + status);
        // AVAILABLE logs at debug, and the two unavailable states log at warning. Any other status
        // gets only the debug line above.
        switch (status) {
            case LocationProvider.AVAILABLE:
                msg += "AVAILABLE";
                ActivityBoxHelper.logDebug("LocationHandler", msg);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                msg += "TEMPORARILY_UNAVAILABLE";
                ActivityBoxHelper.logWarning("LocationHandler", msg);
                break;
            case LocationProvider.OUT_OF_SERVICE:
                msg += "OUT_OF_SERVICE";
                ActivityBoxHelper.logWarning("LocationHandler", msg);
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        ActivityBoxHelper.logDebug("LocationHandler", "onProviderEnabled " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        ActivityBoxHelper.logDebug("LocationHandler", "onProviderDisabled " + provider);
    }
}
