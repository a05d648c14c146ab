package unnamed;

/**
 * Sport or mode of an activity or workout. {@link #value} is what is stored.
 */
public enum SportMode {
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

    SportMode(String value) {
        this.value = value;
    }

    /** The mode stored as {@code value} (or named so); DEFAULT for null or an unknown one. */
    public static SportMode safeValueOf(String value) {
        for (SportMode type : values()) {
            if (type.value.equals(value) || type.name().equals(value)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
