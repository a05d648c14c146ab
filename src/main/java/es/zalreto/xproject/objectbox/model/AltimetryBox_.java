/*
 * Describes the AltimetryBox entity to ObjectBox: its names, numeric entity id and class, the
 * Property objects with their ids, the id getter and the cursor factory. AltimetryBoxCursor reads
 * its property ids and the id getter from here, and the store reaches that cursor through
 * getCursorFactory. An id changed here therefore changes where the cursor writes each field.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class AltimetryBox_ implements EntityInfo {

    public final static String __DB_NAME = "AltimetryBox";

    /**
     * Numeric entity id handed to the store through getEntityId.
     */
    public final static int __ENTITY_ID = 24;

    public final static String __ENTITY_NAME = "AltimetryBox";

    public final static Class<AltimetryBox> __ENTITY_CLASS = AltimetryBox.class;

    public final static CursorFactory __CURSOR_FACTORY = new AltimetryBoxCursor.Factory();

    final static AltimetryBoxIdGetter __ID_GETTER = new AltimetryBoxIdGetter();

    /**
     * Shared instance that AltimetryBoxCursor passes to its Cursor superclass.
     */
    public final static AltimetryBox_ __INSTANCE = new AltimetryBox_();

    public final static Property<AltimetryBox> id = new Property<>();
    /**
     * Property ids do not follow declaration order: absolutePath has id 20 while fileName has 2.
     * The cursor looks each property up by field name, so reordering these lines does not change
     * what is written.
     */
    public final static Property<AltimetryBox> absolutePath = new Property<>(20, "absolutePath", "absolutePath");
    public final static Property<AltimetryBox> fileName = new Property<>(2, "fileName", "fileName");
    public final static Property<AltimetryBox> name = new Property<>(3, "name", "name");
    public final static Property<AltimetryBox> author = new Property<>(4, "author", "author");

    public final static Property<AltimetryBox> uuid = new Property<>(6, "uuid", "uuid");
    public final static Property<AltimetryBox> authorUuid = new Property<>(7, "authorUuid", "authorUuid");
    public final static Property<AltimetryBox> gpx = new Property<>(8, "gpx", "gpx");
    public final static Property<AltimetryBox> elevation = new Property<>(9, "elevation", "elevation");
    public final static Property<AltimetryBox> density = new Property<>(10, "density", "density");
    public final static Property<AltimetryBox> descend = new Property<>(11, "descend", "descend");
    public final static Property<AltimetryBox> distance = new Property<>(12, "distance", "distance");
    public final static Property<AltimetryBox> elapsedTime = new Property<>(13, "elapsedTime", "elapsedTime");
    public final static Property<AltimetryBox> vinappTv = new Property<>(14, "vinappTv", "vinappTv");
    public final static Property<AltimetryBox> vinappTvLink = new Property<>(15, "vinappTvLink", "vinappTvLink");
    public final static Property<AltimetryBox> maxElevation = new Property<>(16, "maxElevation", "maxElevation");
    public final static Property<AltimetryBox> minElevation = new Property<>(17, "minElevation", "minElevation");
    public final static Property<AltimetryBox> type = new Property<>(18, "type", "type");
    public final static Property<AltimetryBox> time = new Property<>(19, "time", "time");

    /**
     * Lists every property once, starting with id; getAllProperties hands out this same array, so
     * changing an element affects every caller.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            absolutePath,
            fileName,
            name,
            author,
            uuid,
            authorUuid,
            gpx,
            elevation,
            density,
            descend,
            distance,
            elapsedTime,
            vinappTv,
            vinappTvLink,
            maxElevation,
            minElevation,
            type,
            time
    };

    public final static Property<AltimetryBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<AltimetryBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * The Object overload casts, so passing anything other than an AltimetryBox throws
     * ClassCastException; the typed overload reads the public id field, which is 0 for an object
     * never put.
     */
    public static final class AltimetryBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((AltimetryBox) object);
        }

        public long getId(AltimetryBox object) {
            return object.id;
        }
    }
}
