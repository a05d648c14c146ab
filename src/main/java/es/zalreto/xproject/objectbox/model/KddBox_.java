package es.zalreto.xproject.objectbox.model;

import unnamed.EntityCursorFactory;
import unnamed.EntityIdGetter;
import unnamed.EntityMetadata;
import unnamed.EntityProperty;

/**
 * Static metadata for KddBox. The ids 2, 5, 6, 7, 10 and 11 are what KddBoxCursor sends with each
 * value, so renumbering one changes which stored property receives it.
 */
public final class KddBox_ implements EntityMetadata {
    public static final EntityProperty id = new EntityProperty();
    public static final EntityProperty creator = new EntityProperty(2, "creator", "creator");
    public static final EntityProperty uuid = new EntityProperty(5, "uuid", "uuid");
    public static final EntityProperty datetime = new EntityProperty(6, "datetime", "datetime");
    public static final EntityProperty timestamp = new EntityProperty(7, "timestamp", "timestamp");
    public static final EntityProperty latitude = new EntityProperty(10, "latitude", "latitude");
    public static final EntityProperty longitude = new EntityProperty(11, "longitude", "longitude");
 /**
  * This array must stay below the property fields. Static fields initialise in text order, so
  * moving it above them would fill it with nulls.
  */
 public static final EntityProperty[] __ALL_PROPERTIES = {
            id,
            creator,
            uuid,
            datetime,
            timestamp,
            latitude,
            longitude
        };
    /**
     * This relies on the same text-order rule: id must already be set when this line runs.
     */
    public static final EntityProperty __ID_PROPERTY = id;

    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "KddBox";
    public static final String __DB_NAME = "KddBox";
    public static final Class<KddBox> __ENTITY_CLASS = KddBox.class;
    public static final EntityCursorFactory __CURSOR_FACTORY = new KddBoxCursor.Factory();
    static final KddBoxIdGetter __ID_GETTER = new KddBoxIdGetter();
    public static final KddBox_ __INSTANCE = new KddBox_();


    @Override
    public Class<KddBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public EntityProperty[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public EntityProperty getIdProperty() {
        return __ID_PROPERTY;
    }


    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public EntityIdGetter getIdGetter() {
        return __ID_GETTER;
    }


    @Override
    public EntityCursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    /**
     * The cast is unchecked. A non-KddBox argument throws ClassCastException, and null throws
     * NullPointerException when id is read.
     */
    public static final class KddBoxIdGetter implements EntityIdGetter {
        public long getId(Object object) {
            return getId((KddBox) object);
        }

        public long getId(KddBox object) {
            return object.id;
        }
    }

}
