// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

/** Heart-rate strap. */
public class AntPlusHeartRatePcc extends AntPluginPcc {
    protected AntPlusHeartRatePcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold, IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return pending();
    }
}
