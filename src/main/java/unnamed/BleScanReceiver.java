package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;

/**
 * The device search screen's receiver for its BLE broadcasts: "ble_devicetype_data" (a device
 * typed by BleDeviceConnection: address, success, name, type) adds a row for that address and
 * type, "ble_rssi_data" (address, rssi, type) updates the row's signal, and "ble_log" (text) adds a
 * log row, which the list shows only while the BLE log is open.
 */
public final class BleScanReceiver extends BroadcastReceiver {
    public final MultiDeviceSearchUtil searchUtil;

    public BleScanReceiver(MultiDeviceSearchUtil searchUtil) {
        this.searchUtil = searchUtil;
    }

    /** The listed row of this BLE address and device type, or null. */
    public final DeviceSearchState findRow(String address, int type) {
        for (Object item : this.searchUtil.items) {
            DeviceSearchState row = (DeviceSearchState) item;
            if (address != null && address.equals(row.address) && row.result != null
                    && row.result.getAntDeviceType().getIntValue() == type) {
                return row;
            }
        }
        return null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            if ("ble_log".equals(action)) {
                DeviceSearchState row = new DeviceSearchState();
                row.address = "ble_log";
                row.logText = intent.getStringExtra("text");
                this.searchUtil.items.add(row);
            } else if ("ble_devicetype_data".equals(action)) {
                String address = intent.getStringExtra("address");
                int type = intent.getIntExtra("type", -1);
                // A device whose type could not be confirmed is not listed.
                if (!intent.getBooleanExtra("success", false) || findRow(address, type) != null) {
                    return;
                }
                String name = intent.getStringExtra("name");
                DeviceSearchState row = new DeviceSearchState();
                row.result = new MultiDeviceSearch.MultiDeviceSearchResult(0, 0, DeviceType.getValueFromInt(type), name, false);
                row.name = name;
                row.address = address;
                // Newest device first, as the ANT+ search lists its devices.
                this.searchUtil.items.add(0, row);
            } else if ("ble_rssi_data".equals(action)) {
                DeviceSearchState row = findRow(intent.getStringExtra("address"), intent.getIntExtra("type", -1));
                if (row == null) {
                    return;
                }
                row.rssi = intent.getIntExtra("rssi", Integer.MIN_VALUE);
            } else {
                return;
            }
            this.searchUtil.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
