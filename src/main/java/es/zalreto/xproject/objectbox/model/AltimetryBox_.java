package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Schema metadata for AltimetryBox. The entity and property ids are what the stored data is keyed
 * by, so they must stay stable across releases.
 */
public final class AltimetryBox_ implements EntityInfo {

    public final static String __DB_NAME = "AltimetryBox";

    /**
     * Must differ from every other entity's id in the same store.
     */
    public final static int __ENTITY_ID = 24;

    public final static String __ENTITY_NAME = "AltimetryBox";

    public final static Class<AltimetryBox> __ENTITY_CLASS = AltimetryBox.class;

    public final static CursorFactory __CURSOR_FACTORY = new AltimetryBoxCursor.Factory();

    final static AltimetryBoxIdGetter __ID_GETTER = new AltimetryBoxIdGetter();

    public final static AltimetryBox_ __INSTANCE = new AltimetryBox_();

    public final static Property2 id = new Property2();
    /**
     * Property ids need not follow declaration order: absolutePath is 20 although it is listed
     * first. The cursor reads these ids, so renumbering breaks existing rows.
     */
    public final static Property2 absolutePath = new Property2(20, "absolutePath", "absolutePath");
    public final static Property2 fileName = new Property2(2, "fileName", "fileName");
    public final static Property2 name = new Property2(3, "name", "name");
    public final static Property2 author = new Property2(4, "author", "author");

    public final static Property2 uuid = new Property2(6, "uuid", "uuid");
    public final static Property2 authorUuid = new Property2(7, "authorUuid", "authorUuid");
    public final static Property2 gpx = new Property2(8, "gpx", "gpx");
    public final static Property2 elevation = new Property2(9, "elevation", "elevation");
    public final static Property2 density = new Property2(10, "density", "density");
    public final static Property2 descend = new Property2(11, "descend", "descend");
    public final static Property2 distance = new Property2(12, "distance", "distance");
    public final static Property2 elapsedTime = new Property2(13, "elapsedTime", "elapsedTime");
    public final static Property2 vinappTv = new Property2(14, "vinappTv", "vinappTv");
    public final static Property2 vinappTvLink = new Property2(15, "vinappTvLink", "vinappTvLink");
    public final static Property2 maxElevation = new Property2(16, "maxElevation", "maxElevation");
    public final static Property2 minElevation = new Property2(17, "minElevation", "minElevation");
    public final static Property2 type = new Property2(18, "type", "type");
    public final static Property2 time = new Property2(19, "time", "time");

    /**
     * getAllProperties returns this array itself, so any change a caller makes is seen by every
     * caller.
     */
    public final static Property2[] __ALL_PROPERTIES = new Property2[]{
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

    public final static Property2 __ID_PROPERTY = id;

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
    public Property2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property2 getIdProperty() {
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
     * Casts without checking, so passing anything but an AltimetryBox throws ClassCastException.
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
