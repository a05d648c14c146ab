package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * Follows the Bluetooth adapter while BleDeviceConnection.resetAdapter turns it off: once it is
 * off it is turned on again when enable is set, and the receiver goes away when the reset is over
 * (adapter on again, or left off).
 */
public final class AdapterStateReceiver extends BroadcastReceiver {
    public final boolean enable;

    public AdapterStateReceiver(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        ActivityBoxHelper.logDebug("BleScan", "adapter state " + state);
        try {
            if (state == BluetoothAdapter.STATE_OFF && enable) {
                BluetoothAdapter.getDefaultAdapter().enable();
            } else if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                // Registered on the application context by resetAdapter.
                PreferencesHelper.getInstance().getContext().unregisterReceiver(this);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
