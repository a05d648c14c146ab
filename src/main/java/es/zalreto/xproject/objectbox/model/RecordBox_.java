package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Properties for entity "RecordBox". Can be used for referencing DB names.
 */
public final class RecordBox_ implements EntityInfo {
    public static final String __ENTITY_NAME = "RecordBox";

    public static final String __DB_NAME = "RecordBox";

    /**
     * Entity id 9 identifies this entity; RecordsBeanBox_ uses 10, so the two must stay distinct.
     */
    public static final int __ENTITY_ID = 9;

    public static final Class<RecordBox> __ENTITY_CLASS = RecordBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new RecordBoxCursor.Factory();

    static final RecordBoxIdGetter __ID_GETTER = new RecordBoxIdGetter();

    public final static RecordBox_ __INSTANCE = new RecordBox_();

    /**
     * Built with the no-argument constructor, unlike the others, and reused below as
     * __ID_PROPERTY.
     */
    public final static Property2 id = new Property2();

    /**
     * The first argument is the id that RecordBoxCursor reads through .id; the values are not in
     * declaration order (8, 9, 10, 3, 4, 5, 6), so look each one up rather than assuming a
     * sequence.
     */
    public final static Property2 parentId = new Property2(8, "parentId", "parentId");

    public final static Property2 parentType = new Property2(9, "parentType", "parentType");

    public final static Property2 color = new Property2(10, "color", "color");

    public final static Property2 value = new Property2(3, "value", "value");

    public final static Property2 timestamp = new Property2(4, "timestamp", "timestamp");

    public final static Property2 elapsed = new Property2(5, "elapsed", "elapsed");

    public final static Property2 wkg = new Property2(6, "wkg", "wkg");

    /**
     * getAllProperties returns this same array, so any change a caller makes to it is seen
     * everywhere.
     */
    public final static Property2[] __ALL_PROPERTIES = new Property2[]{
            id,
            parentId,
            parentType,
            color,
            value,
            timestamp,
            elapsed,
            wkg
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
    public Class<RecordBox> getEntityClass() {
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
     * The Object overload casts, so passing anything but a RecordBox throws ClassCastException,
     * and null throws NullPointerException when id is read.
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
