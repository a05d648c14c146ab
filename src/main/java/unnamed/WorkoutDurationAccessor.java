package unnamed;

import es.zalreto.xproject.objectbox.model.WorkoutBox;

/**
 * Shared property reference to a WorkoutBox's duration (time, seconds), the sort key of the
 * workout lists ordered by duration.
 */
public final class WorkoutDurationAccessor extends WorkoutNameProperty {
    public static final WorkoutDurationAccessor INSTANCE = new WorkoutDurationAccessor();

    public WorkoutDurationAccessor() {
        super(WorkoutBox.class, "time", "getTime()J");
    }

    @Override
    public final Object get(Object obj) {
        return ((WorkoutBox) obj).time;
    }
}
