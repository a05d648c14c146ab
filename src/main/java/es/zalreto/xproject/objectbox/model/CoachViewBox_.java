/*
 * Metadata that registers CoachViewBox with ObjectBox: entity name and id, entity class, one
 * Property per stored field, the id getter and the cursor factory. CoachViewBoxCursor reads its
 * property ids from the Property fields here and its id getter from __ID_GETTER. The store gets
 * cursors for this entity through getCursorFactory.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class CoachViewBox_ implements EntityInfo {

    public final static String __DB_NAME = "CoachViewBox";

    public final static int __ENTITY_ID = 32;

    public final static String __ENTITY_NAME = "CoachViewBox";

    public final static Class<CoachViewBox> __ENTITY_CLASS = CoachViewBox.class;

    public final static CursorFactory __CURSOR_FACTORY = new CoachViewBoxCursor.Factory();

    final static CoachViewBoxIdGetter __ID_GETTER = new CoachViewBoxIdGetter();

    public final static CoachViewBox_ __INSTANCE = new CoachViewBox_();

    public final static Property<CoachViewBox> id = new Property<>();
    /**
     * Property ids 2 through 11 run in the same order as __ALL_PROPERTIES, so here the array order
     * and the ids agree.
     */
    public final static Property<CoachViewBox> uuid = new Property<>(2, "uuid", "uuid");
    public final static Property<CoachViewBox> name = new Property<>(3, "name", "name");
    public final static Property<CoachViewBox> googleName = new Property<>(4, "googleName", "googleName");
    public final static Property<CoachViewBox> planName = new Property<>(5, "planName", "planName");
    public final static Property<CoachViewBox> planFile = new Property<>(6, "planFile", "planFile");
    public final static Property<CoachViewBox> planDate = new Property<>(7, "planDate", "planDate");
    public final static Property<CoachViewBox> ctl = new Property<>(8, "ctl", "ctl");
    public final static Property<CoachViewBox> cil = new Property<>(9, "cil", "cil");
    public final static Property<CoachViewBox> atl = new Property<>(10, "atl", "atl");
    public final static Property<CoachViewBox> tsb = new Property<>(11, "tsb", "tsb");

    /**
     * Eleven entries, id followed by the ten stored fields; getAllProperties returns this array
     * itself, not a copy.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            uuid,
            name,
            googleName,
            planName,
            planFile,
            planDate,
            ctl,
            cil,
            atl,
            tsb
    };

    public final static Property<CoachViewBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<CoachViewBox> getEntityClass() {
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
     * Reads the public id field; the Object overload casts first and throws ClassCastException for
     * any other type.
     */
    public static final class CoachViewBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((CoachViewBox) object);
        }

        public long getId(CoachViewBox object) {
            return object.id;
        }
    }
}
