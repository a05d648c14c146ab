/*
 * Collects device location fixes and rebroadcasts them inside the app. The constructor calls
 * findProviders right away, and when both location permissions are granted it registers either a
 * Play services fused client or one platform LocationManager provider at a one-second interval.
 * sendLocation takes a fix, keeps non-zero coordinates in static fields, updates the stored user
 * when needed, smooths speed and altitude through filters guarded by the instance lock, and sends
 * a DEVICES_DATA broadcast. releaseLocation undoes the registrations and clears locationSent, so
 * the next fix reseeds the altitude filter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.WorkSource;

import androidx.core.content.ContextCompat;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class LocationHandler
{
    /**
     * A coordinate equal to this value on either axis counts as no position; the static last
     * coordinates start at it, and sendLocation and storeLocationToUser skip any position that has
     * it.
     */
    private static final double invalidCoordinateValue = 0.0d;
    /**
     * Shared by every instance and read by storeLocationToUser; sendLocation writes them only from
     * a fix whose two coordinates are both non-zero.
     */
    public static double lastLongitude = invalidCoordinateValue;
    public static double lastLatitude = invalidCoordinateValue;
    /**
     * Read once at construction; findProviders uses it to choose the fused client over the
     * platform providers.
     */
    public final boolean playServicesAvailable;
    public final LocationUpdateListener locationListener = new LocationUpdateListener(this);
    public FusedLocationCallback locationCallback;
    /**
     * When set, a fix with non-zero coordinates makes sendLocation call releaseLocation, so
     * updates stop after the first usable position.
     */
    public boolean pendingRelease;
    public final Context context;
    /**
     * These flags record which platform provider findProviders registered, so releaseLocation only
     * flushes and removes that one; networkRequested also stands for the passive provider.
     */
    public boolean gpsRequested;
    public boolean networkRequested;
    public LocationManager gpsLocationManager;
    public LocationManager networkLocationManager;
    public FusedLocationProviderClient fusedLocationClient;
    public boolean released;
    public long lastFixTime;
    /**
     * Created in sendLocation on the first fix after construction or release, seeded with five
     * copies of that fix's altitude.
     */
    public RollingAverage altitudeFilter;
    public short searchState;
    /**
     * Last smoothed speed. Zero means stopped, which raises the dead band that a new reading must
     * pass in smoothSpeed.
     */
    public float averageSpeed;
    /**
     * When true, sendLocation writes every valid fix into the user and passes the user to
     * LocationRepository, even if the user already has a location.
     */
    public boolean forceUpdate;
    /**
     * Stays false until a broadcast succeeds; while it is false, the next fix rebuilds the
     * altitude filter.
     */
    public boolean locationSent;
    public RollingAverage speedFilter;

    /**
     * findProviders runs before the constructor returns, so location updates are requested as soon
     * as the object exists, provided the permissions are granted.
     */
    public LocationHandler(Context context)
    {
        this.context = context;
        released = false;
        playServicesAvailable = Vin.playServicesAvailable;
        findProviders(context);
    }

    /**
     * Readings below a dead band count as zero: 1.05 while averageSpeed is zero, and 1.0 once
     * moving. For example, with averageSpeed 0 a reading of 1.03 is pushed as 0, but with
     * averageSpeed 2.0 it is pushed as 1.03. A filtered value of 1.0 or less resets averageSpeed
     * to zero. The method returns averageSpeed, or the input as adjusted so far if the filter
     * throws.
     */
    public final synchronized float smoothSpeed(float speed)
    {
        try
        {
            float s = speed;
            float filterFactor = (averageSpeed == 0.0f) ? 1.05F : 1.0F;
            if (speed < filterFactor)
                speed = 0.0f;

            speedFilter.push(speed);
            s = speedFilter.floatValue();
            if (s > 1.0F)
                averageSpeed = s;
            else
                averageSpeed = 0.0f;

            ActivityBoxHelper.logDebug("LocationHandler", "averageSpeed " + averageSpeed);
            speed = averageSpeed;
        }
        catch (Exception ex)
        {
            ErrorReporter2.getInstance().recordException(ex);
        }

        return speed;
    }

    /**
     * Static entry point that takes the handler as an argument. Any exception ends the method and
     * goes to ErrorReporter2, skipping the broadcast and leaving locationSent unchanged.
     */
    public static void sendLocation(LocationHandler controller, Location loc)
    {
        try
        {
            ActivityBoxHelper.logDebug("LocationHandler", "sendLocation " + loc.getProvider() + " " + DateUtils.formatTime(loc.getTime()));

            if (!controller.locationSent)
            {
                // altitudeFilter is only assigned here in this class, so skipping this step would
                // leave it null for the push below. Filling all five slots with the current
                // altitude starts the filter from this fix instead of from empty history.
                Double[] defaultHistory = new Double[]{loc.getAltitude(), loc.getAltitude(), loc.getAltitude(), loc.getAltitude(), loc.getAltitude()};
                controller.altitudeFilter = new RollingAverage(defaultHistory);
            }

            // Both coordinates must be non-zero for the fix to update the stored position; speed
            // and altitude are broadcast either way.
            if (loc.getLongitude() != invalidCoordinateValue && loc.getLatitude() != invalidCoordinateValue)
            {
                lastLongitude = loc.getLongitude();
                lastLatitude = loc.getLatitude();

                // Writes the position into the user only when the user has none yet or forceUpdate
                // is set, then hands that user to LocationRepository.
                if (!PreferencesHelper.getInstance().getUser().hasLocation() || controller.forceUpdate)
                {
                    storeLocationToUser(PreferencesHelper.getInstance().getUser());
                    LocationRepository.getInstance().updateUser(PreferencesHelper.getInstance().getUser());
                }

                // This fix is still broadcast below after the release, and locationSent is set to
                // true again after releaseLocation cleared it.
                if (controller.pendingRelease)
                    controller.releaseLocation();
            }

            double elevation = loc.getAltitude();
            float speed = controller.smoothSpeed(loc.getSpeed());
            ActivityBoxHelper.logDebug("LocationHandler", "writeToUI s:" + speed + ", e: " + elevation + " lat:long " + loc.getLatitude() + ":" + loc.getLongitude());

            // Holds the same lock as the synchronized smoothSpeed, so this altitude update never
            // overlaps with a speed update on the same handler.
            synchronized (controller)
            {
                controller.altitudeFilter.push(elevation);
                elevation = controller.altitudeFilter.doubleValue();
            }

            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            DeviceType type = DeviceType.GEOCACHE;
            Intent intent = new Intent("DEVICES_DATA");
            intent.putExtra("device.type", type.getIntValue());

            // A negative speed is left out of the extras, so receivers find no speed key for it.
            if (speed >= 0.0f)
                intent.putExtra("speed", speed);

            intent.putExtra("altitude", elevation);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            // Limiting the intent to this app's package means only receivers in this app get the
            // broadcast.
            intent.setPackage(controller.context.getPackageName());
            controller.context.sendBroadcast(intent);

            // Set only once the broadcast has been sent; a failure earlier leaves it false, so the
            // altitude filter is reseeded on the next fix.
            controller.locationSent = true;
        }
        catch (Exception ex)
        {
            ErrorReporter2.getInstance().recordException(ex);
        }
    }

    /**
     * Can be called when nothing was registered, because each step checks its own field first.
     */
    public final void releaseLocation()
    {
        try
        {
            ActivityBoxHelper.logDebug("LocationHandler", "releaseAccess");

            if (fusedLocationClient != null)
            {
                // Delivers any pending fused fixes before the callback is removed.
                fusedLocationClient.flushLocations();
                fusedLocationClient.removeLocationUpdates(locationCallback);
                released = true;
            }

            LocationUpdateListener listener = locationListener;

            // requestFlush exists only from API 31. Each flush has its own try block, so a failed
            // flush still lets the removals below run.
            if (gpsLocationManager != null && gpsRequested && Build.VERSION.SDK_INT >= 31)
            {
                try
                {
                    gpsLocationManager.requestFlush(LocationManager.GPS_PROVIDER, listener, 0);
                }
                catch (Exception ex)
                {
                    ActivityBoxHelper.logDebug("LocationHandler", "flush location error " + ex);
                }
            }

            if (networkLocationManager != null && networkRequested && Build.VERSION.SDK_INT >= 31)
            {
                try
                {
                    networkLocationManager.requestFlush(LocationManager.NETWORK_PROVIDER, listener, 0);
                }
                catch (Exception ex)
                {
                    ActivityBoxHelper.logDebug("LocationHandler", "flush location error " + ex);
                }
            }

            if (gpsLocationManager != null && gpsRequested)
            {
                // Clearing the flags keeps a second release from removing again and lets a later
                // findProviders start fresh.
                gpsLocationManager.removeUpdates(listener);
                gpsRequested = false;
            }

            if (networkLocationManager != null && networkRequested)
            {
                networkRequested = false;
                networkLocationManager.removeUpdates(listener);
            }

            // With locationSent cleared, the next fix reseeds the altitude filter; the fused
            // callback is dropped along with its registration.
            released = true;
            locationCallback = null;
            locationSent = false;
        }
        catch (Exception ex)
        {
            // Errors while releasing the location sources are ignored.
        }
    }

    /**
     * Returns false without prompting when neither the GPS nor the network provider is enabled; a
     * provider check that throws counts as disabled. Otherwise it returns whether both location
     * permissions are granted. When promptIfMissing is set and a permission is missing, it also
     * shows a dialog built with DialogClickListener5 and still returns false.
     */
    public static boolean checkLocationAvailable(final BaseActivity activity, boolean promptIfMissing)
    {
        LocationManager service = (LocationManager)activity.getSystemService("location");
        ActivityBoxHelper.logDebug("LocationHandler", "queryLocation ");
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try
        {
            gps_enabled = service.isProviderEnabled("gps");
            ActivityBoxHelper.logDebug("LocationHandler", "gps_enabled " + gps_enabled);
        }
        catch (Exception ex)
        {
            ActivityBoxHelper.logError("LocationHandler", "gps_enabled fails!");
        }

        try
        {
            network_enabled = service.isProviderEnabled("network");
            ActivityBoxHelper.logDebug("LocationHandler", "network_enabled " + network_enabled);
        }
        catch (Exception ex)
        {
            ActivityBoxHelper.logError("LocationHandler", "network_enabled fails!");
        }

        ActivityBoxHelper.logDebug("LocationHandler", "service available: " + (gps_enabled || network_enabled));
        if (!gps_enabled && !network_enabled)
            return false;

        // A result of 0 is PackageManager.PERMISSION_GRANTED, and both fine and coarse permissions
        // must be granted for this to be true.
        boolean fineLocation = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        ActivityBoxHelper.logDebug("LocationHandler", "permissions: " + fineLocation);
        if (promptIfMissing && !fineLocation)
        {
            ActivityBoxHelper.logDebug("LocationHandler", "missing permissions");
            String message = activity.getString(R.string.dialog_click_listener3_toast_38e);
            DialogClickListener5 listener = new DialogClickListener5(activity, 1);
            DialogHelper.showDialog(activity, message, listener, null);
        }

        return fineLocation;
    }

    /**
     * Resets the per-search state, then registers at most one source. Without both permissions it
     * registers nothing; with Play services it uses the fused client; otherwise it uses the first
     * enabled platform provider among gps, network and passive.
     */
    public final void findProviders(Context context)
    {
        ActivityBoxHelper.logDebug("LocationHandler", "SEARCH");
        searchState = 0;
        // Three-slot speed history with 0 as its starting value, rebuilt on every search so
        // earlier speeds do not carry over.
        speedFilter = new RollingAverage(new Float[3], Float.valueOf(0.0f));
        averageSpeed = 0.0f;
        locationSent = false;

        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0)
        {
            ActivityBoxHelper.logDebug("LocationHandler", "checkSelfPermission returns false. Location data not Available ");
        }
        else if (playServicesAvailable)
        {
            ActivityBoxHelper.logDebug("LocationHandler", "googlePlayServices available");
            ActivityBoxHelper.logDebug("LocationHandler", "googlePlayServicesAvailable -> FusedLocation");

            Context appContext = this.context.getApplicationContext();
            // getFusedLocationProviderClient initializes LocationServices on first use.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext);

            ActivityBoxHelper.logDebug("LocationHandler", "requestLocationUpdates");
            // Checks the same priority value that is passed to the request builder below.
            DrawableUtils.validatePriority(100);
            long requestSizeLong = 1000L;

            // Requests updates every 1000 ms and accepts them as often as every 500 ms, the
            // smaller of 500 and the interval.
            LocationRequest locationRequest = new LocationRequest.Builder(100, requestSizeLong)
                    .setMinUpdateIntervalMillis(Math.min(500L, requestSizeLong)).build();
            locationCallback = new FusedLocationCallback(this);

            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
        else
        {
            ActivityBoxHelper.logDebug("LocationHandler", "googlePlayServices not Available");

            try
            {
                // The criteria only feed getBestProvider for logging; the provider actually used
                // is chosen by the checks below.
                Criteria criteria = new Criteria();
                criteria.setAccuracy(1);
                criteria.setAltitudeRequired(true);

                gpsLocationManager = (LocationManager)this.context.getSystemService("location");
                String best = gpsLocationManager.getBestProvider(criteria, false);
                ActivityBoxHelper.logDebug("LocationHandler", "BEST_PROVIDER " + best);

                if (Build.VERSION.SDK_INT >= 28)
                    ActivityBoxHelper.logDebug("LocationHandler", "isLocationEnabled " + gpsLocationManager.isLocationEnabled());

                List<String> allProviders = gpsLocationManager.getAllProviders();

                for (String provider : allProviders)
                    ActivityBoxHelper.logDebug("LocationHandler", "provider " + provider + " enabled " + gpsLocationManager.isProviderEnabled(provider));

                boolean gpsEnabled = gpsLocationManager.isProviderEnabled("gps");

                LocationUpdateListener listener = locationListener;

                if (gpsEnabled)
                {
                    gpsRequested = true;
                    ActivityBoxHelper.logDebug("LocationHandler", "GPS_PROVIDER requestLocationUpdates");

                    long requestSizeLong = 1000L;
                    // A 0 m minimum distance means updates arrive on the 1000 ms timer even when
                    // the device does not move.
                    gpsLocationManager.requestLocationUpdates("gps", requestSizeLong, 0.0F, listener);
                }
                else if (gpsLocationManager.isProviderEnabled("network"))
                {
                    networkRequested = true;
                    networkLocationManager = (LocationManager)this.context.getSystemService("location");

                    ActivityBoxHelper.logDebug("LocationHandler", "NETWORK_PROVIDER requestLocationUpdates");

                    long requestSizeLong = 1000L;
                    networkLocationManager.requestLocationUpdates("network", requestSizeLong, 0.0F, listener);
                }
                else if (gpsLocationManager.isProviderEnabled("passive"))
                {
                    // The passive provider is tracked through the network flag and manager, so
                    // releaseLocation removes it in its network branch.
                    networkRequested = true;
                    networkLocationManager = (LocationManager)this.context.getSystemService("location");

                    ActivityBoxHelper.logDebug("LocationHandler", "PASSIVE_PROVIDER requestLocationUpdates");

                    long requestSizeLong = 1000L;
                    networkLocationManager.requestLocationUpdates("passive", requestSizeLong, 0.0F, listener);
                }

                if (!gpsRequested && !networkRequested)
                    ActivityBoxHelper.logError("LocationHandler", "Location data not Available ");
            }
            catch (Throwable ex)
            {
                // Throwable is caught, so a platform failure here leaves the handler constructed
                // but with no updates registered.
                ActivityBoxHelper.logDebug("LocationHandler", "findProviders fails: " + ex);
            }
        }
    }

    /**
     * Copies the shared last coordinates into the given user and sets the device-location
     * preference, but only when both coordinates are non-zero.
     */
    public static void storeLocationToUser(User client)
    {
        if (lastLongitude != invalidCoordinateValue && lastLatitude != invalidCoordinateValue)
        {
            client.setLongitude(lastLongitude);
            client.setLatitude(lastLatitude);
            PreferencesHelper.getInstance().setDeviceLocation(true);
        }
    }
}
