/*
 * Writes ActivityBox objects into the ObjectBox store. ObjectBox gets a cursor through Factory,
 * and put sends the fields to native code in three collect calls. The first, flagged
 * PUT_FLAG_FIRST, carries four strings; the middle one, with no flags, carries two strings plus
 * numbers and flags; the last, flagged PUT_FLAG_COMPLETE, carries stravaID and returns the id.
 * Property ids come from ActivityBox_ and are cached in static fields.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ActivityBox}.
 * Also see {@link ActivityBox_} for getting property meta-data.
 */
public final class ActivityBoxCursor extends Cursor<ActivityBox> {

    /**
     * Internal companion class used by ObjectBox to create a cursor.
     */
    public static final class Factory implements CursorFactory<ActivityBox> {
        @Override
        public Cursor<ActivityBox> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ActivityBoxCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final ActivityBox_.ActivityBoxIdGetter ID_GETTER = ActivityBox_.__ID_GETTER;

    /**
     * Read once when the class loads; each written value is tagged with one of these ids, so they
     * follow whatever ActivityBox_ defines.
     */
    private static final int __ID_userUuid = ActivityBox_.userUuid.id;
    private static final int __ID_fileName = ActivityBox_.fileName.id;
    private static final int __ID_intervalsId = ActivityBox_.intervalsId.id;
    private static final int __ID_externalId = ActivityBox_.externalId.id;
    private static final int __ID_source = ActivityBox_.source.id;
    private static final int __ID_fit = ActivityBox_.fit.id;
    private static final int __ID_timestamp = ActivityBox_.timestamp.id;
    private static final int __ID_timeCreated = ActivityBox_.timeCreated.id;
    private static final int __ID_garminID = ActivityBox_.garminID.id;
    private static final int __ID_stravaID = ActivityBox_.stravaID.id;
    private static final int __ID_powerProfile = ActivityBox_.powerProfile.id;
    private static final int __ID_zones = ActivityBox_.zones.id;


    public ActivityBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActivityBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ActivityBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(ActivityBox entity) {
        String userUuid = entity.userUuid;
        // A property id of 0 marks an unused slot, so a null string is left out instead of being
        // written.
        int __id1 = userUuid != null ? __ID_userUuid : 0;
        String fileName = entity.fileName;
        int __id2 = fileName != null ? __ID_fileName : 0;
        String intervalsId = entity.intervalsId;
        int __id3 = intervalsId != null ? __ID_intervalsId : 0;
        String externalId = entity.externalId;
        int __id4 = externalId != null ? __ID_externalId : 0;

        // Order matters: this call, flagged PUT_FLAG_FIRST, starts the object, so no value may be
        // sent before it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, userUuid, __id2, fileName, __id3, intervalsId, __id4, externalId);

        String source = entity.source;
        int __id5 = source != null ? __ID_source : 0;
        String fit = entity.fit;
        int __id6 = fit != null ? __ID_fit : 0;
        Long garminID = entity.garminID;
        int __id7 = garminID != null ? __ID_garminID : 0;

        // Booleans go in as 1 or 0, and garminID is unboxed only when it is non-null; otherwise 0
        // is passed with id 0. The trailing pairs of 0 fill parameter slots this entity does not
        // use.
        collect313311(cursor, 0, 0,
                __id5, source, __id6, fit, 0, null, 0, null,
                __ID_timestamp, entity.timestamp,
                __ID_timeCreated, entity.timeCreated,
                __id7, __id7 != 0 ? garminID : 0,
                __ID_powerProfile, entity.powerProfile ? 1 : 0,
                __ID_zones, entity.zones ? 1 : 0,
                0, 0, 0, 0, 0, 0);

        Long stravaID = entity.stravaID;
        int __id8 = stravaID != null ? __ID_stravaID : 0;

        // Sends entity.id with PUT_FLAG_COMPLETE to finish the object. In ObjectBox an id of 0
        // asks for a new id, while an existing id overwrites that object.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id8, __id8 != 0 ? stravaID : 0,
                0, 0, 0, 0,
                0, 0);
        // Writing the id back makes a later put of the same object update it instead of inserting
        // another.
        entity.id = __assignedId;


        // Return the final assigned ID.
        return __assignedId;
    }
}
