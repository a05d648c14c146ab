/*
 * Writes StatisticsBeanBox objects into the store. put spreads the entity's seventeen stored
 * fields over four native collect calls and writes the ID returned by the last call back into the
 * entity. Slot numbers come from the Property constants of StatisticsBeanBox_.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "StatisticsBeanBox".
 */
public final class StatisticsBeanBoxCursor extends Cursor<StatisticsBeanBox> {
    private final static StatisticsBeanBox_.StatisticsBeanBoxIdGetter ID_GETTER = StatisticsBeanBox_.__ID_GETTER;

    /**
     * Resolved once at class load, so each put uses plain int constants.
     */
    private final static int __ID_uuid = StatisticsBeanBox_.uuid.id;
    private final static int __ID_startDate = StatisticsBeanBox_.startDate.id;
    private final static int __ID_tss = StatisticsBeanBox_.tss.id;
    private final static int __ID_ctl = StatisticsBeanBox_.ctl.id;
    private final static int __ID_cil = StatisticsBeanBox_.cil.id;
    private final static int __ID_intensityFactor = StatisticsBeanBox_.intensityFactor.id;
    private final static int __ID_atl = StatisticsBeanBox_.atl.id;
    private final static int __ID_tsb = StatisticsBeanBox_.tsb.id;
    private final static int __ID_prevCtl = StatisticsBeanBox_.prevCtl.id;
    private final static int __ID_prevAtl = StatisticsBeanBox_.prevAtl.id;
    private final static int __ID_prevTsb = StatisticsBeanBox_.prevTsb.id;
    private final static int __ID_calories = StatisticsBeanBox_.calories.id;
    private final static int __ID_ascend = StatisticsBeanBox_.ascend.id;
    private final static int __ID_distance = StatisticsBeanBox_.distance.id;
    private final static int __ID_showIt = StatisticsBeanBox_.showIt.id;
    private final static int __ID_time = StatisticsBeanBox_.time.id;
    private final static int __ID_week = StatisticsBeanBox_.week.id;

    public StatisticsBeanBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StatisticsBeanBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(StatisticsBeanBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity's ID.
     */
    @Override
    public long put(StatisticsBeanBox entity) {
        String uuid = entity.uuid;
        // A property ID of 0 marks an unused slot, so a null uuid is left out rather than written.
        int __id1 = uuid != null ? __ID_uuid : 0;
        long startDate = entity.startDate;
        long distance = entity.distance;
        long time = entity.time;
        int tss = entity.tss;
        int calories = entity.calories;
        int ascend = entity.ascend;
        // First call, with flag 1 and key 0. It carries uuid, the long fields startDate, distance
        // and time, the ints tss, calories and ascend, and ctl in the float slot.
        collect313311(cursor, 0, 1, __id1, uuid, 0, null, 0, null, 0, null,
                __ID_startDate, startDate, __ID_distance, distance, __ID_time, time, __ID_tss, tss,
                __ID_calories, calories, __ID_ascend, ascend, __ID_ctl, entity.ctl, 0, 0);
        // Flag 0 marks a middle call. week and showIt use the long slots, with the boolean written
        // as 1 or 0, and cil, intensityFactor and atl fill the float slots.
        collect002033(cursor, 0, 0, __ID_week, entity.week, __ID_showIt, entity.showIt ? 1 : 0,
                __ID_cil, entity.cil, __ID_intensityFactor, entity.intensityFactor, __ID_atl, entity.atl,
                0, 0, 0, 0, 0, 0);
        // Another middle call that fills only the three float slots, with tsb, prevCtl and
        // prevAtl.
        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_tsb, entity.tsb, __ID_prevCtl, entity.prevCtl, __ID_prevAtl, entity.prevAtl,
                0, 0, 0, 0, 0, 0);
        // Last call, with flag 2 and the entity's current id. It carries only prevTsb and returns
        // the ID the store used. The eight floats are spread over four calls because each call
        // offers a fixed, small number of float slots.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null,
                0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, __ID_prevTsb, entity.prevTsb, 0, 0);
        // Stored back so that a later put of the same object targets the same row.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<StatisticsBeanBox> {
        @Override
        public Cursor<StatisticsBeanBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StatisticsBeanBoxCursor(tx, cursor, boxStore);
        }
    }
}
