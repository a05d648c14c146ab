/*
 * Writes a UserBox into ObjectBox in four collect calls within one put: two calls of four strings
 * each, one carrying the three long and three int values, and a last one carrying lastChange, beer
 * and dirty. The first call carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE, so the
 * calls must stay in that order. Only the final call returns the object's id, which is written
 * back into the entity. Property ids come from UserBox_, and the nested Factory lets the store
 * create this cursor.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class UserBoxCursor extends Cursor<UserBox> {
    private static final UserBox_.UserBoxIdGetter ID_GETTER = UserBox_.__ID_GETTER;

    /**
     * Each id is read from UserBox_ once, at class load, so this cursor and that metadata class
     * agree on which stored property each value goes to.
     */
    private static final int __ID_uuid = UserBox_.uuid.id;
    private static final int __ID_planName = UserBox_.planName.id;
    private static final int __ID_planDate = UserBox_.planDate.id;
    private static final int __ID_garminFileReceived = UserBox_.garminFileReceived.id;
    private static final int __ID_language = UserBox_.language.id;
    private static final int __ID_ftp = UserBox_.ftp.id;
    private static final int __ID_stravaId = UserBox_.stravaId.id;
    private static final int __ID_name = UserBox_.name.id;
    private static final int __ID_email = UserBox_.email.id;
    private static final int __ID_googleName = UserBox_.googleName.id;
    private static final int __ID_age = UserBox_.age.id;
    private static final int __ID_sex = UserBox_.sex.id;
    private static final int __ID_workoutCounter = UserBox_.workoutCounter.id;
    private static final int __ID_beer = UserBox_.beer.id;
    private static final int __ID_lastChange = UserBox_.lastChange.id;
    private static final int __ID_version = UserBox_.version.id;
    private static final int __ID_dirty = UserBox_.dirty.id;

    public UserBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserBox_.__INSTANCE, boxStore);
    }

    public long getId(UserBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public long put(UserBox entity) {
        String uuid = entity.uuid;
        // A null string is passed with property id 0, so the collect call skips it instead of
        // storing a value.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String planName = entity.planName;
        int __id2 = planName != null ? __ID_planName : 0;
        String language = entity.language;
        int __id4 = language != null ? __ID_language : 0;
        String name = entity.name;
        int __id9 = name != null ? __ID_name : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, uuid, __id2, planName, __id4, language, __id9, name);

        String email = entity.email;
        int __id10 = email != null ? __ID_email : 0;
        String googleName = entity.googleName;
        int __id11 = googleName != null ? __ID_googleName : 0;
        String sex = entity.sex;
        int __id13 = sex != null ? __ID_sex : 0;
        String version = entity.version;
        int __id17 = version != null ? __ID_version : 0;
        collect400000(cursor, 0, 0, __id10, email, __id11, googleName, __id13, sex, __id17, version);

        // The leading zero/null pairs and the trailing zero pairs are empty slots; unlike null
        // strings, longs and ints are written even when they are zero.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_planDate, entity.planDate, __ID_garminFileReceived, entity.garminFileReceived, __ID_stravaId, entity.stravaId, __ID_ftp, entity.ftp, __ID_age, entity.age, __ID_workoutCounter, entity.workoutCounter, 0, 0, 0, 0);
		// With entity.id 0 the store inserts the object and assigns a new id, and a non-zero id
		// replaces that object. dirty is stored as 1 or 0. premium and expirationBeerDate are not
		// written by any of the four calls.
		long __insertedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_lastChange, entity.lastChange, __ID_beer, entity.beer, __ID_dirty, entity.dirty ? 1 : 0,
                0, 0);
        entity.id = __insertedId;
        return __insertedId;
    }

    /**
     * Returned by UserBox_.__CURSOR_FACTORY so the store can build a cursor for a transaction.
     */
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<UserBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserBoxCursor(tx, cursor, boxStore);
        }
    }
}
