package unnamed;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The BLE heart-rate monitor named in preferences, used when no ANT+ monitor is set. Its GATT
 * events are handled by BleGattCallback kind 1, which parses the heart rate measurement.
 */
public final class BleHeartRateHandler extends BleSensorConnection {
    public final String logTag;

    public BleHeartRateHandler(Context context) {
        // The preference is read once, at construction.
        super(context, PreferencesHelper.getInstance().getBleHrSensor());
        this.logTag = BleHeartRateHandler.class.getSimpleName();
    }

    @Override
    public final BluetoothGattCallback createGattCallback() {
        return new BleGattCallback(this, 1);
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.HEARTRATE;
    }

    @Override
    public final float getSpeedFactor() {
        // A heart-rate monitor has no speed factor.
        return 0.0f;
    }

    @Override
    public final void setSpeedFactor(float f) {
    }
}
