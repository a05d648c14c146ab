package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Metadata for MultiplayerPartakerBox. MultiplayerPartakerBoxCursor reads each property's id from
 * these fields.
 */
public final class MultiplayerPartakerBox_ implements EntityInfo {
    public static final String __DB_NAME = "MultiplayerPartakerBox";

    /**
     * getEntityId and getDbName repeat 28 and the name as literals, so change them together with
     * these constants.
     */
    public static final int __ENTITY_ID = 28;
    public static final String __ENTITY_NAME = "MultiplayerPartakerBox";

    public static final Class<MultiplayerPartakerBox> __ENTITY_CLASS = MultiplayerPartakerBox.class;
    public static final CursorFactory __CURSOR_FACTORY = new MultiplayerPartakerBoxCursor.Factory();

    static final MultiplayerPartakerBoxIdGetter __ID_GETTER = new MultiplayerPartakerBoxIdGetter();

    public static final MultiplayerPartakerBox_ __INSTANCE = new MultiplayerPartakerBox_();

    /**
     * Built without arguments, unlike every other property. It is also the property exposed as
     * __ID_PROPERTY.
     */
    public static final Property2 id = new Property2();

    /**
     * The numbers are not in field order (name 13, workoutType 14, fileName 15). Keep each number
     * paired with its property.
     */
    public static final Property2 sessionId = new Property2(2, "sessionId", "sessionId");

    public static final Property2 ownerUuid = new Property2(3, "ownerUuid", "ownerUuid");

    public static final Property2 weight = new Property2(4, "weight", "weight");

    public static final Property2 ftp = new Property2(5, "ftp", "ftp");

    public static final Property2 name = new Property2(13, "name", "name");

    public static final Property2 wbal = new Property2(9, "wbal", "wbal");

    public static final Property2 workoutName = new Property2(11, "workoutName", "workoutName");

    public static final Property2 workoutType = new Property2(14, "workoutType", "workoutType");

    public static final Property2 status = new Property2(10, "status", "status");

    public static final Property2 fileName = new Property2(15, "fileName", "fileName");

    public static final Property2 hrThreshold = new Property2(6, "hrThreshold", "hrThreshold");

    public static final Property2 hrMax = new Property2(7, "hrMax", "hrMax");

    public static final Property2 timestamp = new Property2(8, "timestamp", "timestamp");

    public static final Property2 server = new Property2(12, "server", "server");

    /**
     * getAllProperties returns this array itself, not a copy, so a caller's change is visible to
     * all later callers.
     */
    public static final Property2[] __ALL_PROPERTIES = new Property2[]{
        id,
        sessionId,
        ownerUuid,
        weight,
        ftp,
        name,
        wbal,
        workoutName,
        workoutType,
        status,
        fileName,
        hrThreshold,
        hrMax,
        timestamp,
        server
    };

    public static final Property2 __ID_PROPERTY = id;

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

    @Override
    public String getDbName() {
        return "MultiplayerPartakerBox";
    }

    @Override
    public Class<MultiplayerPartakerBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return "MultiplayerPartakerBox";
    }

    @Override
    public int getEntityId() {
        return 28;
    }

    /**
     * Reads the public id field. An object of any other class fails the cast with a
     * ClassCastException.
     */
    public static final class MultiplayerPartakerBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((MultiplayerPartakerBox) object);
        }

        public long getId(MultiplayerPartakerBox object) {
            return object.id;
        }
    }
}
