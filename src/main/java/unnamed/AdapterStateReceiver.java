package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BleDeviceConnection.resetAdapter after it turns the Bluetooth adapter off: once
 * the adapter reports STATE_OFF it is turned back on when enable is set, and the receiver
 * unregisters itself.
 */
public final class AdapterStateReceiver extends BroadcastReceiver {
    public final boolean enable;

    public AdapterStateReceiver(boolean enable) {
        this.enable = enable;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        ActivityBoxHelper.logDebug("BleScan", "adapter state " + state);
        if (state != BluetoothAdapter.STATE_OFF) {
            return;
        }
        try {
            context.unregisterReceiver(this);
            if (this.enable) {
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
