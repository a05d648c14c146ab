/*
 * Describes the PowerProfileBeanBox entity to ObjectBox: its name, entity id 8, class, cursor
 * factory, id getter and four properties. PowerProfileBeanBoxCursor reads its property ids and id
 * getter from here, so the ids given to uuid, type and timestamp decide which stored slots put
 * writes.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class PowerProfileBeanBox_ implements EntityInfo {

    public static final String __DB_NAME = "PowerProfileBeanBox";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "PowerProfileBeanBox";

    public static final Class<PowerProfileBeanBox> __ENTITY_CLASS = PowerProfileBeanBox.class;

    /**
     * Links this entity to PowerProfileBeanBoxCursor, built once per transaction through the
     * Factory.
     */
    public static final CursorFactory __CURSOR_FACTORY = new PowerProfileBeanBoxCursor.Factory();

    static final PowerProfileBeanBoxIdGetter __ID_GETTER = new PowerProfileBeanBoxIdGetter();

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public final static PowerProfileBeanBox_ __INSTANCE = new PowerProfileBeanBox_();

    public final static Property<PowerProfileBeanBox> id = new Property<>();

    /**
     * Property ids do not follow field order: uuid is 2, timestamp 3 and type 5.
     */
    public final static Property<PowerProfileBeanBox> uuid = new Property<>(2, "uuid", "uuid");

    public final static Property<PowerProfileBeanBox> type = new Property<>(5, "type", "type");

    public final static Property<PowerProfileBeanBox> timestamp = new Property<>(3, "timestamp", "timestamp");

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory getCursorFactory() {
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

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<PowerProfileBeanBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Static fields initialize from top to bottom, so this array and __ID_PROPERTY must stay below
     * the Property fields; placed above them, they would capture nulls.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        type,
        timestamp
    };
    public static final Property<PowerProfileBeanBox> __ID_PROPERTY = id;

    public static final class PowerProfileBeanBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((PowerProfileBeanBox) object);
        }

        public long getId(PowerProfileBeanBox object) {
            // Reads the public id field that the cursor's put writes back after each insert.
            return object.id;
        }
    }

}
