/*
 * Maps each kind of workout to a stored lowercase string and a string resource for its label. Many
 * kinds share the default label, and each VIN_ kind reuses the label of its plain counterpart.
 * fromName is the way back from text and accepts either the constant's name or its value.
 */
package unnamed;

import es.zalreto.xproject.R;

/**
 * Kind of a workout: how its targets are given (power, heart rate, slope, resistance ...) and which
 * special session it is (outdoor, gym, swimming ...). {@link #value} is what is stored.
 */
public enum WorkoutType {
    /**
     * Most target kinds share workout_type_default, so getResId cannot tell them apart; compare
     * the constant or its value instead.
     */
    DEFAULT("default", R.string.workout_type_default),
    UNDEFINED("undefined", R.string.workout_type_default),
    SIMPLE("simple", R.string.workout_type_default),
    RELATIVE("relative", R.string.workout_type_default),
    PERCENT("percent", R.string.workout_type_default),
    WATTS("watts", R.string.workout_type_default),
    POWER("power", R.string.workout_type_default),
    HEART_RATE("heart_rate", R.string.workout_type_heart_rate),
    SLOPE("slope", R.string.workout_type_default),
    RESISTANCE("resistance", R.string.workout_type_default),
    FORCE("force", R.string.workout_type_default),
    STEADY("steady", R.string.workout_type_default),
    INTERVAL("interval", R.string.workout_type_default),
    SPECIAL("special", R.string.workout_type_default),
    SCALABLE("scalable", R.string.workout_type_default),
    NO_MERGE("no_merge", R.string.workout_type_default),
    AUTOMATIC("automatic", R.string.workout_type_default),
    FIXED("fixed", R.string.workout_type_default),
    DISTANCE("distance", R.string.workout_type_default),
    ROUTE("route", R.string.workout_type_default),
    REST("rest", R.string.workout_type_rest),
    OUTDOOR("outdoor", R.string.workout_type_outdoor),
    HAMACA("hamaca", R.string.workout_type_hamaca),
    RUNNING("running", R.string.workout_type_running),
    SWIMMING("swimming", R.string.workout_type_swimming),
    GYM("gym", R.string.workout_type_gym),
    VIN_RUNNING("vin_running", R.string.workout_type_running),
    VIN_SWIMMING("vin_swimming", R.string.workout_type_swimming),
    VIN_GYM("vin_gym", R.string.workout_type_gym),
    MULTI_VIN("multi_vin", R.string.workout_type_multi_vin);

    /**
     * For every constant, value is the lowercase form of its name, so both tests in fromName match
     * the same strings.
     */
    public final String value;
    private final int resId;

    WorkoutType(String value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /** The type whose name or stored value is {@code name}, ignoring case; DEFAULT when none is. */
    public static WorkoutType fromName(String name) {
        // Linear search in declaration order. "Heart_Rate" and "heart_rate" both find HEART_RATE,
        // and a null name matches nothing, because equalsIgnoreCase(null) is false.
        for (WorkoutType type : values()) {
            if (type.name().equalsIgnoreCase(name) || type.value.equalsIgnoreCase(name)) {
                return type;
            }
        }
        // Unknown or null text also yields DEFAULT, so a caller cannot tell it apart from a stored
        // "default".
        return DEFAULT;
    }
}
