// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc.defines;

/** ANT+ device profiles, each with the int value the app stores for it. */
public enum DeviceType {
    BIKE_POWER(11),
    CONTROLLABLE_DEVICE(16),
    FITNESS_EQUIPMENT(17),
    BLOOD_PRESSURE(18),
    GEOCACHE(19),
    ENVIRONMENT(25),
    WEIGHT_SCALE(119),
    HEARTRATE(120),
    BIKE_SPDCAD(121),
    BIKE_CADENCE(122),
    BIKE_SPD(123),
    STRIDE_SDM(124),
    UNKNOWN(-1);

    private final int intValue;

    DeviceType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /** The type with this int value, or UNKNOWN. */
    public static DeviceType getValueFromInt(int intValue) {
        for (DeviceType t : values()) {
            if (t.intValue == intValue) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
