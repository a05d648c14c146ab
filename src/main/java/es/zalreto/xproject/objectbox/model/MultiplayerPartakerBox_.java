/*
 * Describes MultiplayerPartakerBox to ObjectBox: its name, entity id, class, one Property per
 * stored field, the id getter and the cursor factory. Everything is held in static fields. The
 * shared __INSTANCE answers the EntityInfo methods from those fields, while
 * MultiplayerPartakerBoxCursor reads the property ids and __ID_GETTER directly. A field added to
 * the entity is stored only once it has a Property here, an entry in __ALL_PROPERTIES and a slot
 * in the cursor's put.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class MultiplayerPartakerBox_ implements EntityInfo {
    public static final String __DB_NAME = "MultiplayerPartakerBox";

    /**
     * getEntityId returns this number as a separate literal, so the two must change together.
     */
    public static final int __ENTITY_ID = 28;
    public static final String __ENTITY_NAME = "MultiplayerPartakerBox";

    public static final Class<MultiplayerPartakerBox> __ENTITY_CLASS = MultiplayerPartakerBox.class;
    /**
     * A single factory serves every request that ObjectBox makes through getCursorFactory.
     */
    public static final CursorFactory __CURSOR_FACTORY = new MultiplayerPartakerBoxCursor.Factory();

    /**
     * Package-private; code in other packages gets the getter through getIdGetter.
     */
    static final MultiplayerPartakerBoxIdGetter __ID_GETTER = new MultiplayerPartakerBoxIdGetter();

    /**
     * The cursor constructor passes this instance to its superclass.
     */
    public static final MultiplayerPartakerBox_ __INSTANCE = new MultiplayerPartakerBox_();

    /**
     * The id handle is the only one built without arguments.
     */
    public static final Property<MultiplayerPartakerBox> id = new Property<>();

    /**
     * The numbers do not follow declaration order; for example, name is 13 while wbal is 9.
     */
    public static final Property<MultiplayerPartakerBox> sessionId = new Property<>(2, "sessionId", "sessionId");

    public static final Property<MultiplayerPartakerBox> ownerUuid = new Property<>(3, "ownerUuid", "ownerUuid");

    public static final Property<MultiplayerPartakerBox> weight = new Property<>(4, "weight", "weight");

    public static final Property<MultiplayerPartakerBox> ftp = new Property<>(5, "ftp", "ftp");

    public static final Property<MultiplayerPartakerBox> name = new Property<>(13, "name", "name");

    public static final Property<MultiplayerPartakerBox> wbal = new Property<>(9, "wbal", "wbal");

    public static final Property<MultiplayerPartakerBox> workoutName = new Property<>(11, "workoutName", "workoutName");

    public static final Property<MultiplayerPartakerBox> workoutType = new Property<>(14, "workoutType", "workoutType");

    public static final Property<MultiplayerPartakerBox> status = new Property<>(10, "status", "status");

    public static final Property<MultiplayerPartakerBox> fileName = new Property<>(15, "fileName", "fileName");

    public static final Property<MultiplayerPartakerBox> hrThreshold = new Property<>(6, "hrThreshold", "hrThreshold");

    public static final Property<MultiplayerPartakerBox> hrMax = new Property<>(7, "hrMax", "hrMax");

    public static final Property<MultiplayerPartakerBox> timestamp = new Property<>(8, "timestamp", "timestamp");

    public static final Property<MultiplayerPartakerBox> server = new Property<>(12, "server", "server");

    /**
     * Lists id followed by the 14 other properties in declaration order; getAllProperties returns
     * this array itself.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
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

    public static final Property<MultiplayerPartakerBox> __ID_PROPERTY = id;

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
     * Same text as __DB_NAME, written as a literal.
     */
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
     * Returns the entity's public id. The Object overload casts first, so any other type throws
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
