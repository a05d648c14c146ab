package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Properties for entity "ActivityBox".
 */
@SuppressWarnings("unused")
public final class ActivityBox_ implements EntityInfo<ActivityBox> {

    public static final String __DB_NAME = "ActivityBox";

    /**
     * Must stay equal to the literal returned by getEntityId.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "ActivityBox";

    public static final Class<ActivityBox> __ENTITY_CLASS = ActivityBox.class;

    public static final CursorFactory<ActivityBox> __CURSOR_FACTORY = new ActivityBoxCursor.Factory();

    static final ActivityBoxIdGetter __ID_GETTER = new ActivityBoxIdGetter();

    /**
     * Created before the properties below. This is harmless because the constructor here reads no
     * static fields.
     */
    public final static ActivityBox_ __INSTANCE = new ActivityBox_();

    public final static Property2 id = new Property2();

    /**
     * Property ids are not in declaration order (userUuid is 9, fit is 10). The cursor reads them
     * through each property's id field.
     */
    public final static Property2 userUuid = new Property2(9, "userUuid", "userUuid");
    public final static Property2 fileName = new Property2(3, "fileName", "fileName");
    public final static Property2 timestamp = new Property2(5, "timestamp", "timestamp");
    public final static Property2 timeCreated = new Property2(6, "timeCreated", "timeCreated");
    public final static Property2 garminID = new Property2(7, "garminID", "garminID");
    public final static Property2 stravaID = new Property2(8, "stravaID", "stravaID");
    public final static Property2 intervalsId = new Property2(15, "intervalsId", "intervalsId");
    public final static Property2 externalId = new Property2(16, "externalId", "externalId");

    public final static Property2 source = new Property2(11, "source", "source");
    public final static Property2 fit = new Property2(10, "fit", "fit");
    public final static Property2 powerProfile = new Property2(12, "powerProfile", "powerProfile");
    public final static Property2 zones = new Property2(13, "zones", "zones");

    /**
     * Must be declared after every property it lists. Java initializes statics in textual order,
     * so an earlier declaration would fill the array with nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property2[] __ALL_PROPERTIES = new Property2[]{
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

    public final static Property2 __ID_PROPERTY = id;

    @Override
    public Property2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property2 getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // Hard-coded copy of __ENTITY_ID. Change both together.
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
        @Override
        public long getId(ActivityBox object) {
            // The id is read directly from the public field. It stays 0 until the first put
            // assigns one.
            return object.id;
        }
    }

}
