/*
 * Describes ActivityBox to ObjectBox: entity id 13, its database name, one Property per stored
 * field, the cursor factory and the id getter. ObjectBox reads these through the EntityInfo
 * methods. ActivityBoxCursor reads the property ids from the static fields to tag each value it
 * writes.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "ActivityBox".
 */
@SuppressWarnings("unused")
public final class ActivityBox_ implements EntityInfo<ActivityBox> {

    public static final String __DB_NAME = "ActivityBox";

    /**
     * getEntityId returns the literal 13 instead of this field, so changing the id means changing
     * both.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "ActivityBox";

    public static final Class<ActivityBox> __ENTITY_CLASS = ActivityBox.class;

    /**
     * Created once; every cursor for this entity comes from this factory.
     */
    public static final CursorFactory<ActivityBox> __CURSOR_FACTORY = new ActivityBoxCursor.Factory();

    static final ActivityBoxIdGetter __ID_GETTER = new ActivityBoxIdGetter();

    public final static ActivityBox_ __INSTANCE = new ActivityBox_();

    /**
     * The id property is built without arguments, unlike the others; __ID_PROPERTY below points at
     * it.
     */
    public final static Property<ActivityBox> id = new Property<>();

    /**
     * The numeric arguments run from 3 to 16 with gaps and are not in field order. The cursor
     * takes each property's id from these objects, so what is set here decides how values are
     * tagged.
     */
    public final static Property<ActivityBox> userUuid = new Property<>(9, "userUuid", "userUuid");
    public final static Property<ActivityBox> fileName = new Property<>(3, "fileName", "fileName");
    public final static Property<ActivityBox> timestamp = new Property<>(5, "timestamp", "timestamp");
    public final static Property<ActivityBox> timeCreated = new Property<>(6, "timeCreated", "timeCreated");
    public final static Property<ActivityBox> garminID = new Property<>(7, "garminID", "garminID");
    public final static Property<ActivityBox> stravaID = new Property<>(8, "stravaID", "stravaID");
    public final static Property<ActivityBox> intervalsId = new Property<>(15, "intervalsId", "intervalsId");
    public final static Property<ActivityBox> externalId = new Property<>(16, "externalId", "externalId");

    public final static Property<ActivityBox> source = new Property<>(11, "source", "source");
    public final static Property<ActivityBox> fit = new Property<>(10, "fit", "fit");
    public final static Property<ActivityBox> powerProfile = new Property<>(12, "powerProfile", "powerProfile");
    public final static Property<ActivityBox> zones = new Property<>(13, "zones", "zones");

    /**
     * getAllProperties returns this array itself, not a copy, so a caller that changes it changes
     * what every later caller sees.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            userUuid,
            fileName,
            timestamp,
            timeCreated,
            garminID,
            stravaID,
            intervalsId,
            externalId,
            source,
            fit,
            powerProfile,
            zones
    };

    public final static Property<ActivityBox> __ID_PROPERTY = id;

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
        return 13;
    }

    @Override
    public Class<ActivityBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<ActivityBox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ActivityBox> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id of an ActivityBox.
     */
    public static final class ActivityBoxIdGetter implements IdGetter<ActivityBox> {
        /**
         * Reads the public id field directly; ActivityBoxCursor.getId delegates here, so an object
         * never assigned an id reports 0.
         */
        @Override
        public long getId(ActivityBox object) {
            return object.id;
        }
    }

}
