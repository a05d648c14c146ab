/*
 * Writes a CoachViewBox through three collect calls in fixed order. The first carries the first
 * four strings, the second carries planFile, planDate and ctl, and the third carries the id with
 * cil, atl and tsb. The id returned by the third call is what put returns.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class CoachViewBoxCursor extends Cursor<CoachViewBox> {
    private final static CoachViewBox_.CoachViewBoxIdGetter ID_GETTER = CoachViewBox_.__ID_GETTER;
    private final static int __ID_uuid = CoachViewBox_.uuid.id;
    private static final int __ID_name = CoachViewBox_.name.id;
    private static final int __ID_googleName = CoachViewBox_.googleName.id;
    private static final int __ID_planDate = CoachViewBox_.planDate.id;
    private static final int __ID_planName = CoachViewBox_.planName.id;
    private static final int __ID_planFile = CoachViewBox_.planFile.id;
    private static final int __ID_ctl = CoachViewBox_.ctl.id;
    private static final int __ID_cil = CoachViewBox_.cil.id;
    private static final int __ID_atl = CoachViewBox_.atl.id;
    private static final int __ID_tsb = CoachViewBox_.tsb.id;

    public CoachViewBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CoachViewBox_.__INSTANCE, boxStore);
    }

    public long getId(CoachViewBox entity) {
        return ID_GETTER.getId(entity);
    }


    public long put(CoachViewBox e) {
        int __id16 = e.uuid != null ? __ID_uuid : 0;
        int __id17 = e.name != null ? __ID_name : 0;
        int __id18 = e.googleName != null ? __ID_googleName : 0;
        int __id19 = e.planName != null ? __ID_planName : 0;

        // First call, flagged PUT_FLAG_FIRST; a null string is skipped by giving it id 0.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id16, e.uuid, __id17, e.name, __id18, e.googleName, __id19, e.planName);

        int __id20 = e.planFile!= null? __ID_planFile : 0;


        // planDate fills the first long slot and ctl the float slot. Both are primitives, so they
        // are always written, even when they are 0.
        collect313311(cursor, 0, 0,
                __id20, e.planFile, 0, null,
                0, null, 0, null,
                __ID_planDate, e.planDate,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_ctl, e.ctl,
                0, 0d);

        // collect002033 takes two longs, three floats and three doubles, and the three metrics
        // fill the float slots. The flag 2 has the value of PUT_FLAG_COMPLETE and ends the put. An
        // id of 0 inserts a new object, and the assigned id is stored back on the entity.
        e.id = collect002033(cursor,
                e.id, 2,
                0, 0,
                0, 0,
                __ID_cil, e.cil, __ID_atl, e.atl, __ID_tsb, e.tsb,
                0, 0d,
                0, 0d,
                0, 0d);


        return e.id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<CoachViewBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CoachViewBoxCursor(tx, cursor, boxStore);
        }
    }
}
