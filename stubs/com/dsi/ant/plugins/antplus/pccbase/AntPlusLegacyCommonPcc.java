// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

/** Common pages of the older sensor profiles (speed, cadence). */
public abstract class AntPlusLegacyCommonPcc extends AntPluginPcc {
    public interface IManufacturerAndSerialReceiver {
        void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID, int serialNumber);
    }

    IManufacturerAndSerialReceiver manufacturerAndSerialReceiver;

    protected AntPlusLegacyCommonPcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public void subscribeManufacturerAndSerialEvent(IManufacturerAndSerialReceiver receiver) {
        this.manufacturerAndSerialReceiver = receiver;
    }
}
