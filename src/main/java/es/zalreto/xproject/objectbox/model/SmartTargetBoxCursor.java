/*
 * Writes SmartTargetBox objects into the store. put splits the entity's fields across two native
 * collect313311 calls and writes the returned ID back into the entity. Slot numbers come from the
 * Property constants in SmartTargetBox_, so the two classes must agree on which fields exist.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "SmartTargetBox".
 */
public final class SmartTargetBoxCursor extends Cursor<SmartTargetBox> {
    private final static SmartTargetBox_.SmartTargetBoxIdGetter ID_GETTER = SmartTargetBox_.__ID_GETTER;

    /**
     * Cached once at class load from SmartTargetBox_, so put does no lookups.
     */
    private final static int __ID_userUuid = SmartTargetBox_.userUuid.id;
    private final static int __ID_tempoOffset = SmartTargetBox_.tempoOffset.id;
    private final static int __ID_anaerobicOffset = SmartTargetBox_.anaerobicOffset.id;
    private final static int __ID_vo2maxOffset = SmartTargetBox_.vo2maxOffset.id;
    private final static int __ID_thresholdOffset = SmartTargetBox_.thresholdOffset.id;
    private final static int __ID_aerobicOffset = SmartTargetBox_.aerobicOffset.id;
    private final static int __ID_neuromuscularOffset = SmartTargetBox_.neuromuscularOffset.id;
    private final static int __ID_timestamp = SmartTargetBox_.timestamp.id;
    private final static int __ID_tempoHrLimit = SmartTargetBox_.tempoHrLimit.id;
    private final static int __ID_vo2maxHrLimit = SmartTargetBox_.vo2maxHrLimit.id;
    private final static int __ID_thresholdHrLimit = SmartTargetBox_.thresholdHrLimit.id;
    private final static int __ID_aerobicHrLimit = SmartTargetBox_.aerobicHrLimit.id;

    /**
     * Built through the Factory below. It passes __INSTANCE so the base cursor has the entity's
     * metadata.
     */
    public SmartTargetBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SmartTargetBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SmartTargetBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity's ID.
     */
    @Override
    public long put(SmartTargetBox entity) {
        String userUuid = entity.userUuid;
        // A property ID of 0 marks an unused slot, so a null userUuid is skipped rather than
        // written as a string.
        int __id1 = userUuid != null ? __ID_userUuid : 0;
        long timestamp = entity.timestamp;
        int __id6 = __ID_timestamp;
        // First of two calls: flag 1 and key 0 open the record. It carries userUuid, timestamp and
        // five offsets (tempo, anaerobic, vo2max, threshold, aerobic), and every remaining slot
        // gets 0.
        collect313311(cursor, 0, 1, __id1, userUuid, 0, null, 0, null, 0, null,
                __id6, timestamp, __ID_tempoOffset, entity.tempoOffset, __ID_anaerobicOffset,
                entity.anaerobicOffset, __ID_vo2maxOffset, entity.vo2maxOffset,
                __ID_thresholdOffset, entity.thresholdOffset, __ID_aerobicOffset,
                entity.aerobicOffset, 0, 0, 0, 0);
        // Second call passes flag 2 and the entity's current id, and returns the ID the store
        // used. It carries neuromuscularOffset and the four heart-rate limits. Only this return
        // value is kept.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null,
                0, null, 0, null, __ID_neuromuscularOffset, entity.neuromuscularOffset,
                __ID_tempoHrLimit, entity.tempoHrLimit, __ID_vo2maxHrLimit, entity.vo2maxHrLimit,
                __ID_thresholdHrLimit, entity.thresholdHrLimit, __ID_aerobicHrLimit,
                entity.aerobicHrLimit, 0, 0, 0, 0, 0, 0);
        // Writing the ID back lets a later put of the same object reuse it instead of creating
        // another row.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<SmartTargetBox> {
        @Override
        public Cursor<SmartTargetBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SmartTargetBoxCursor(tx, cursor, boxStore);
        }
    }
}
