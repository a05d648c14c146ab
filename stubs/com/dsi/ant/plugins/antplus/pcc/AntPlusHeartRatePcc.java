// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import java.math.BigDecimal;
import java.util.EnumSet;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

/** Heart-rate strap. */
public class AntPlusHeartRatePcc extends AntPluginPcc {
    /** Whether a computed heart rate is live, held from before, or not yet known. */
    public enum DataState {
        LIVE_DATA, INITIAL_VALUE, ZERO_DETECTED, UNRECOGNIZED
    }

    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate, long heartBeatCount, BigDecimal heartBeatEventTime, DataState dataState);
    }

    IHeartRateDataReceiver heartRateDataReceiver;

    /** Heart-rate pages go to the receiver; null unsubscribes. */
    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) {
        this.heartRateDataReceiver = receiver;
    }

    protected AntPlusHeartRatePcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold, IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return request(DeviceType.HEARTRATE, antDeviceNumber, AntPlusHeartRatePcc::new, resultReceiver);
    }
}
