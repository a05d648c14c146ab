/*
 * Writes RecordsBeanBox entities to ObjectBox. put() sends uuid and timestamp in a single
 * collect313311 call and stores the returned id on the entity, and the Factory builds a cursor for
 * a given transaction and handle.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor used by RecordsBeanBox_'s CursorFactory to create Cursors in {@link BoxStore}.
 */
public final class RecordsBeanBoxCursor extends Cursor<RecordsBeanBox> {
    private final static RecordsBeanBox_.RecordsBeanBoxIdGetter ID_GETTER = RecordsBeanBox_.__ID_GETTER;

    private final static int __ID_uuid = RecordsBeanBox_.uuid.id;
    private final static int __ID_timestamp = RecordsBeanBox_.timestamp.id;

    public RecordsBeanBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordsBeanBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RecordsBeanBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RecordsBeanBox entity) {
        String uuid = entity.uuid;
        // A null uuid gets id 0, like the unused 0/null slot pairs, so it is left out of the put
        // rather than sent as a value. uuid is read into a local once so the null test and the
        // value sent agree.
        int __id2 = uuid != null ? __ID_uuid : 0;

        // all properties fit into a single put that is both first and complete
        return entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, uuid, 0, null, 0, null, 0, null, __ID_timestamp, entity.timestamp, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Cursor creator for RecordsBeanBox.
     */
    public final static class Factory implements CursorFactory {
        @Override
        public Cursor<RecordsBeanBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecordsBeanBoxCursor(tx, cursor, boxStore);
        }
    }
}
