/*
 * Describes the ZoneBeanBox entity to ObjectBox: its names, entity number 17, Property handles for
 * id and the five value fields, the id reader and the cursor factory. ZoneBeanBoxCursor reads the
 * .id of these Property objects and this class's __ID_GETTER. The EntityInfo methods just return
 * the static fields.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class ZoneBeanBox_ implements EntityInfo {

    public static final String __DB_NAME = "ZoneBeanBox";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "ZoneBeanBox";

    public static final Class<ZoneBeanBox> __ENTITY_CLASS = ZoneBeanBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new ZoneBeanBoxCursor.Factory();

    static final ZoneBeanBoxIdGetter __ID_GETTER = new ZoneBeanBoxIdGetter();

    public static final ZoneBeanBox_ __INSTANCE = new ZoneBeanBox_();

    // Leave initializing properties here, as it is before they are used below.
    public static final Property<ZoneBeanBox> id = new Property<>();

    /**
     * Numbers 2 to 6 rise in declaration order, which matches the order of __ALL_PROPERTIES.
     */
    public static final Property<ZoneBeanBox> parentId = new Property<>(2, "parentId", "parentId");

    public static final Property<ZoneBeanBox> zone = new Property<>(3, "zone", "zone");

    public static final Property<ZoneBeanBox> powerValue = new Property<>(4, "powerValue", "powerValue");

    public static final Property<ZoneBeanBox> speedValue = new Property<>(5, "speedValue", "speedValue");

    public static final Property<ZoneBeanBox> hrValue = new Property<>(6, "hrValue", "hrValue");

    /**
     * Six entries, with id first. getAllProperties returns this array itself, so writes into it
     * are seen by every caller.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            parentId,
            zone,
            powerValue,
            speedValue,
            hrValue,
    };

    public static final Property<ZoneBeanBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ZoneBeanBox> getEntityClass() {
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

    public final static class ZoneBeanBoxIdGetter implements IdGetter {
        /**
         * A non-ZoneBeanBox throws ClassCastException; a null passes the cast and then throws
         * NullPointerException when the typed overload reads id.
         */
        public long getId(Object object) {
            return getId((ZoneBeanBox) object);
        }

        public long getId(ZoneBeanBox object) {
            return object.id;
        }
    }

}
