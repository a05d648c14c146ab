/*
 * Writes KddBox objects into the store through the ObjectBox Cursor base class. The nested Factory
 * builds one cursor per transaction, and the constructor ties it to KddBox_.__INSTANCE for its
 * metadata. The static ids are read once from KddBox_ and must match the ids declared there. put
 * passes them to the collect calls, and those ids decide which stored property each value is
 * written to.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class KddBoxCursor extends Cursor<KddBox> {
    public KddBoxCursor(
            Transaction tx,
            long cursor,
            BoxStore boxStore) {
        super(tx, cursor, KddBox_.__INSTANCE, boxStore);
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<KddBox> createCursor(
                Transaction tx,
                long cursor,
                BoxStore boxStore) {
            return new KddBoxCursor(tx, cursor, boxStore);
        }
    }

    private static final KddBox_.KddBoxIdGetter ID_GETTER = KddBox_.__ID_GETTER;

    private static final int __ID_creator = KddBox_.creator.id;

    private static final int __ID_uuid = KddBox_.uuid.id;

    private static final int __ID_datetime = KddBox_.datetime.id;

    private static final int __ID_timestamp = KddBox_.timestamp.id;

    private static final int __ID_latitude = KddBox_.latitude.id;

    private static final int __ID_longitude = KddBox_.longitude.id;


    @Override
    public long getId(KddBox entity) {
        return ID_GETTER.getId(entity);
    }

    // The first call starts the put, the second one completes it and returns the assigned id.
    @Override
    public long put(KddBox entity) {
        String creator = entity.creator;
        // A zero id marks an unused slot, so a null creator is skipped instead of being written;
        // the same holds for uuid just below.
        int __id2 = creator != null ? __ID_creator : 0;
        String uuid = entity.uuid;
        int __id5 = uuid != null ? __ID_uuid : 0;

        collect313311(cursor, 0, 1, __id2, creator, __id5, uuid, 0, null, 0, null, __ID_datetime, entity.datetime, __ID_timestamp, entity.timestamp, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_latitude, entity.latitude);

        // Passing entity.id here keeps an existing object's id. The returned id is written back,
        // so a new entity with id 0 learns the id assigned to it.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_longitude, entity.longitude);
        entity.id = __assignedId;
        return __assignedId;
    }

}
