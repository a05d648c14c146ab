package unnamed;

import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;

import java.util.ArrayList;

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
}
