/*
 * Writes an AltimetryBox into the ObjectBox store as one put split across four native collect
 * calls, using property ids read from the AltimetryBox_ metadata. The first call carries
 * PUT_FLAG_FIRST and the middle two carry no flag. The last call carries the entity id with
 * PUT_FLAG_COMPLETE and its result becomes the stored id, so the calls must stay in this order.
 * The nested Factory lets the store build a cursor for a transaction.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class AltimetryBoxCursor extends Cursor<AltimetryBox> {

    /**
     * These ids are read from AltimetryBox_ once, when this class loads; changing a property id
     * there changes the slot every put writes that field to.
     */
    private final static AltimetryBox_.AltimetryBoxIdGetter ID_GETTER = AltimetryBox_.__ID_GETTER;
    private final static int __ID_absolutePath = AltimetryBox_.absolutePath.id;
    private static final int __ID_fileName = AltimetryBox_.fileName.id;
    private static final int __ID_name = AltimetryBox_.name.id;
    private static final int __ID_author = AltimetryBox_.author.id;
    private static final int __ID_uuid = AltimetryBox_.uuid.id;
    private static final int __ID_authorUuid = AltimetryBox_.authorUuid.id;
    private static final int __ID_gpx = AltimetryBox_.gpx.id;
    private static final int __ID_elevation = AltimetryBox_.elevation.id;
    private static final int __ID_density = AltimetryBox_.density.id;
    private static final int __ID_descend = AltimetryBox_.descend.id;
    private static final int __ID_distance = AltimetryBox_.distance.id;
    private static final int __ID_elapsedTime = AltimetryBox_.elapsedTime.id;
    private static final int __ID_vinappTv = AltimetryBox_.vinappTv.id;
    private static final int __ID_vinappTvLink = AltimetryBox_.vinappTvLink.id;
    private static final int __ID_maxElevation = AltimetryBox_.maxElevation.id;
    private static final int __ID_minElevation = AltimetryBox_.minElevation.id;
    private static final int __ID_type = AltimetryBox_.type.id;
    private static final int __ID_time = AltimetryBox_.time.id;

    public AltimetryBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AltimetryBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AltimetryBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put Cursor.put(T)
     */
    @Override
    public long put(AltimetryBox entity) {
        // A property id of 0 tells the collect call to skip that slot, so a null string is not
        // written and reads back as null.
        int __id13 = entity.absolutePath != null ? __ID_absolutePath : 0;
        int __id2 = entity.fileName != null ? __ID_fileName : 0;
        int __id3 = entity.name != null ? __ID_name : 0;
        int __id4 = entity.author != null ? __ID_author : 0;

        // collect400000 takes up to four string properties; PUT_FLAG_FIRST opens the put, and the
        // id argument stays 0 until the last call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id13, entity.absolutePath, __id2, entity.fileName, __id3, entity.name, __id4, entity.author);

        int __id6 = entity.uuid != null ? __ID_uuid : 0;
        int __id7 = entity.authorUuid != null ? __ID_authorUuid : 0;
        int __id8 = entity.gpx != null ? __ID_gpx : 0;
        int __id15 = entity.elapsedTime != null ? __ID_elapsedTime : 0;

        collect400000(cursor, 0, 0,
                __id6, entity.uuid, __id7, entity.authorUuid,
                __id8, entity.gpx, __id15, entity.elapsedTime);

        int __id17 = entity.vinappTvLink != null ? __ID_vinappTvLink : 0;
        int __id18 = entity.type != null ? __ID_type : 0;
        int __id9 = entity.elevation != null ? __ID_elevation : 0;
        int __id11 = entity.descend != null ? __ID_descend : 0;
        int __id12 = entity.distance != null ? __ID_distance : 0;
        int __id10 = entity.density != null ? __ID_density : 0;

        // Slots in order are three strings, one byte array, three longs, three ints, one float and
        // one double, and unused slots get id 0. The boxed Long and Double fields are unboxed only
        // when their id is non-zero, so a null elevation sends 0 under id 0 instead of throwing.
        // vinappTv is stored as the int 1 or 0.
        collect313311(cursor, 0, 0,
                __id17, entity.vinappTvLink, __id18, entity.type,
                0, null, 0, null,
                __id9, __id9 != 0 ? entity.elevation : 0,
                __id11, __id11 != 0 ? entity.descend : 0,
                __id12, __id12 != 0 ? entity.distance : 0,
                __ID_maxElevation, entity.maxElevation,
                __ID_minElevation, entity.minElevation,
                __ID_vinappTv, entity.vinappTv ? 1 : 0,
                0, 0,
                __id10, __id10 != 0 ? entity.density : 0);


        int __id = entity.time != null ? __ID_time : 0;

        // The entity id goes in here: 0 makes the store assign a new id, and any other value
        // overwrites the object with that id. Only time fills one of the four long slots.
        long insertedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id, __id != 0 ? entity.time : 0, 0, 0, 0, 0, 0, 0);

        // Writing the returned id back lets a later put of the same object update it rather than
        // insert a copy.
        entity.id = insertedId;

        return insertedId;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<AltimetryBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AltimetryBoxCursor(tx, cursor, boxStore);
        }
    }
}
