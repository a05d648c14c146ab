// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

/** Bike speed sensor (alone or half of a combined speed/cadence sensor). */
public class AntPlusBikeSpeedDistancePcc extends AntPlusLegacyCommonPcc {
    /** Receives speed worked out from wheel revolutions and the wheel circumference given here. */
    public abstract static class CalculatedSpeedReceiver {
        public final BigDecimal wheelCircumference;

        public CalculatedSpeedReceiver(BigDecimal wheelCircumference) {
            this.wheelCircumference = wheelCircumference;
        }

        public abstract void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed);
    }

    CalculatedSpeedReceiver calculatedSpeedReceiver;

    protected AntPlusBikeSpeedDistancePcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public static PccReleaseHandle<AntPlusBikeSpeedDistancePcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold, boolean isSpdCadCombinedSensor, IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return request(isSpdCadCombinedSensor ? DeviceType.BIKE_SPDCAD : DeviceType.BIKE_SPD, antDeviceNumber, AntPlusBikeSpeedDistancePcc::new, resultReceiver);
    }

    public void subscribeCalculatedSpeedEvent(CalculatedSpeedReceiver receiver) {
        this.calculatedSpeedReceiver = receiver;
    }
}
