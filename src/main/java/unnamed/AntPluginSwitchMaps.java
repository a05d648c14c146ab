/*
 * Builds two static lookup tables when the class loads, one for each enum. Each table maps a
 * constant's ordinal to a small positive case number. Each array is sized by values().length, so
 * any ordinal indexes it safely. A constant that is not listed, or that is missing from the enum
 * at run time, keeps the default 0. A switch that reads table[e.ordinal()] therefore branches on
 * these fixed numbers, and unknown constants fall through to its default branch.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

// Ordinal-to-case tables used by switches over these enums.
public abstract class AntPluginSwitchMaps {
    /**
     * Indexed by RequestAccessResult ordinal; the listed constants get 1 to 9 in the order
     * assigned below, and every other constant stays 0.
     */
    public static final int[] requestAccessResultCases;
    /**
     * Indexed by DeviceType ordinal; the listed constants get 1 to 11, and any unlisted constant
     * stays 0.
     */
    public static final int[] deviceTypeCases;

    static {
        int[] iArr = new int[RequestAccessResult.values().length];
        requestAccessResultCases = iArr;
        // Each assignment has its own try. Reading a constant that is absent at run time raises
        // NoSuchFieldError, so only that entry is skipped and left at 0, and the remaining entries
        // are still filled.
        try {
            iArr[RequestAccessResult.DEPENDENCY_NOT_INSTALLED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RequestAccessResult.ADAPTER_NOT_DETECTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[RequestAccessResult.CHANNEL_NOT_AVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[RequestAccessResult.SEARCH_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[RequestAccessResult.DEVICE_ALREADY_IN_USE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[RequestAccessResult.UNRECOGNIZED.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[RequestAccessResult.ALREADY_SUBSCRIBED.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[RequestAccessResult.BAD_PARAMS.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[RequestAccessResult.OTHER_FAILURE.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        // Same scheme for DeviceType: the array is stored in the static field first and then
        // filled entry by entry.
        int[] iArr2 = new int[DeviceType.values().length];
        deviceTypeCases = iArr2;
        try {
            iArr2[DeviceType.BIKE_SPDCAD.ordinal()] = 1;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr2[DeviceType.BIKE_POWER.ordinal()] = 2;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr2[DeviceType.CONTROLLABLE_DEVICE.ordinal()] = 3;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr2[DeviceType.FITNESS_EQUIPMENT.ordinal()] = 4;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr2[DeviceType.HEARTRATE.ordinal()] = 5;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            iArr2[DeviceType.ENVIRONMENT.ordinal()] = 6;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            iArr2[DeviceType.BIKE_SPD.ordinal()] = 7;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            iArr2[DeviceType.BIKE_CADENCE.ordinal()] = 8;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            iArr2[DeviceType.STRIDE_SDM.ordinal()] = 9;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            iArr2[DeviceType.GEOCACHE.ordinal()] = 10;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            iArr2[DeviceType.UNKNOWN.ordinal()] = 11;
        } catch (NoSuchFieldError unused20) {
        }
    }
}
