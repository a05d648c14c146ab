/*
 * Singleton activity-state label whose string form is always "Active", shared through INSTANCE.
 */
package unnamed;

public final class ActiveState implements ActivityStateLabel {

    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
