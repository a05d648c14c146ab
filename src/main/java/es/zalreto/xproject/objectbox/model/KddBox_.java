/*
 * Describes the KddBox entity to ObjectBox: its properties, entity id and name, how to read an
 * object's id and how to make its cursor. Every getter returns a static field, so all callers
 * share the same instances. KddBoxCursor reads the numeric id of each Property here when it writes
 * values. Changing one of these numbers therefore changes which stored property a value lands in.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class KddBox_ implements EntityInfo {
    /**
     * Built without an id, unlike the others; __ID_PROPERTY and getIdProperty expose it as the key
     * property.
     */
    public static final Property<KddBox> id = new Property<>();
    /**
     * The first argument is the id that the cursor reads as .id. The ids skip numbers (2, 5, 6, 7,
     * 10, 11), so they are not positions in any list.
     */
    public static final Property<KddBox> creator = new Property<>(2, "creator", "creator");
    public static final Property<KddBox> uuid = new Property<>(5, "uuid", "uuid");
    public static final Property<KddBox> datetime = new Property<>(6, "datetime", "datetime");
    public static final Property<KddBox> timestamp = new Property<>(7, "timestamp", "timestamp");
    public static final Property<KddBox> latitude = new Property<>(10, "latitude", "latitude");
    public static final Property<KddBox> longitude = new Property<>(11, "longitude", "longitude");
 public static final Property[] __ALL_PROPERTIES = {
            id,
            creator,
            uuid,
            datetime,
            timestamp,
            latitude,
            longitude
        };
    public static final Property<KddBox> __ID_PROPERTY = id;

    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "KddBox";
    public static final String __DB_NAME = "KddBox";
    public static final Class<KddBox> __ENTITY_CLASS = KddBox.class;
    public static final CursorFactory __CURSOR_FACTORY = new KddBoxCursor.Factory();
    static final KddBoxIdGetter __ID_GETTER = new KddBoxIdGetter();
    public static final KddBox_ __INSTANCE = new KddBox_();


    @Override
    public Class<KddBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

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
    public IdGetter getIdGetter() {
        return __ID_GETTER;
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


    /**
     * getId(Object) casts, so passing anything other than a KddBox throws ClassCastException; both
     * overloads just read the public id field.
     */
    public static final class KddBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((KddBox) object);
        }

        public long getId(KddBox object) {
            return object.id;
        }
    }

}
