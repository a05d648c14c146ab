/*
 * Reads a WorkoutBox's name for WorkoutNameProperty through one shared INSTANCE, casting the
 * object it is given.
 */
package unnamed;

import es.zalreto.xproject.objectbox.model.WorkoutBox;

public final class WorkoutNameAccessor extends WorkoutNameProperty {
    public static final WorkoutNameAccessor INSTANCE = new WorkoutNameAccessor();

    @Override
    public final Object get(Object obj) {
        return ((WorkoutBox) obj).name;
    }
}
