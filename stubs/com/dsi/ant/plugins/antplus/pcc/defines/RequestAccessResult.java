// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * Outcome of an access request or a search. The app switches on the ordinals, so the order is the
 * one its switches expect (SUCCESS 0, USER_CANCELLED 1, CHANNEL_NOT_AVAILABLE 2, OTHER_FAILURE 3,
 * SEARCH_TIMEOUT 6, ADAPTER_NOT_DETECTED 9, UNRECOGNIZED 10).
 */
public enum RequestAccessResult {
    SUCCESS(0),
    USER_CANCELLED(-2),
    CHANNEL_NOT_AVAILABLE(-3),
    OTHER_FAILURE(-4),
    DEPENDENCY_NOT_INSTALLED(-5),
    DEVICE_ALREADY_IN_USE(-6),
    SEARCH_TIMEOUT(-7),
    ALREADY_SUBSCRIBED(-8),
    BAD_PARAMS(-9),
    ADAPTER_NOT_DETECTED(-10),
    UNRECOGNIZED(-999);

    private final int intValue;

    RequestAccessResult(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /** The result with this int value, or UNRECOGNIZED. */
    public static RequestAccessResult getValueFromInt(int intValue) {
        for (RequestAccessResult r : values()) {
            if (r.intValue == intValue) {
                return r;
            }
        }
        return UNRECOGNIZED;
    }
}
