package unnamed;

/**
 * Base plans of the plan search (R.array.base_spinner holds their names). {@link #label} names the
 * base in the plan's title.
 */
public enum BaseType {
    CLASSIC("Classic"),
    SWEET_SPOT("Sweet Spot");

    public final String label;

    BaseType(String label) {
        this.label = label;
    }
}
