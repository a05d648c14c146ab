// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc.defines;

/** Outcome of a command sent to a device. */
public enum RequestStatus {
    SUCCESS(0),
    FAIL_ALREADY_BUSY_EXTERNAL(-1),
    FAIL_DEVICE_COMMUNICATION_FAILURE(-2),
    FAIL_DEVICE_TRANSMISSION_LOST(-3),
    FAIL_PLUGINS_SERVICE_VERSION(-4),
    UNRECOGNIZED(-999);

    private final int intValue;

    RequestStatus(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
