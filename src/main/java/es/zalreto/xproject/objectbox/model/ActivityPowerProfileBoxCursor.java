package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ActivityPowerProfileBox}.
 * Also see {@link ActivityPowerProfileBox_} for getting property meta-data.
 */
public final class ActivityPowerProfileBoxCursor extends Cursor<ActivityPowerProfileBox> {

    /**
     * Internal companion class used by ObjectBox to create a cursor.
     */
    public static final class Factory implements CursorFactory<ActivityPowerProfileBox> {
        @Override
        public Cursor<ActivityPowerProfileBox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ActivityPowerProfileBoxCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final ActivityPowerProfileBox_.ActivityPowerProfileBoxIdGetter ID_GETTER
        = ActivityPowerProfileBox_.__ID_GETTER;

    private static final int __ID_parentId = ActivityPowerProfileBox_.parentId.id;
    private static final int __ID_value = ActivityPowerProfileBox_.value.id;
    private static final int __ID_elapsed = ActivityPowerProfileBox_.elapsed.id;

    public ActivityPowerProfileBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActivityPowerProfileBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ActivityPowerProfileBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(ActivityPowerProfileBox entity) {

        // A single collect call carries FIRST and COMPLETE together because the two longs and one
        // float fit in one call. The string slots are left as 0 and null.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_parentId, entity.parentId,
                __ID_elapsed, entity.elapsed,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_value, entity.value,
                0, 0);
        // Writes back the assigned id so a repeated put updates the same row.
        entity.id = __assignedId;


        // Return the final assigned ID.
        return __assignedId;
    }
}
