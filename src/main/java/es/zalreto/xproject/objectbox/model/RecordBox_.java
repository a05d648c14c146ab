/*
 * Describes the RecordBox entity to ObjectBox through static fields that the EntityInfo methods
 * return: names, entity id, entity class, eight Property handles, the id getter and the cursor
 * factory. RecordBoxCursor reads the property ids and the id getter from here, and its constructor
 * receives __INSTANCE as the entity's metadata.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "RecordBox". Can be used for referencing DB names.
 */
public final class RecordBox_ implements EntityInfo {
    public static final String __ENTITY_NAME = "RecordBox";

    public static final String __DB_NAME = "RecordBox";

    public static final int __ENTITY_ID = 9;

    public static final Class<RecordBox> __ENTITY_CLASS = RecordBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new RecordBoxCursor.Factory();

    static final RecordBoxIdGetter __ID_GETTER = new RecordBoxIdGetter();

    /**
     * Passed by RecordBoxCursor to the base Cursor; the class holds no instance state, so this one
     * shared instance is enough.
     */
    public final static RecordBox_ __INSTANCE = new RecordBox_();

    public final static Property<RecordBox> id = new Property<>();

    /**
     * RecordBoxCursor reads .id from each of these handles to label the values it writes, so a
     * change here changes how put tags that field.
     */
    public final static Property<RecordBox> parentId = new Property<>(8, "parentId", "parentId");

    public final static Property<RecordBox> parentType = new Property<>(9, "parentType", "parentType");

    public final static Property<RecordBox> color = new Property<>(10, "color", "color");

    public final static Property<RecordBox> value = new Property<>(3, "value", "value");

    public final static Property<RecordBox> timestamp = new Property<>(4, "timestamp", "timestamp");

    public final static Property<RecordBox> elapsed = new Property<>(5, "elapsed", "elapsed");

    public final static Property<RecordBox> wkg = new Property<>(6, "wkg", "wkg");

    /**
     * Must stay below the property fields: static fields initialize in text order, so if this
     * array came first it would be filled with nulls.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            parentId,
            parentType,
            color,
            value,
            timestamp,
            elapsed,
            wkg
    };

    public final static Property<RecordBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<RecordBox> getEntityClass() {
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
     * getId(Object) casts and forwards, so a non-RecordBox argument throws ClassCastException, and
     * a null argument throws NullPointerException when .id is read.
     */
    public static final class RecordBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((RecordBox) object);
        }

        public long getId(RecordBox object) {
            return object.id;
        }
    }
}
