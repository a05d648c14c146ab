package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Schema metadata for CoachViewBox. Its entity and property ids key the stored data and must not
 * be reused or renumbered.
 */
public final class CoachViewBox_ implements EntityInfo {

    public final static String __DB_NAME = "CoachViewBox";

    /**
     * Must be unique among the entities in the store.
     */
    public final static int __ENTITY_ID = 32;

    public final static String __ENTITY_NAME = "CoachViewBox";

    public final static Class<CoachViewBox> __ENTITY_CLASS = CoachViewBox.class;

    public final static CursorFactory __CURSOR_FACTORY = new CoachViewBoxCursor.Factory();

    final static CoachViewBoxIdGetter __ID_GETTER = new CoachViewBoxIdGetter();

    public final static CoachViewBox_ __INSTANCE = new CoachViewBox_();

    public final static Property2 id = new Property2();
    /**
     * The cursor reads these ids at class load. Changing one without migrating the data would
     * misread existing rows.
     */
    public final static Property2 uuid = new Property2(2, "uuid", "uuid");
    public final static Property2 name = new Property2(3, "name", "name");
    public final static Property2 googleName = new Property2(4, "googleName", "googleName");
    public final static Property2 planName = new Property2(5, "planName", "planName");
    public final static Property2 planFile = new Property2(6, "planFile", "planFile");
    public final static Property2 planDate = new Property2(7, "planDate", "planDate");
    public final static Property2 ctl = new Property2(8, "ctl", "ctl");
    public final static Property2 cil = new Property2(9, "cil", "cil");
    public final static Property2 atl = new Property2(10, "atl", "atl");
    public final static Property2 tsb = new Property2(11, "tsb", "tsb");

    /**
     * Returned as-is by getAllProperties, so callers share this single array.
     */
    public final static Property2[] __ALL_PROPERTIES = new Property2[]{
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

    public final static Property2 __ID_PROPERTY = id;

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
     * Casts without checking; any other object type throws ClassCastException.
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
