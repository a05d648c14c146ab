/*
 * Writes ZoneBeanBox objects into ObjectBox through one collect002033 call per put. Each field is
 * paired with its property id from ZoneBeanBox_, and the returned key is stored back into the
 * entity's id. The nested Factory is what ZoneBeanBox_ returns as its cursor factory.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ZoneBeanBoxCursor extends Cursor<ZoneBeanBox> {
    private static final ZoneBeanBox_.ZoneBeanBoxIdGetter ID_GETTER = ZoneBeanBox_.__ID_GETTER;

    private final static int __ID_parentId = ZoneBeanBox_.parentId.id;
    private final static int __ID_zone = ZoneBeanBox_.zone.id;
    private final static int __ID_powerValue = ZoneBeanBox_.powerValue.id;
    private final static int __ID_speedValue = ZoneBeanBox_.speedValue.id;
    private final static int __ID_hrValue = ZoneBeanBox_.hrValue.id;

    public ZoneBeanBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ZoneBeanBox_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ZoneBeanBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ZoneBeanBox example) {
        long parentId = example.parentId;
        int zone = example.zone;
        float powerValue = example.powerValue;
        float speedValue = example.speedValue;
        float hrValue = example.hrValue;

        // All five fields are primitives, so each is always sent with its real property id, even
        // when its value is 0. The three trailing slots with id 0 carry 0.0 and take nothing from
        // the entity.
        long __assignedId = collect002033(this.cursor, example.id, 3, __ID_parentId, parentId, __ID_zone, zone, __ID_powerValue, powerValue, __ID_speedValue, speedValue, __ID_hrValue, hrValue, 0, 0.0, 0, 0.0, 0, 0.0);
        // Keeps the object and the stored row on the same key, since a later put reads example.id.
        example.id = __assignedId;
        return example.id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ZoneBeanBox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ZoneBeanBoxCursor(tx, cursorHandle, boxStore);
        }
    }
}
