package unnamed;

/**
 * The groups of the PETO plans, by the names the group spinner shows (peto_groups_array); value is
 * the group's key, which a PETO plan keeps as its sub-type.
 */
public final class PetoType extends StringEnum {

    public static final PetoType GROUP_1 = new PetoType("Group 1", "1");
    public static final PetoType GROUP_2 = new PetoType("Group 2", "2");
    public static final PetoType GROUP_3 = new PetoType("Group 3", "3");

    public final String value;

    public PetoType(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The group's plan file, read from the export directory: "peto" and the group's value, e.g. peto1.xml. */
    public String fileName() {
        return "peto" + value + ".xml";
    }
}
