/*
 * Writes a UserWeekHistoryBox to ObjectBox in a single collect call that stores only uuid and
 * timestamp; the list entries are not among this entity's stored properties. The store builds this
 * cursor through the nested Factory, and put writes the assigned id back into the entity.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class UserWeekHistoryBoxCursor extends Cursor<UserWeekHistoryBox> {
    private static final UserWeekHistoryBox_.UserWeekHistoryBoxIdGetter ID_GETTER = UserWeekHistoryBox_.__ID_GETTER;

    private static final int __ID_uuid = UserWeekHistoryBox_.uuid.id;
    private static final int __ID_timestamp = UserWeekHistoryBox_.timestamp.id;

    public UserWeekHistoryBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserWeekHistoryBox_.__INSTANCE, boxStore);
    }

    public long getId(UserWeekHistoryBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public long put(UserWeekHistoryBox entity) {
        String uuid = entity.uuid;
        // A null uuid gets property id 0 and is left out of the stored object.
        int __id1 = uuid != null ? __ID_uuid : 0;

        // One call carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE. An id of 0 inserts the
        // object with a new id; otherwise that object is replaced.
        long __insertedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, uuid, 0, null, 0, null, 0, null,
                __ID_timestamp, entity.timestamp, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __insertedId;
        return __insertedId;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<UserWeekHistoryBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserWeekHistoryBoxCursor(tx, cursor, boxStore);
        }
    }
}
