/*
 * Holds one shared ChildMapSmall, built once at class load with PathHolder2's comparator.
 */
package unnamed;

public abstract class ChildMapHolder
{

    public static final ChildMapSmall childMap;

    static 
    {
        WorkoutComparator cc = PathHolder2.comparator;
        childMap = new ChildMapSmall(cc);
    }
}
