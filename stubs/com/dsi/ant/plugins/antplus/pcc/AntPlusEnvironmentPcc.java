// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

/** Environment (temperature) sensor. */
public class AntPlusEnvironmentPcc extends AntPlusCommonPcc {
    public interface ITemperatureDataReceiver {
        void onNewTemperatureData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal currentTemperature, long eventCount, BigDecimal lowLast24Hours, BigDecimal highLast24Hours);
    }

    ITemperatureDataReceiver temperatureDataReceiver;

    protected AntPlusEnvironmentPcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public static PccReleaseHandle<AntPlusEnvironmentPcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold, IPluginAccessResultReceiver<AntPlusEnvironmentPcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return request(DeviceType.ENVIRONMENT, antDeviceNumber, AntPlusEnvironmentPcc::new, resultReceiver);
    }

    /** A null receiver cancels the subscription. */
    public void subscribeTemperatureDataEvent(ITemperatureDataReceiver receiver) {
        this.temperatureDataReceiver = receiver;
    }
}
