/*
 * Writes LambertBox objects into the store through the ObjectBox Cursor base class, with the
 * nested Factory building one cursor per transaction. The static fields cache each property's
 * numeric id from LambertBox_ once. put hands every field to the native collect calls under those
 * ids. Each collect call takes only a fixed number of values of each kind, so the 23 non-id
 * properties are spread over four calls that run in order on the same cursor.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class LambertBoxCursor extends Cursor<LambertBox> {
    public LambertBoxCursor(
            Transaction tx,
            long cursor,
            BoxStore boxStore) {
        super(tx, cursor, LambertBox_.__INSTANCE, boxStore);
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<LambertBox> createCursor(
                Transaction tx,
                long cursor,
                BoxStore boxStore) {
            return new LambertBoxCursor(tx, cursor, boxStore);
        }
    }

    private static final LambertBox_.LambertBoxIdGetter ID_GETTER = LambertBox_.__ID_GETTER;

    private static final int __ID_userUuid = LambertBox_.userUuid.id;

    private static final int __ID_timeCreated = LambertBox_.timeCreated.id;

    private static final int __ID_cz2 = LambertBox_.cz2.id;

    private static final int __ID_cz3 = LambertBox_.cz3.id;

    private static final int __ID_cz4 = LambertBox_.cz4.id;

    private static final int __ID_hr2 = LambertBox_.hr2.id;

    private static final int __ID_hr3 = LambertBox_.hr3.id;

    private static final int __ID_hr4 = LambertBox_.hr4.id;

    private static final int __ID_cad2 = LambertBox_.cad2.id;

    private static final int __ID_cad3 = LambertBox_.cad3.id;

    private static final int __ID_cad4 = LambertBox_.cad4.id;

    private static final int __ID_rpe = LambertBox_.rpe.id;

    private static final int __ID_hrr = LambertBox_.hrr.id;

    private static final int __ID_hrMax = LambertBox_.hrMax.id;

    private static final int __ID_p2 = LambertBox_.p2.id;

    private static final int __ID_p3 = LambertBox_.p3.id;

    private static final int __ID_p4 = LambertBox_.p4.id;

    private static final int __ID_userFtp = LambertBox_.userFtp.id;

    private static final int __ID_userWeight = LambertBox_.userWeight.id;

    private static final int __ID_userHrMax = LambertBox_.userHrMax.id;

    private static final int __ID_userHrThreshold = LambertBox_.userHrThreshold.id;

    private static final int __ID_tss = LambertBox_.tss.id;

    private static final int __ID_hrTss = LambertBox_.hrTss.id;


    @Override
    public long getId(LambertBox entity) {
        return ID_GETTER.getId(entity);
    }

    // The properties are written in several calls; the last one completes the put and returns the assigned id.
    @Override
    public long put(LambertBox entity) {
        String userUuid = entity.userUuid;
        // A zero id marks an unused slot, so a null userUuid is left out instead of being written.
        int __id2 = userUuid != null ? __ID_userUuid : 0;

        // Flag 1 opens the put. This call carries userUuid, timeCreated, cz2, cz3, cz4, hr2, hr3
        // and userWeight, and int fields such as cz2 share the long slots with timeCreated.
        collect313311(cursor, 0, 1, __id2, userUuid, 0, null, 0, null, 0, null, __ID_timeCreated, entity.timeCreated, __ID_cz2, entity.cz2, __ID_cz3, entity.cz3, __ID_cz4, entity.cz4, __ID_hr2, entity.hr2, __ID_hr3, entity.hr3, __ID_userWeight, entity.userWeight, 0, 0);
        // Flag 0 marks a middle call that neither starts nor finishes the put. It adds hr4, cad2
        // to cad4, rpe and hrr, and the next call adds hrMax, p2 to p4, userFtp and userHrMax.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_hr4, entity.hr4, __ID_cad2, entity.cad2, __ID_cad3, entity.cad3, __ID_cad4, entity.cad4, __ID_rpe, entity.rpe, __ID_hrr, entity.hrr, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_hrMax, entity.hrMax, __ID_p2, entity.p2, __ID_p3, entity.p3, __ID_p4, entity.p4, __ID_userFtp, entity.userFtp, __ID_userHrMax, entity.userHrMax, 0, 0, 0, 0);
        // This variant has only long slots and carries userHrThreshold, tss and hrTss. With 8 + 6
        // + 6 + 3 values, all 23 properties are written before the id is stored back.
        long __assignedId = collect004000(cursor, entity.id, 2, __ID_userHrThreshold, entity.userHrThreshold, __ID_tss, entity.tss, __ID_hrTss, entity.hrTss, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

}
