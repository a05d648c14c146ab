/*
 * Receives scan events for the multi-device search screen and feeds them back into that activity.
 * Each failure goes to the activity's BLE log, then is either only logged, retried once through an
 * adapter reset, or shown as a dialog. Results are deduplicated by address in the activity's
 * deviceMap, and each new device is handed to the UI thread.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public final class MultiDeviceScanCallback extends ScanCallback {
    /**
     * Set after the single adapter reset for error code 2 and cleared by any scan result, so a
     * second code 2 with no result in between shows the dialog.
     */
    public boolean retried;
    public final Activity_MultiDeviceSearch activity;

    public MultiDeviceScanCallback(Activity_MultiDeviceSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFailed(int i) {
        Activity_MultiDeviceSearch activity = this.activity;
        activity.sendBleLog(ErrorLogger.withPrefix(i, "Scan failed "));
        if (i == 1) {
            ActivityBoxHelper.logError(activity.tag, "onScanFailed 1");
        } else if (this.retried || i != 2) {
            DialogHelper.showMessage(activity, String.format(activity.getString(R.string.multi_device_scan_callback_message), Integer.valueOf(i)));
        } else {
            // Error code 2: try one recovery before reporting the failure
            this.retried = true;
            BleDeviceConnection.resetAdapter(false);
        }
    }

    @Override
    public void onScanResult(int i, ScanResult scanResult) {
        Activity_MultiDeviceSearch activity = this.activity;
        try {
            this.retried = false;
            BluetoothDevice bluetoothDevice = scanResult.getDevice();
            if (bluetoothDevice == null) {
                return;
            }
            ActivityBoxHelper.logDebug(activity.tag, "result address " + bluetoothDevice.getAddress() + " type: " + BleDeviceConnection.describeDeviceClass(bluetoothDevice));
            // Only the first result per address is logged, stored and posted; later reports from
            // the same device stop here.
            if (!activity.deviceMap.containsKey(bluetoothDevice.getAddress())) {
                activity.sendBleLog("Scan result " + bluetoothDevice.getAddress() + " " + bluetoothDevice.getName());
                activity.deviceMap.put(bluetoothDevice.getAddress(), bluetoothDevice);
                ActivityBoxHelper.logDebug(activity.tag, "device discovered  " + bluetoothDevice.getAddress());
                ActivityBoxHelper.logDebug(activity.tag, "device name  " + bluetoothDevice.getName());
                activity.runOnUiThread(new TaskRunnable(this, bluetoothDevice, i, 1));
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }
}
