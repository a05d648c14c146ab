/*
 * Holds a path holder and an index, and exposes two shared comparator constants built with the
 * values 5 and 6.
 */
package unnamed;

public final class TypeSlot {
    public static final WorkoutComparator TYPE_FIVE = new WorkoutComparator(5);
    public static final WorkoutComparator TYPE_SIX = new WorkoutComparator(6);
    public final PathHolder2 pathHolder;
    public final int index;

    public TypeSlot(PathHolder2 pathHolder, int index) {
        this.pathHolder = pathHolder;
        this.index = index;
    }
}
