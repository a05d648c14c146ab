package unnamed;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * The scan a BleSensorConnection starts, filtered to its address, when its device has no cached
 * name yet: the first result stops the scan and connects GATT to the found device, as the
 * connection does directly for a named device.
 */
public final class ScanCallbackImpl extends ScanCallback {
    public final BleSensorConnection connection;

    public ScanCallbackImpl(BleSensorConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BleSensorConnection connection = this.connection;
        BluetoothDevice device = result.getDevice();
        if (device == null || !device.getAddress().equalsIgnoreCase(connection.address)) {
            return;
        }
        try {
            BluetoothLeScannerCompat.getScanner().stopScan(this);
            ActivityBoxHelper.logDebug(connection.tag, "scan found " + device.getName() + ", connectGatt");
            connection.device = device;
            connection.gatt = device.connectGatt(connection.context, false, connection.gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "scan connect ", connection.tag);
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        ActivityBoxHelper.logError(this.connection.tag, "scan failed " + errorCode);
    }
}
