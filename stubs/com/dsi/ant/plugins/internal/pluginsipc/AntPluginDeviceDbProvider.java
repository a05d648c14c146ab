// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.internal.pluginsipc;

/** The plugin service's saved-device database; only its parcelled record is used. */
public class AntPluginDeviceDbProvider {
    /**
     * A saved device as the app's parcel creator reads it back. The field names are the ones the
     * app's code uses: a (record version), b and c (Long ids), d (Integer device number), e (String
     * name), f (Boolean preferred flag).
     */
    public static class DeviceDbDeviceInfo {
        public int a;
        public Long b;
        public Long c;
        public Integer d;
        public String e;
        public Boolean f;

        public DeviceDbDeviceInfo(int version, int unused) {
            this.a = version;
        }
    }
}
