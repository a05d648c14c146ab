/*
 * Describes ActivityPowerProfileBox to ObjectBox as entity 16 with four properties: id, parentId,
 * value and elapsed. ObjectBox reaches the cursor factory and id getter through the EntityInfo
 * methods. The cursor reads the property ids from the static fields when writing.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "ActivityPowerProfileBox".
 */
@SuppressWarnings("unused")
public final class ActivityPowerProfileBox_ implements EntityInfo<ActivityPowerProfileBox> {

    public static final String __DB_NAME = "ActivityPowerProfileBox";

    /**
     * getEntityId returns the literal 16 rather than this field, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "ActivityPowerProfileBox";

    public static final Class<ActivityPowerProfileBox> __ENTITY_CLASS = ActivityPowerProfileBox.class;

    public static final CursorFactory<ActivityPowerProfileBox> __CURSOR_FACTORY = new ActivityPowerProfileBoxCursor.Factory();

    static final ActivityPowerProfileBoxIdGetter __ID_GETTER = new ActivityPowerProfileBoxIdGetter();

    public final static ActivityPowerProfileBox_ __INSTANCE = new ActivityPowerProfileBox_();

    public final static Property<ActivityPowerProfileBox> id = new Property<>();
    /**
     * parentId is declared as a plain property, not a relation, so nothing in this metadata links
     * it to another entity.
     */
    public final static Property<ActivityPowerProfileBox> parentId = new Property<>(2, "parentId", "parentId");
    public final static Property<ActivityPowerProfileBox> value = new Property<>(3, "value", "value");
    public final static Property<ActivityPowerProfileBox> elapsed = new Property<>(4, "elapsed", "elapsed");

    /**
     * getAllProperties returns this same array, so a change made by one caller is seen by all
     * later callers.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            parentId,
            value,
            elapsed
    };

    public final static Property<ActivityPowerProfileBox> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return 16;
    }

    @Override
    public Class<ActivityPowerProfileBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<ActivityPowerProfileBox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ActivityPowerProfileBox> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id of an ActivityPowerProfileBox.
     */
    public static final class ActivityPowerProfileBoxIdGetter implements IdGetter<ActivityPowerProfileBox> {
        /**
         * Reads the public id field; the cursor's getId delegates here, and an object never
         * assigned an id reports 0.
         */
        @Override
        public long getId(ActivityPowerProfileBox object) {
            return object.id;
        }
    }

}
