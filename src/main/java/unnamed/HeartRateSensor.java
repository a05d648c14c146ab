/*
 * BLE connection to a heart-rate sensor, using the sensor address saved in preferences, and it
 * reports the HEARTRATE device type. It has no speed factor: the getter returns 0 and the setter
 * ignores its argument.
 */
package unnamed;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.preferences.PreferencesHelper;

public final class HeartRateSensor extends BleSensorConnection {
    public final String tag2;

    public HeartRateSensor(Context context) {
        super(context, PreferencesHelper.getInstance().getBleHrSensor());
        // Holds the simple class name, "HeartRateSensor".
        this.tag2 = HeartRateSensor.class.getSimpleName();
    }

    @Override
    public final BluetoothGattCallback createGattCallback() {
        return new BleGattCallback(this, 0);
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.HEARTRATE;
    }

    @Override
    public final float getSpeedFactor() {
        return 0.0f;
    }

    @Override
    public final void setSpeedFactor(float f) {
    }
}
