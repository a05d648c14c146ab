/*
 * Writes MultiplayerPartakerBox objects into an ObjectBox store. put sends the entity's fields in
 * three native collect calls that must run in order. The first, flagged PUT_FLAG_FIRST, carries
 * four strings; the middle call carries the remaining strings and numbers; the last, flagged 2,
 * carries the key and returns the stored id, which is copied back into the entity. Property ids
 * come from MultiplayerPartakerBox_, and Factory is how that class lets ObjectBox create this
 * cursor for a transaction.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class MultiplayerPartakerBoxCursor extends Cursor<MultiplayerPartakerBox> {
    private static final MultiplayerPartakerBox_.MultiplayerPartakerBoxIdGetter ID_GETTER = MultiplayerPartakerBox_.__ID_GETTER;

    /**
     * Property ids cached from MultiplayerPartakerBox_; put pairs each value with its id.
     */
    private static final int __ID_sessionId = MultiplayerPartakerBox_.sessionId.id;
    private static final int __ID_ownerUuid = MultiplayerPartakerBox_.ownerUuid.id;
    private static final int __ID_weight = MultiplayerPartakerBox_.weight.id;
    private static final int __ID_ftp = MultiplayerPartakerBox_.ftp.id;
    private static final int __ID_name = MultiplayerPartakerBox_.name.id;
    private static final int __ID_wbal = MultiplayerPartakerBox_.wbal.id;
    private static final int __ID_workoutName = MultiplayerPartakerBox_.workoutName.id;
    private static final int __ID_workoutType = MultiplayerPartakerBox_.workoutType.id;
    private static final int __ID_status = MultiplayerPartakerBox_.status.id;
    private static final int __ID_fileName = MultiplayerPartakerBox_.fileName.id;
    private static final int __ID_hrThreshold = MultiplayerPartakerBox_.hrThreshold.id;
    private static final int __ID_hrMax = MultiplayerPartakerBox_.hrMax.id;
    private static final int __ID_timestamp = MultiplayerPartakerBox_.timestamp.id;
    private static final int __ID_server = MultiplayerPartakerBox_.server.id;

    @Override
    public long getId(MultiplayerPartakerBox entity) {
        return ID_GETTER.getId(entity);
    }

    public MultiplayerPartakerBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MultiplayerPartakerBox_.__INSTANCE, boxStore);
    }

    @Override
    public long put(MultiplayerPartakerBox entity) {
        String sessionId = entity.sessionId;
        // A null string gets id 0, so its property is left out of the write; the same test is
        // repeated for every string field.
        int __id11 = sessionId != null ? __ID_sessionId : 0;
        String ownerUuid = entity.ownerUuid;
        int __id1 = ownerUuid != null ? __ID_ownerUuid : 0;
        String name = entity.name;
        int __id9 = name != null ? __ID_name : 0;
        String workoutName = entity.workoutName;
        int __id14 = workoutName != null ? __ID_workoutName : 0;

        // This call has room for four strings only, so the other three go in the next call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id11, sessionId, __id1, ownerUuid, __id9, name, __id14, workoutName);

        String workoutType = entity.workoutType;
        int __id16 = workoutType != null ? __ID_workoutType : 0;
        String status = entity.status;
        int __id13 = status != null ? __ID_status : 0;
        String fileName = entity.fileName;
        int __id15 = fileName != null ? __ID_fileName : 0;

        // Values are placed by argument position: three strings, an empty byte-array pair, then
        // the numeric pairs. server is sent as 1 or 0 because the boolean has to travel as a
        // number.
        collect313311(this.cursor, 0, 0, __id16, workoutType, __id13, status, __id15, fileName,
            0, null,
            __ID_hrThreshold, entity.hrThreshold, __ID_timestamp, entity.timestamp, __ID_ftp, entity.ftp, __ID_wbal, entity.wbal, __ID_server, entity.server ? 1 : 0, 0, 0,
            __ID_weight, entity.weight, 0, 0);

        // The last call uses flag 2 with entity.id as the key, and its only value is hrMax. With
        // id 0 ObjectBox assigns a new id; otherwise it replaces the stored object.
        long id = collect313311(this.cursor, entity.id, 2,
            0, null, 0, null, 0, null,
            0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            __ID_hrMax, entity.hrMax, 0, 0);
        // Keeping the returned id makes later puts of the same object update it.
        entity.id = id;

        return id;
    }

    /**
     * Builds this cursor for ObjectBox from a transaction and a native cursor handle.
     */
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<MultiplayerPartakerBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MultiplayerPartakerBoxCursor(tx, cursor, boxStore);
        }
    }
}
