package unnamed;

/**
 * Kinds of plan that CreatePlanTask builds. {@link #value} is the prefix of the plan's file name
 * ("BASE_BALDOMERO.xml").
 */
public enum PlanType {
    BASE("BASE"),
    PERIOD("PERIOD"),
    PETO("PETO");

    public final String value;

    PlanType(String value) {
        this.value = value;
    }
}
