/*
 * ObjectBox cursor that writes PremiumBox rows: the Factory builds one per transaction, getId goes
 * through PremiumBox_'s getter, and put packs all five fields into one native call using the
 * property ids declared in PremiumBox_.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class PremiumBoxCursor extends Cursor<PremiumBox> {
    private static final PremiumBox_.PremiumBoxIdGetter ID_GETTER = PremiumBox_.__ID_GETTER;

    private final static int __ID_uuid = PremiumBox_.uuid.id;
    private final static int __ID_premium = PremiumBox_.premium.id;
    private final static int __ID_expirationBeerDate = PremiumBox_.expirationBeerDate.id;
    private final static int __ID_expirationRacerDate = PremiumBox_.expirationRacerDate.id;
    private final static int __ID_garminFileReceived = PremiumBox_.garminFileReceived.id;

    public PremiumBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PremiumBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PremiumBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PremiumBox entity) {
        String uuid = entity.uuid;
        // A null uuid passes id 0, so the string slot is skipped instead of holding a null.
        int __id2 = uuid != null ? __ID_uuid : 0;

        // The three long values fill the long slots and premium goes in the first int slot as 1 or
        // 0; every other slot passes id 0 and stays unused.
        long __assignedId = collect313311(this.cursor, entity.id, 3, __id2, uuid, 0, null, 0, null, 0, null, __ID_expirationBeerDate, entity.expirationBeerDate, __ID_expirationRacerDate, entity.expirationRacerDate, __ID_garminFileReceived, entity.garminFileReceived, __ID_premium, entity.premium ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the store-assigned id back, so later puts of the same object target the same row.
        entity.id = __assignedId;

        return __assignedId;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<PremiumBox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PremiumBoxCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
