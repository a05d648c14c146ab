package unnamed;

import es.zalreto.xproject.R;

/**
 * Category of a workout: its training zone or purpose (recovery .. sprint, zones 1-8, base, long
 * ...) or the kind of session it comes from (outdoor, GPX route, altimetry, gym ...). {@link #code}
 * is the number, as text, that workouts, plans and sessions store; {@link #id} and {@link #value}
 * are the same number under the names other callers use.
 */
public enum WorkoutCategory {
    RECOVERY("0", "Recovery", R.string.workout_type2_recovery, false),
    ENDURANCE("1", "Endurance", R.string.workout_type2_endurance, false),
    TEMPO("2", "Tempo", R.string.workout_type2_tempo, false),
    SWEET_SPOT("3", "Sweet Spot", R.string.workout_type2_sweet_spot, false),
    THRESHOLD("4", "Threshold", R.string.workout_type2_threshold, false),
    VO2MAX("5", "VO2max", R.string.workout_type2_vo2max, false),
    ANAEROBIC("6", "Anaerobic", R.string.workout_type2_anaerobic, false),
    SPRINT("7", "Sprint", R.string.workout_type2_sprint, false),
    NEUROMUSCULAR("8", "Neuromuscular", R.string.workout_type2_neuromuscular, false),
    // zones 1-8 carry the code of the type they bin into (Workout.zoneFor); fromCode reads the type
    ZONE_1("0", "Zone 1", R.string.workout_type2_zone_1, false),
    ZONE_2("1", "Zone 2", R.string.workout_type2_zone_2, false),
    ZONE_3("2", "Zone 3", R.string.workout_type2_zone_3, false),
    ZONE_4("3", "Zone 4", R.string.workout_type2_zone_4, false),
    ZONE_5("4", "Zone 5", R.string.workout_type2_zone_5, false),
    ZONE_6("5", "Zone 6", R.string.workout_type2_zone_6, false),
    ZONE_7("6", "Zone 7", R.string.workout_type2_zone_7, false),
    ZONE_8("8", "Zone 8", R.string.workout_type2_zone_8, false),
    NONE("17", "None", R.string.workout_type2_none, false),
    DEFAULT("18", "Default", R.string.workout_type2_default, false),
    EMPTY("19", "Empty", R.string.workout_type2_empty, false),
    TEST("20", "Test", R.string.workout_type2_test, false),
    TEST_20("21", "Test 20", R.string.workout_type2_test_20, false),
    BASE("22", "Base", R.string.workout_type2_base, false),
    SHORT("23", "Short", R.string.workout_type2_short, false),
    LONG("24", "Long", R.string.workout_type2_long, false),
    EXTRA_LONG("25", "Extra Long", R.string.workout_type2_extra_long, false),
    ULTRA_LONG("26", "Ultra Long", R.string.workout_type2_ultra_long, false),
    POLARIZED("27", "Polarized", R.string.workout_type2_polarized, false),
    HIIT("28", "HIIT", R.string.workout_type2_hiit, false),
    OVER_UNDER("29", "Over Under", R.string.workout_type2_over_under, false),
    SSIM("30", "SSIM", R.string.workout_type2_ssim, false),
    TORQUE("31", "Torque", R.string.workout_type2_torque, false),
    PLIOMETRICS("32", "Pliometrics", R.string.workout_type2_pliometrics, false),
    STRENGTH("33", "Strength", R.string.workout_type2_strength, false),
    Z2("34", "Z2", R.string.workout_type2_z2, false),
    FIXED("35", "Fixed", R.string.workout_type2_fixed, false),
    FREE_RIDE("36", "Free Ride", R.string.workout_type2_free_ride, false),
    SESSION("37", "Session", R.string.workout_type2_session, false),
    LAP("38", "Lap", R.string.workout_type2_lap, false),
    RACE("39", "Race", R.string.workout_type2_race, true),
    REST("40", "Rest", R.string.workout_type2_rest, false),
    HRV("41", "HRV", R.string.workout_type2_hrv, false),
    GYM("42", "Gym", R.string.workout_type2_gym, true),
    MULTI_VIN("43", "Multi Vin", R.string.workout_type2_multi_vin, true),
    OUTDOOR("44", "Outdoor", R.string.workout_type2_outdoor, true),
    GPX("45", "GPX", R.string.workout_type2_gpx, true),
    ALTIMETRY("46", "Altimetry", R.string.workout_type2_altimetry, true),
    MISTER("47", "Mister", R.string.workout_type2_mister, true),
    MISTER_VIN("48", "Mister Vin", R.string.workout_type2_mister_vin, true),
    MISTER_VIN_FILTER("49", "Mister Vin Filter", R.string.workout_type2_mister_vin_filter, true),
    FILE("50", "File", R.string.workout_type2_file, true),
    OTHER("51", "Other", R.string.workout_type2_other, false);

    public final String code;
    public final String id;
    public final String value;
    public final String label;
    private final int nameResId;
    private final boolean external;

    WorkoutCategory(String code, String label, int nameResId, boolean external) {
        this.code = code;
        this.id = code;
        this.value = code;
        this.label = label;
        this.nameResId = nameResId;
        this.external = external;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getLabelRes() {
        return nameResId;
    }

    /** Whether workouts of this type come from outside the workout library (routes, sessions, files). */
    public boolean isExternal() {
        return external;
    }

    /**
     * Whether workouts of this type keep the TSS they store (Workout.computeTss): the FIXED type and
     * the external ones, which have no steps to compute it from.
     */
    public boolean isFixed() {
        return this == FIXED || external;
    }

    /** The type with this stored code; NONE when there is none. */
    public static WorkoutCategory fromCode(String code) {
        for (WorkoutCategory type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return NONE;
    }

    public static WorkoutCategory fromType(String type) {
        return fromCode(type);
    }

    /** The type with this name (any case) or this label; NONE when there is none. */
    public static WorkoutCategory fromName(String name) {
        for (WorkoutCategory type : values()) {
            if (type.name().equalsIgnoreCase(name) || type.label.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NONE;
    }

    /** A stored code or a name. */
    public static WorkoutCategory parse(String text) {
        WorkoutCategory type = fromCode(text);
        return type != NONE ? type : fromName(text);
    }
}
