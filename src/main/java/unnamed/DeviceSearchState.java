package unnamed;

import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;

import java.util.ArrayList;
import java.util.List;

public final class DeviceSearchState {
    public MultiDeviceSearch.MultiDeviceSearchResult result;
    public boolean complete;
    /**
     * Starts at Integer.MIN_VALUE until an RSSI value is assigned.
     */
    public int rssi = Integer.MIN_VALUE;
    public String name = "";
    public String address = "";
    public String serial = "";
    public ArrayList devices;
    /** The text of a "ble_log" row (address "ble_log"), shown instead of device data. */
    public String logText;
    /** A BLE device's service UUIDs; null when unknown, then the MAC row shows instead. */
    public List<String> serviceUuids;
    /** Shows the MAC row of a device that has an address. */
    public boolean showMacRow;
}
