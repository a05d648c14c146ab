/*
 * Supplies the ANT+ bike speed device type to the shared SpeedCadenceHandler base. It opens an
 * AntPlusBikeSpeedDistancePcc access request that reports to the base class's resultReceiver and
 * stateReceiver.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

public final class BikeSpeedPccProvider extends SpeedCadenceHandler {

    public BikeSpeedPccProvider(Context context) {
        super(context);
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.BIKE_SPD;
    }

    @Override
    public final PccReleaseHandle requestConnection() {
        String tag = this.TAG;
        ActivityBoxHelper.logDebug(tag, "connect");
        // Access is requested only while no handle is held, so repeated calls return the same
        // handle. The notify, reset and reopen steps below still run on every call.
        if (this.accessHandle == null) {
            this.accessHandle = AntPlusBikeSpeedDistancePcc.requestAccess(this.context, deviceId, 0, false, resultReceiver, stateReceiver);
        }

        ActivityBoxHelper.logDebug(tag, "speedConnection requested");
        this.onAccessRequested();
        this.reset();
        this.closed = false;
        return this.accessHandle;
    }

}
