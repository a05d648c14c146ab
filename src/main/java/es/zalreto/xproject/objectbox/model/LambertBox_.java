package es.zalreto.xproject.objectbox.model;

import unnamed.EntityCursorFactory;
import unnamed.EntityIdGetter;
import unnamed.EntityMetadata;
import unnamed.EntityProperty;

/**
 * Static metadata for LambertBox. Property ids do not follow declaration order: timeCreated is 26
 * though listed second, and 14 to 17 do not appear. The cursor reads each id through these fields,
 * so renumbering one changes which stored property receives the value.
 */
public final class LambertBox_ implements EntityMetadata {
    public static final EntityProperty id = new EntityProperty();
    public static final EntityProperty userUuid = new EntityProperty(2, "userUuid", "userUuid");
    public static final EntityProperty timeCreated = new EntityProperty(26, "timeCreated", "timeCreated");
    public static final EntityProperty cz2 = new EntityProperty(3, "cz2", "cz2");
    public static final EntityProperty cz3 = new EntityProperty(4, "cz3", "cz3");
    public static final EntityProperty cz4 = new EntityProperty(5, "cz4", "cz4");
    public static final EntityProperty hr2 = new EntityProperty(6, "hr2", "hr2");
    public static final EntityProperty hr3 = new EntityProperty(7, "hr3", "hr3");
    public static final EntityProperty hr4 = new EntityProperty(8, "hr4", "hr4");
    public static final EntityProperty cad2 = new EntityProperty(9, "cad2", "cad2");
    public static final EntityProperty cad3 = new EntityProperty(10, "cad3", "cad3");
    public static final EntityProperty cad4 = new EntityProperty(11, "cad4", "cad4");
    public static final EntityProperty rpe = new EntityProperty(12, "rpe", "rpe");
    public static final EntityProperty hrr = new EntityProperty(13, "hrr", "hrr");
    public static final EntityProperty hrMax = new EntityProperty(18, "hrMax", "hrMax");
    public static final EntityProperty p2 = new EntityProperty(19, "p2", "p2");
    public static final EntityProperty p3 = new EntityProperty(20, "p3", "p3");
    public static final EntityProperty p4 = new EntityProperty(21, "p4", "p4");
    public static final EntityProperty userFtp = new EntityProperty(22, "userFtp", "userFtp");
    public static final EntityProperty userWeight = new EntityProperty(23, "userWeight", "userWeight");
    public static final EntityProperty userHrMax = new EntityProperty(24, "userHrMax", "userHrMax");
    public static final EntityProperty userHrThreshold = new EntityProperty(25, "userHrThreshold", "userHrThreshold");
    public static final EntityProperty tss = new EntityProperty(27, "tss", "tss");
    public static final EntityProperty hrTss = new EntityProperty(28, "hrTss", "hrTss");
 /**
  * Built during static initialisation from the fields above. A new property must be declared above
  * this array and added to it, or getAllProperties will not report it.
  */
 public static final EntityProperty[] __ALL_PROPERTIES = {
            id,
            userUuid,
            timeCreated,
            cz2,
            cz3,
            cz4,
            hr2,
            hr3,
            hr4,
            cad2,
            cad3,
            cad4,
            rpe,
            hrr,
            hrMax,
            p2,
            p3,
            p4,
            userFtp,
            userWeight,
            userHrMax,
            userHrThreshold,
            tss,
            hrTss
        };
    /**
     * id must be declared before this line, or the field would hold null.
     */
    public static final EntityProperty __ID_PROPERTY = id;

    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "LambertBox";
    public static final String __DB_NAME = "LambertBox";
    public static final Class<LambertBox> __ENTITY_CLASS = LambertBox.class;
    public static final EntityCursorFactory __CURSOR_FACTORY = new LambertBoxCursor.Factory();
    static final LambertBoxIdGetter __ID_GETTER = new LambertBoxIdGetter();
    public static final LambertBox_ __INSTANCE = new LambertBox_();


    @Override
    public Class<LambertBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public EntityProperty[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public EntityProperty getIdProperty() {
        return __ID_PROPERTY;
    }


    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public EntityIdGetter getIdGetter() {
        return __ID_GETTER;
    }


    @Override
    public EntityCursorFactory getCursorFactory() {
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
     * The cast is unchecked. A non-LambertBox argument throws ClassCastException, and null throws
     * NullPointerException.
     */
    public static final class LambertBoxIdGetter implements EntityIdGetter {
        public long getId(Object object) {
            return getId((LambertBox) object);
        }

        public long getId(LambertBox object) {
            return object.id;
        }
    }

}
