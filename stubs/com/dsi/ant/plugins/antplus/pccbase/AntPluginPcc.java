// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

/** Base of the device connections handed out by requestAccess. */
public abstract class AntPluginPcc {
    public interface IPluginAccessResultReceiver<T extends AntPluginPcc> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    private final String deviceName;
    private final int antDeviceNumber;
    protected volatile boolean released;

    protected AntPluginPcc(String deviceName, int antDeviceNumber) {
        this.deviceName = deviceName;
        this.antDeviceNumber = antDeviceNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getAntDeviceNumber() {
        return antDeviceNumber;
    }

    public void releaseAccess() {
        released = true;
    }

    /** Name of the service that access needs: the ANT+ plugins service. */
    public static String getMissingDependencyName() {
        return "ANT+ Plugins Service";
    }

    /** Package of that service, for the store page. */
    public static String getMissingDependencyPackageName() {
        return "com.dsi.ant.plugins.antplus";
    }

    /** Starts an access request: no device is in range here, so nothing answers until the handle is closed. */
    protected static <T extends AntPluginPcc> PccReleaseHandle<T> pending() {
        return new PccReleaseHandle<>();
    }
}
