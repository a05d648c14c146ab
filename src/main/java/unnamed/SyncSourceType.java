package unnamed;

/**
 * String enums with a name and a code (the name unless given), and the plan types of the plan
 * search (TRAINING, PETO, INTERVAL, CUSTOM, DAILY), the plan filter's types (BASE, BUILD,
 * MAINTENANCE, TOTAL) and the created plans' PERIOD, looked up by name.
 */
public class SyncSourceType extends StringEnum {

    public static final SyncSourceType TRAINING = new SyncSourceType("TRAINING");
    public static final SyncSourceType PETO = new SyncSourceType("PETO");
    public static final SyncSourceType INTERVAL = new SyncSourceType("INTERVAL");
    public static final SyncSourceType CUSTOM = new SyncSourceType("CUSTOM");
    public static final SyncSourceType DAILY = new SyncSourceType("DAILY");
    public static final SyncSourceType BASE = new SyncSourceType("BASE");
    public static final SyncSourceType BUILD = new SyncSourceType("BUILD");
    public static final SyncSourceType MAINTENANCE = new SyncSourceType("MAINTENANCE");
    public static final SyncSourceType TOTAL = new SyncSourceType("TOTAL");
    public static final SyncSourceType PERIOD = new SyncSourceType("PERIOD");

    public final String code;

    public SyncSourceType(String name) {
        this(name, name);
    }

    public SyncSourceType(String name, String code) {
        super(name);
        this.code = code;
    }

    /**
     * The plan type named name (any case), or null.
     */
    public static SyncSourceType fromString(String name) {
        return (SyncSourceType) findConstant(SyncSourceType.class, "name", name);
    }

    /**
     * The constant of type with this name (enum constants by their name), or null.
     */
    public static Object findEnum(Class type, String name) {
        return findConstant(type, "name", name);
    }

    /**
     * The constant of type with this code, or null.
     */
    public static Object parseEnum(Class type, String code) {
        return findConstant(type, "code", code);
    }
}
