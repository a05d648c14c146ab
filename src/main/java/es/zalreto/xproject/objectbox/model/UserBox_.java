/*
 * Describes the UserBox entity to ObjectBox: its name, entity id, class, property list, and the
 * objects used to read ids and create cursors. Each Property pairs a numeric id with the field
 * name. UserBoxCursor copies those ids into its own constants, so changing an id here changes
 * which stored property a value is written to. The getters only hand back static fields, all
 * created once when the class loads.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class UserBox_ implements EntityInfo {
    public static final String __DB_NAME = "UserBox";

    /**
     * The entity id the store uses for this type; the week history entity uses 5.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "UserBox";

    public static final Class<UserBox> __ENTITY_CLASS = UserBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new UserBoxCursor.Factory();

    static final UserBoxIdGetter __ID_GETTER = new UserBoxIdGetter();

    public static final UserBox_ __INSTANCE = new UserBox_();

    /**
     * The id property is built with no id or name, unlike the others, and it also serves as
     * __ID_PROPERTY.
     */
    public static final Property<UserBox> id = new Property<>();

    /**
     * These numbers are property ids, not positions: they are neither contiguous nor in field
     * order.
     */
    public static final Property<UserBox> uuid = new Property<>(3, "uuid", "uuid");

    public static final Property<UserBox> planName = new Property<>(35, "planName", "planName");

    public static final Property<UserBox> planDate = new Property<>(36, "planDate", "planDate");

    public static final Property<UserBox> garminFileReceived = new Property<>(11, "garminFileReceived", "garminFileReceived");

    public static final Property<UserBox> language = new Property<>(14, "language", "language");

    public static final Property<UserBox> ftp = new Property<>(15, "ftp", "ftp");

    public static final Property<UserBox> stravaId = new Property<>(16, "stravaId", "stravaId");

    public static final Property<UserBox> name = new Property<>(2, "name", "name");

    public static final Property<UserBox> email = new Property<>(37, "email", "email");

    public static final Property<UserBox> googleName = new Property<>(20, "googleName", "googleName");

    public static final Property<UserBox> age = new Property<>(23, "age", "age");

    public static final Property<UserBox> sex = new Property<>(24, "sex", "sex");

    public static final Property<UserBox> workoutCounter = new Property<>(28, "workoutCounter", "workoutCounter");

    public static final Property<UserBox> beer = new Property<>(29, "beer", "beer");

    public static final Property<UserBox> lastChange = new Property<>(30, "lastChange", "lastChange");

    public static final Property<UserBox> version = new Property<>(31, "version", "version");

    public static final Property<UserBox> dirty = new Property<>(33, "dirty", "dirty");

    /**
     * The id comes first, then the properties in the order the cursor reads them. getAllProperties
     * returns this same static array, so any change to its elements is seen by every caller.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            uuid,
            planName,
            planDate,
            garminFileReceived,
            language,
            ftp,
            stravaId,
            name,
            email,
            googleName,
            age,
            sex,
            workoutCounter,
            beer,
            lastChange,
            version,
            dirty
    };

    public static final Property<UserBox> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter getIdGetter() {
        return  __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<UserBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * getId(Object) casts to UserBox, so any other type throws ClassCastException, and a null
     * throws NullPointerException when .id is read.
     */
    public static final class UserBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((UserBox) object);
        }

        public long getId(UserBox object) {
            return object.id;
        }
    }
}
