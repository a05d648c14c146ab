package unnamed;

/**
 * The kinds of training plan (the plan_types array): key is the name a plan stores as its type,
 * value the prefix of the files of plans of that kind.
 */
public enum PlanType {
    BASE("BASE"),
    PERIOD("PERIOD"),
    PETO("PETO"),
    CUSTOM("CUSTOM");

    public final String key;
    public final String value;

    PlanType(String value) {
        this.key = name();
        this.value = value;
    }

    /** The kind named name (any case); CUSTOM for a name that is none of them. */
    public static PlanType find(String name) {
        for (PlanType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return CUSTOM;
    }
}
