package unnamed;

/**
 * Sport or mode of an activity or workout. {@link #value} is what is stored.
 */
public enum ActivityType2 {
    DEFAULT("default"),
    INITIAL("initial"),
    TRAINING("training"),
    STANDARD("standard"),
    INDOOR("indoor"),
    OUTDOOR("outdoor"),
    SPINNING("spinning"),
    RUNNING("running"),
    SIMULATION("simulation"),
    ALTERNATE("alternate"),
    SWIMMING("swimming");

    public final String value;

    ActivityType2(String value) {
        this.value = value;
    }

    /** The mode stored as {@code value} (or named so); DEFAULT for null or an unknown one. */
    public static ActivityType2 safeValueOf(String value) {
        for (ActivityType2 type : values()) {
            if (type.value.equals(value) || type.name().equals(value)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
