/*
 * Ties a Bluetooth LE sensor connection to the ANT+ bike power device type, supplying a GATT
 * callback built from this connection and the value 2, and keeping its speed factor in a static
 * field.
 */
package unnamed;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

public final class BikePowerPlugin extends BleSensorConnection {
    /**
     * Static, so every instance shares one factor. Each constructor resets it to 2.0 before
     * loadSpeedFactor runs.
     */
    public static float scaleFactor;

    @Override
    public final BluetoothGattCallback createGattCallback() {
        return new BleGattCallback(this, 2);
    }

    public BikePowerPlugin(Context context, String ble_mac) {
        super(context, ble_mac);
        // The default is written before loadSpeedFactor so that anything that method stores ends
        // up as the final value; this write also changes the factor every existing instance sees.
        BikePowerPlugin.scaleFactor = 2.0F;
        loadSpeedFactor();
    }

    @Override
    public final float getSpeedFactor() {
        return scaleFactor;
    }

    @Override
    public final void setSpeedFactor(float factor) {
        // Writes the shared static, so the change is visible through getSpeedFactor on every
        // instance.
        BikePowerPlugin.scaleFactor = factor;
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.BIKE_POWER;
    }

}
