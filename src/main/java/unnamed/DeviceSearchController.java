package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The ANT+ power meter set in preferences (DeviceHandler.powerHandler): power, crank cadence and,
 * when the meter measures it, wheel speed.
 */
public final class DeviceSearchController extends AbstractDeviceController implements DeviceProvider {
    public PccReleaseHandle<AntPlusBikePowerPcc> releaseHandle;
    public AntPlusBikePowerPcc powerPcc;
    // Last wheel speed from the meter, in m/s.
    public float wheelSpeed;
    // Set once the meter gives a positive wheel speed.
    public boolean powerReceived;
    public boolean speedActive;
    // Set once the meter gives a valid crank cadence.
    public boolean cadenceValid;

    public final PowerMeterHandler accessResultReceiver = new PowerMeterHandler(this);
    public final DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver(this);

    public DeviceSearchController(Context context) {
        this.context = context;
        this.deviceId = PreferencesHelper.getInstance().getPowerSource().intValue();
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.BIKE_POWER;
    }


    /** Forgets what the last connection measured. */
    public final void reset() {
        wheelSpeed = 0.0f;
        powerReceived = false;
        speedActive = false;
        cadenceValid = false;
    }

    @Override
    public final void close() {
        if (powerPcc != null) {
            powerPcc.subscribeCalculatedPowerEvent(null);
            powerPcc.subscribeCalculatedCrankCadenceEvent(null);
            powerPcc.subscribeCalculatedWheelSpeedEvent(null);
            powerPcc = null;
        }
        if (releaseHandle != null) {
            releaseHandle.close();
            releaseHandle = null;
        }
        super.close();
    }

    @Override
    public final void releaseAccess() {
        closed = true;
        ActivityBoxHelper.logDebug(TAG, "releaseAccess ");
        if (powerPcc != null) {
            powerPcc.releaseAccess();
        } else {
            close();
        }
    }
}
