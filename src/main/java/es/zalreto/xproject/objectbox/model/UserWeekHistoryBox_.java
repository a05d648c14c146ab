/*
 * Describes UserWeekHistoryBox to ObjectBox: its entity name, entity id, class, three properties,
 * and the objects that read ids and create cursors. UserWeekHistoryBoxCursor takes its uuid and
 * timestamp ids from the Property fields here, and every getter returns a static value set once
 * when the class loads.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class UserWeekHistoryBox_ implements EntityInfo {
    public static final String __DB_NAME = "UserWeekHistoryBox";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "UserWeekHistoryBox";

    public static final Class<UserWeekHistoryBox> __ENTITY_CLASS = UserWeekHistoryBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new UserWeekHistoryBoxCursor.Factory();

    static final UserWeekHistoryBoxIdGetter __ID_GETTER = new UserWeekHistoryBoxIdGetter();

    public static final UserWeekHistoryBox_ __INSTANCE = new UserWeekHistoryBox_();

    /**
     * Built without an id or name and used as __ID_PROPERTY; only uuid and timestamp carry
     * property ids.
     */
    public static final Property<UserWeekHistoryBox> id = new Property<>();

    public static final Property<UserWeekHistoryBox> uuid = new Property<>(2, "uuid", "uuid");

    public static final Property<UserWeekHistoryBox> timestamp = new Property<>(3, "timestamp", "timestamp");

    /**
     * Only these three properties are described; the list entries have no property here.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            uuid,
            timestamp
    };

    public static final Property<UserWeekHistoryBox> __ID_PROPERTY = id;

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
    public Class<UserWeekHistoryBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * The cast in getId(Object) throws for any other type, and a null throws when id is read.
     */
    public static final class UserWeekHistoryBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((UserWeekHistoryBox) object);
        }

        public long getId(UserWeekHistoryBox object) {
            return object.id;
        }
    }
}
