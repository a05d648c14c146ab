/*
 * Connection for a Bluetooth LE speed and cadence sensor, reported as the BIKE_SPDCAD device type:
 * it supplies a GATT callback bound to this handler, turns wheel revolution deltas into distance,
 * and broadcasts validated cadence and speed.
 */
package unnamed;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.Intent;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

public final class BleBikeSpeedCadenceHandler extends BleSensorConnection {

    /**
     * Wheel speed calibration of this handler; each sensor keeps its own, starting at 1.
     */
    public float calibrationFactor;

    public BleBikeSpeedCadenceHandler(Context context, String str) {
        super(context, str);
        this.wheelInvalidCount = 0;
        this.crankInvalidCount = 0;
        // -1 marks that there is no cadence reading.
        this.cadence = -1;
        this.speedFactor = 1.0f;
        calibrationFactor = 1.0f;
        loadSpeedFactor();
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.BIKE_SPDCAD;
    }

    @Override
    public final BluetoothGattCallback createGattCallback() {
        return new BleSpeedCadenceGattCallback(this);
    }

    @Override
    public final float computeDistance(int wheelRevs) {
        ActivityBoxHelper.logDebug("BleBscHandler", "getDistance " + (wheelRevs - lastWheelRevs) + " with WC " + this.wheelCircumference);
        return (wheelRevs - lastWheelRevs) * this.wheelCircumference * 3.6f;
    }

    /**
     * The speed factor is read from and written to calibrationFactor, not the inherited
     * speedFactor field.
     */
    @Override
    public final float getSpeedFactor() {
        return calibrationFactor;
    }

    @Override
    public final void setSpeedFactor(float f) {
        calibrationFactor = f;
    }

    public final void broadcastSpeedCadence() {
        activeTimestamp = System.currentTimeMillis();
        ActivityBoxHelper.logDebug("BleBscHandler", "writeToUI BSC -> c:" + this.cadence + ",s:" + speed);
        boolean b = this.cadenceValid;
        int cadence;
        // Cadence is kept only when flagged valid and within 0 to 200, otherwise reset to -1;
        // speed becomes -1 when invalid or negative. The sensor counts as active once either value
        // is positive, and a broadcast limited to this app's package goes out when either value is
        // non-negative, with speed divided by 3.6 (36 becomes 10).
        if (b && !((cadence = this.cadence) > 200.0f) && cadence >= 0) {
            updateCadence();
        } else {
            this.cadence = -1;
        }
        if (!speedValid || speed < 0.0f) {
            speed = -1.0f;
        }
        int currentCadence = this.cadence;
        if (currentCadence > 0 || speed > 0.0f) {
            active = true;
        }
        if (currentCadence >= 0 || speed >= 0.0f) {
            Intent arg2 = DeviceHandler.newDataIntent(DeviceType.BIKE_SPDCAD, -1, -1, currentCadence, speed / 3.6f);
            Context arg3 = this.context;
            arg2.setPackage(arg3.getPackageName());
            arg3.sendBroadcast(arg2);
            return;
        }
        ActivityBoxHelper.logDebug("BleBscHandler", "invalid data: skip BSC");
    }
}
