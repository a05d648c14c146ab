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

/** Bike power meter. */
public class AntPlusBikePowerPcc extends AntPlusCommonPcc {
    /** Which page a calculated value comes from. */
    public enum DataSource {
        POWER_ONLY_DATA, WHEEL_TORQUE_DATA, CRANK_TORQUE_DATA, CTF_DATA, INVALID_CTF_CAL_REQ, COAST_OR_STOP_DETECTED, UNRECOGNIZED
    }

    /** Receives wheel speed worked out with the wheel circumference given here. */
    public abstract static class CalculatedWheelSpeedReceiver {
        public final BigDecimal wheelCircumference;

        public CalculatedWheelSpeedReceiver(BigDecimal wheelCircumference) {
            this.wheelCircumference = wheelCircumference;
        }

        public abstract void onNewCalculatedWheelSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, BigDecimal calculatedWheelSpeed);
    }

    public interface ICalculatedPowerReceiver {
        void onNewCalculatedPower(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, BigDecimal calculatedPower);
    }

    public interface ICalculatedCrankCadenceReceiver {
        void onNewCalculatedCrankCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource, BigDecimal calculatedCrankCadence);
    }

    ICalculatedPowerReceiver calculatedPowerReceiver;
    ICalculatedCrankCadenceReceiver calculatedCrankCadenceReceiver;
    CalculatedWheelSpeedReceiver calculatedWheelSpeedReceiver;

    /** Power pages go to the receiver; null unsubscribes. */
    public void subscribeCalculatedPowerEvent(ICalculatedPowerReceiver receiver) {
        this.calculatedPowerReceiver = receiver;
    }

    public void subscribeCalculatedCrankCadenceEvent(ICalculatedCrankCadenceReceiver receiver) {
        this.calculatedCrankCadenceReceiver = receiver;
    }

    public void subscribeCalculatedWheelSpeedEvent(CalculatedWheelSpeedReceiver receiver) {
        this.calculatedWheelSpeedReceiver = receiver;
    }

    protected AntPlusBikePowerPcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public static PccReleaseHandle<AntPlusBikePowerPcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold, IPluginAccessResultReceiver<AntPlusBikePowerPcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return request(DeviceType.BIKE_POWER, antDeviceNumber, AntPlusBikePowerPcc::new, resultReceiver);
    }
}
