package unnamed;

/**
 * Marks the screens that host a plan or workout: the plan, workout and editor activities.
 */
public interface ActivityHost {
}
