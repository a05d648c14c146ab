/*
 * Singleton accessor that returns a WorkoutBox's name; any other argument type fails the cast.
 */
package unnamed;

import es.zalreto.xproject.objectbox.model.WorkoutBox;

public final class WorkoutNameGetter extends WorkoutNameProperty {

    public static final WorkoutNameGetter INSTANCE = new WorkoutNameGetter();

    @Override
    public final Object get(Object obj) {
        return ((WorkoutBox) obj).name;
    }
}
