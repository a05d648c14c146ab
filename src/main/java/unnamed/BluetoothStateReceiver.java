package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;

import java.util.ArrayList;

/**
 * Follows the Bluetooth adapter's state for the device search screen (registered for
 * ACTION_STATE_CHANGED once the user has turned Bluetooth on): when the adapter goes off the
 * search is stopped and the BLE connections of the search are closed; when it is back on a new
 * search starts.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final ArrayList foundDevices;
    public final BluetoothAdapter bluetoothAdapter;
    public final NavigationBarView bottomNavigation;

    public BluetoothStateReceiver(ArrayList foundDevices, BluetoothAdapter bluetoothAdapter, NavigationBarView bottomNavigation) {
        this.foundDevices = foundDevices;
        this.bluetoothAdapter = bluetoothAdapter;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        ActivityBoxHelper.logDebug("MultideviceSearchUtil", "bluetooth state " + state);
        try {
            if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                this.bottomNavigation.setSelectedItemId(R.id.btn_stop);
                MultiDeviceSearchUtil.resetDevices(this.foundDevices);
            } else if (state == BluetoothAdapter.STATE_ON && this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
                this.bottomNavigation.setSelectedItemId(R.id.btn_search);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
