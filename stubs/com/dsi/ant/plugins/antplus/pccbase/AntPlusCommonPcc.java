// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestStatus;

import java.util.EnumSet;

/** Common pages of the newer profiles (power, fitness equipment). */
public abstract class AntPlusCommonPcc extends AntPluginPcc {
    public interface IManufacturerIdentificationReceiver {
        void onNewManufacturerIdentification(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareRevision, int manufacturerID, int modelNumber);
    }

    public interface IRequestFinishedReceiver {
        void onNewRequestFinished(RequestStatus requestStatus);
    }

    IManufacturerIdentificationReceiver manufacturerIdentificationReceiver;

    protected AntPlusCommonPcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    /** A null receiver cancels the subscription. */
    public void subscribeManufacturerIdentificationEvent(IManufacturerIdentificationReceiver receiver) {
        this.manufacturerIdentificationReceiver = receiver;
    }
}
