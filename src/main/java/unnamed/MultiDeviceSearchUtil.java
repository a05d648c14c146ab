package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.widget.ArrayAdapter;

import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.preferences.BluetoothHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

/**
 * The device search screen's helper (log tag "MultideviceSearchUtil"): holds the screen and its
 * device list adapter, opens a BLE connection per paired device, closes the connections of a search
 * and builds the service filters of a restricted BLE scan.
 */
public final class MultiDeviceSearchUtil {
    public final Activity_MultiDeviceSearch activity;
    public final ArrayAdapter adapter;
    public final ArrayList items;

    public MultiDeviceSearchUtil(Activity_MultiDeviceSearch activity, ArrayAdapter adapter, ArrayList items) {
        this.activity = activity;
        this.adapter = adapter;
        this.items = items;
    }

    /** Closes the GATT link of every BleDeviceConnection of the last search and empties the list. */
    public static void resetDevices(ArrayList foundDevices) {
        if (foundDevices == null) {
            return;
        }
        for (Object device : foundDevices) {
            if (device instanceof BleDeviceConnection) {
                ((BleDeviceConnection) device).disconnectGatt();
            }
        }
        foundDevices.clear();
    }

    /** True when the default Bluetooth adapter has bonded devices. */
    public static boolean hasPairedDevices() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return false;
            }
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            return bonded != null && !bonded.isEmpty();
        } catch (SecurityException e) {
            ActivityBoxHelper.logError("MultideviceSearchUtil", "hasPairedDevices " + e);
            return false;
        }
    }

    /**
     * Connects to each bonded device not yet in deviceMap, as the scan callback does for a scan
     * result, so paired sensors are listed without waiting for an advertisement.
     */
    public final void addPairedDevices(BluetoothAdapter bluetoothAdapter, HashMap deviceMap, ArrayList foundDevices) {
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded == null) {
            return;
        }
        for (BluetoothDevice device : bonded) {
            if (deviceMap.containsKey(device.getAddress())) {
                continue;
            }
            deviceMap.put(device.getAddress(), device);
            try {
                foundDevices.add(new BleDeviceConnection(activity, bluetoothAdapter, device.getAddress()));
                ActivityBoxHelper.logDebug("MultideviceSearchUtil", "paired device " + device.getAddress());
            } catch (Exception e) {
                ErrorLogger2.logError(e, "error paired device ", "MultideviceSearchUtil");
            }
        }
    }

    /** One scan filter per service UUID the app reads, for a scan restricted to known sensors. */
    public static ArrayList<ScanFilter> getRestrictedDevices() {
        ArrayList<ScanFilter> filters = new ArrayList<>();
        for (UUID uuid : BluetoothHelper.getInstance().getServicesUUIDs()) {
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        return filters;
    }
}
