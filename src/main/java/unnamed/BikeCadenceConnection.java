/*
 * Supplies the ANT+ bike cadence variant of the bike-speed data source. It reports the cadence
 * device type and opens an ANT+ cadence connection to the sensor number stored in preferences,
 * reusing any handle it already holds.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import es.zalreto.xproject.preferences.PreferencesHelper;

public final class BikeCadenceConnection extends BikeSpeedDataSource {
    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.BIKE_CADENCE;
    }

    public BikeCadenceConnection(Context context) {
        super(context);
    }

    /**
     * Access is requested only while accessHandle is null, so repeated calls return the same
     * handle. The closed flag is cleared and reset() is called on every call, even when the handle
     * is reused.
     */
    public final PccReleaseHandle requestConnection() {
        ActivityBoxHelper.logDebug(TAG, "connect");
        if (accessHandle == null) {
            accessHandle = AntPlusBikeCadencePcc.requestAccess(context, PreferencesHelper.getInstance().getCadenceSensor().intValue(), 0, false, cadenceResultReceiver, stateReceiver);
        }
        closed = false;
        reset();
        ActivityBoxHelper.logDebug(TAG, "cadenceConnection requested");
        return accessHandle;
    }
}
