/*
 * ObjectBox cursor for PowerProfileBeanBox: the Factory creates one per transaction, getId reads
 * the id through the entity info's getter, and put writes one entity in a single native call. Only
 * uuid, timestamp and type are written; the RecordBox list the profile holds is not part of this
 * row.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class PowerProfileBeanBoxCursor extends Cursor<PowerProfileBeanBox> {
    private static final PowerProfileBeanBox_.PowerProfileBeanBoxIdGetter ID_GETTER = PowerProfileBeanBox_.__ID_GETTER;

    /**
     * These property ids come from PowerProfileBeanBox_, so renumbering there changes what put
     * writes.
     */
    private final static int __ID_uuid = PowerProfileBeanBox_.uuid.id;
    private final static int __ID_type = PowerProfileBeanBox_.type.id;
    private final static int __ID_timestamp = PowerProfileBeanBox_.timestamp.id;

    public PowerProfileBeanBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PowerProfileBeanBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PowerProfileBeanBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PowerProfileBeanBox entity) {
        String uuid = entity.uuid;
        // A null uuid passes property id 0, which leaves the string slot unused instead of writing
        // a null.
        int __id2 = uuid != null ? __ID_uuid : 0;

        // Slots are grouped as three strings, one byte array, three longs, three ints, a float and
        // a double; the int type travels in a long slot, and every unused slot passes id 0.
        long __assignedId = collect313311(this.cursor, entity.id, 3, __id2, uuid, 0, null, 0, null, 0, null, __ID_timestamp, entity.timestamp, __ID_type, entity.type, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The store's id is written back, so an entity saved with id 0 learns the id it was
        // assigned.
        entity.id = __assignedId;

        return __assignedId;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<PowerProfileBeanBox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PowerProfileBeanBoxCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
