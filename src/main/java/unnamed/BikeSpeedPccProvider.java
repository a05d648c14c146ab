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
    public final PccReleaseHandle connectSensors() {
        String tag = this.tag;
        ActivityBoxHelper.logDebug(tag, "connect");
        if (this.releaseHandle == null) {
            this.releaseHandle = AntPlusBikeSpeedDistancePcc.requestAccess(this.context, antDeviceNumber, 0, false, resultReceiver, stateReceiver);
        }

        ActivityBoxHelper.logDebug(tag, "speedConnection requested");
        this.scheduleConnectionCheck();
        this.updateConnectionState();
        this.released = false;
        return this.releaseHandle;
    }

}
