package unnamed;

import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.Intent;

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

    /**
     * Sends the heart rate BleGattCallback kind 1 parsed into torque, after each measurement and
     * once with 0 after a disconnect, the same two ways BleTrainerHandler sends its values.
     */
    public final void updateState() {
        // Stamped as BleTrainerHandler and BleBikeSpeedCadenceHandler do when they send, so isActive
        // (and DeviceHandler.hasHr) counts this monitor while measurements arrive.
        this.activeTimestamp = System.currentTimeMillis();
        if (!InsetsTypes.isKaroo()) {
            Intent intent = DeviceHandler.newDataIntent(DeviceType.HEARTRATE, -1, this.torque, -1, -1.0f);
            intent.setPackage(this.context.getPackageName());
            this.context.sendBroadcast(intent);
        } else {
            DeviceHandler.sendWithKaroo(DeviceType.HEARTRATE, this.context, -1, this.torque, -1, -1.0f);
        }
    }
}
