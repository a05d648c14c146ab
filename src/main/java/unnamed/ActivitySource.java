package unnamed;

/**
 * Where an activity file comes from. {@link #value} is what activity files store as their source,
 * {@link #label} what the activity list shows.
 */
public enum ActivitySource {
    APP("app", "Vin"),
    DEFAULT("vin", "Vin"),
    STRAVA("strava", "Strava"),
    strava("strava", "Strava"),
    GARMIN("garmin", "Garmin"),
    garmin("garmin", "Garmin"),
    REMOTE("garmin_connect", "Garmin"),
    INTERVALS("intervals", "Intervals.icu"),
    MANUAL("manual", "Manual"),
    other("other", "Other");

    public final String value;
    public final String label;

    ActivitySource(String value, String label) {
        this.value = value;
        this.label = label;
    }

    /** The source stored as {@code value} (any case), or null. */
    public static ActivitySource fromValue(String value) {
        for (ActivitySource source : values()) {
            if (source.value.equalsIgnoreCase(value)) {
                return source;
            }
        }
        return null;
    }

    /** Like {@link #fromValue}, but an unknown source is {@link #other}. */
    public static ActivitySource fromString(String value) {
        ActivitySource source = fromValue(value);
        return source != null ? source : other;
    }

    public static boolean isKnownSource(String value) {
        ActivitySource source = fromValue(value);
        return source != null && source != other;
    }

    public static boolean isGarmin(String value) {
        ActivitySource source = fromValue(value);
        return source == GARMIN || source == REMOTE;
    }

    public static boolean isManual(String value) {
        return fromValue(value) == MANUAL;
    }

    /** Recorded by this app. */
    public static boolean isVin(String value) {
        ActivitySource source = fromValue(value);
        return source == APP || source == DEFAULT;
    }

    public static boolean isVinSource(String value) {
        return isVin(value);
    }

    public static boolean isOwnSource(String value) {
        return isVin(value);
    }

    /** Brought in from another service or file, not recorded here. */
    public static boolean isImported(String value) {
        return value != null && !value.isEmpty() && !isVin(value);
    }
}
