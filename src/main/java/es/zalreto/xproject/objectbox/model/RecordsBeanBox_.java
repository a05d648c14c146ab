/*
 * Describes the RecordsBeanBox entity to ObjectBox through static fields that the EntityInfo
 * methods return: names, entity id, class, three Property handles, the id getter and the cursor
 * factory. RecordsBeanBoxCursor reads the uuid and timestamp ids and the id getter from here.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "RecordsBeanBox". Can be used for referencing DB names.
 */
public final class RecordsBeanBox_ implements EntityInfo {
    public static final String __ENTITY_NAME = "RecordsBeanBox";

    public static final String __DB_NAME = "RecordsBeanBox";

    public static final int __ENTITY_ID = 10;

    public static final Class<RecordsBeanBox> __ENTITY_CLASS = RecordsBeanBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new RecordsBeanBoxCursor.Factory();

    static final RecordsBeanBoxIdGetter __ID_GETTER = new RecordsBeanBoxIdGetter();

    /**
     * Passed by RecordsBeanBoxCursor to the base Cursor as this entity's metadata.
     */
    public final static RecordsBeanBox_ __INSTANCE = new RecordsBeanBox_();

    public final static Property<RecordsBeanBox> id = new Property<>();

    public final static Property<RecordsBeanBox> uuid = new Property<>(2, "uuid", "uuid");

    public final static Property<RecordsBeanBox> timestamp = new Property<>(4, "timestamp", "timestamp");

    /**
     * Declared after id, uuid and timestamp because static fields initialize in text order;
     * placing it earlier would leave null entries.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            uuid,
            timestamp
    };

    /**
     * getIdProperty returns this, which is the same object as id.
     */
    public final static Property<RecordsBeanBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<RecordsBeanBox> getEntityClass() {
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
     * The Object overload throws ClassCastException for other types, and both overloads throw
     * NullPointerException on null when reading .id.
     */
    public static final class RecordsBeanBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((RecordsBeanBox) object);
        }

        public long getId(RecordsBeanBox object) {
            return object.id;
        }
    }
}
