/*
 * Writes MultiplayerInstantBox objects into an ObjectBox store through the native cursor API. put
 * copies the entity's fields into a chain of collect calls, one batch of slots per call. The chain
 * must start with a call flagged 1 and end with a call flagged 2 that carries the key. The store
 * returns the key from that last call, and put writes it back into the entity. Property ids come
 * from MultiplayerInstantBox_, and the nested Factory is what that class hands to ObjectBox so
 * cursors for this entity can be built inside a transaction.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class MultiplayerInstantBoxCursor extends Cursor<MultiplayerInstantBox> {
    /**
     * Reads keys through the same getter MultiplayerInstantBox_ exposes, so getId and the store
     * agree on which field is the key.
     */
    private static final MultiplayerInstantBox_.MultiplayerInstantBoxIdGetter ID_GETTER = MultiplayerInstantBox_.__ID_GETTER;

    /**
     * Each constant caches a property id from MultiplayerInstantBox_; put pairs every value with
     * one of these so the native side knows which property it belongs to.
     */
    private static final int __ID_target = MultiplayerInstantBox_.target.id;
    private static final int __ID_ownerUuid = MultiplayerInstantBox_.ownerUuid.id;
    private static final int __ID_hr = MultiplayerInstantBox_.hr.id;
    private static final int __ID_cadence = MultiplayerInstantBox_.cadence.id;
    private static final int __ID_power = MultiplayerInstantBox_.power.id;
    private static final int __ID_speed = MultiplayerInstantBox_.speed.id;
    private static final int __ID_lap = MultiplayerInstantBox_.lap.id;
    private static final int __ID_distance = MultiplayerInstantBox_.distance.id;
    private static final int __ID_time = MultiplayerInstantBox_.time.id;
    private static final int __ID_timeLap = MultiplayerInstantBox_.timeLap.id;
    private static final int __ID_interval = MultiplayerInstantBox_.interval.id;
    private static final int __ID_sessionId = MultiplayerInstantBox_.sessionId.id;
    private static final int __ID_timestamp = MultiplayerInstantBox_.timestamp.id;
    private static final int __ID_localTimestamp = MultiplayerInstantBox_.localTimestamp.id;
    private static final int __ID_hrBar = MultiplayerInstantBox_.hrBar.id;
    private static final int __ID_powerBar = MultiplayerInstantBox_.powerBar.id;
    private static final int __ID_decouplingBar = MultiplayerInstantBox_.decouplingBar.id;
    private static final int __ID_wbalBar = MultiplayerInstantBox_.wbalBar.id;
    private static final int __ID_tss = MultiplayerInstantBox_.tss.id;
    private static final int __ID_tssc = MultiplayerInstantBox_.tssc.id;
    private static final int __ID_hrTss = MultiplayerInstantBox_.hrTss.id;
    private static final int __ID_powerLap = MultiplayerInstantBox_.powerLap.id;
    private static final int __ID_cadenceLap = MultiplayerInstantBox_.cadenceLap.id;
    private static final int __ID_hrLap = MultiplayerInstantBox_.hrLap.id;
    private static final int __ID_wBal = MultiplayerInstantBox_.wBal.id;
    private static final int __ID_lag = MultiplayerInstantBox_.lag.id;

    @Override
    public long getId(MultiplayerInstantBox entity) {
        return ID_GETTER.getId(entity);
    }

    public MultiplayerInstantBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MultiplayerInstantBox_.__INSTANCE, boxStore);
    }

    @Override
    public long put(MultiplayerInstantBox entity) {
        String ownerUuid = entity.ownerUuid;
        // A string is sent with id 0 when it is null, which leaves that property out of the write
        // instead of storing anything for it; target and sessionId follow the same rule.
        int __id2 = ownerUuid != null ? __ID_ownerUuid : 0;
        String target = entity.target;
        int __id26 = target != null ? __ID_target : 0;
        String sessionId = entity.sessionId;
        int __id11 = sessionId != null ? __ID_sessionId : 0;

        // The opening call carries all three strings. Each argument's position fixes its slot, so
        // a field can only move to a free slot of the same kind, and unused slots pass id 0.
        collect313311(this.cursor, 0, 1, __id26, target, __id2, ownerUuid, __id11, sessionId, 0, null, __ID_time,
            entity.time, __ID_timeLap, entity.timeLap, __ID_timestamp, entity.timestamp, __ID_hr, entity.hr, __ID_cadence, entity.cadence, __ID_power, entity.power, __ID_speed, entity.speed, 0, 0);

        // Middle calls use flag 0 and key 0; only the key given to the final call is used.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_localTimestamp,
            entity.localTimestamp, __ID_lap, entity.lap, __ID_distance, entity.distance, __ID_interval, entity.interval, __ID_hrBar, entity.hrBar, __ID_powerBar, entity.powerBar, __ID_tssc, entity.tssc, 0, 0);

        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_decouplingBar,
            entity.decouplingBar, __ID_wbalBar, entity.wbalBar, __ID_tss, entity.tss, __ID_hrTss, entity.hrTss, __ID_powerLap, entity.powerLap, __ID_cadenceLap, entity.cadenceLap, 0, 0, 0, 0);

        // The final call passes the entity's current id as the key. With id 0 ObjectBox assigns a
        // new id, otherwise the stored object with that id is replaced.
        long id = collect004000(this.cursor, entity.id, 2, __ID_hrLap, entity.hrLap, __ID_wBal, entity.wBal, __ID_lag, entity.lag, 0, 0);

        // Writing the key back lets a later put of the same object update it instead of inserting
        // a copy.
        entity.id = id;
        return id;
    }

    /**
     * Builds this cursor from a transaction and a native cursor handle; MultiplayerInstantBox_
     * keeps one shared instance of this factory.
     */
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<MultiplayerInstantBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MultiplayerInstantBoxCursor(tx, cursor, boxStore);
        }
    }
}
