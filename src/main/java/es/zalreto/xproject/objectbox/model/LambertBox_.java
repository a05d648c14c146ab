/*
 * Describes the LambertBox entity to ObjectBox: its property list, entity id, name, id getter and
 * cursor factory. Each getter returns a static field, so every caller gets the same shared
 * instance. LambertBoxCursor reads the first constructor argument of each Property as its numeric
 * id when it writes. Those numbers tie each Java field to its stored property, so changing one
 * redirects where that field's value is stored.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class LambertBox_ implements EntityInfo {
    /**
     * The key property, built without an id and exposed again through __ID_PROPERTY and
     * getIdProperty.
     */
    public static final Property<LambertBox> id = new Property<>();
    public static final Property<LambertBox> userUuid = new Property<>(2, "userUuid", "userUuid");
    /**
     * Ids do not follow field order: timeCreated has 26 while cz2 to hrr run from 3 to 13, and no
     * property listed here uses 14 to 17.
     */
    public static final Property<LambertBox> timeCreated = new Property<>(26, "timeCreated", "timeCreated");
    public static final Property<LambertBox> cz2 = new Property<>(3, "cz2", "cz2");
    public static final Property<LambertBox> cz3 = new Property<>(4, "cz3", "cz3");
    public static final Property<LambertBox> cz4 = new Property<>(5, "cz4", "cz4");
    public static final Property<LambertBox> hr2 = new Property<>(6, "hr2", "hr2");
    public static final Property<LambertBox> hr3 = new Property<>(7, "hr3", "hr3");
    public static final Property<LambertBox> hr4 = new Property<>(8, "hr4", "hr4");
    public static final Property<LambertBox> cad2 = new Property<>(9, "cad2", "cad2");
    public static final Property<LambertBox> cad3 = new Property<>(10, "cad3", "cad3");
    public static final Property<LambertBox> cad4 = new Property<>(11, "cad4", "cad4");
    public static final Property<LambertBox> rpe = new Property<>(12, "rpe", "rpe");
    public static final Property<LambertBox> hrr = new Property<>(13, "hrr", "hrr");
    public static final Property<LambertBox> hrMax = new Property<>(18, "hrMax", "hrMax");
    public static final Property<LambertBox> p2 = new Property<>(19, "p2", "p2");
    public static final Property<LambertBox> p3 = new Property<>(20, "p3", "p3");
    public static final Property<LambertBox> p4 = new Property<>(21, "p4", "p4");
    public static final Property<LambertBox> userFtp = new Property<>(22, "userFtp", "userFtp");
    public static final Property<LambertBox> userWeight = new Property<>(23, "userWeight", "userWeight");
    public static final Property<LambertBox> userHrMax = new Property<>(24, "userHrMax", "userHrMax");
    public static final Property<LambertBox> userHrThreshold = new Property<>(25, "userHrThreshold", "userHrThreshold");
    public static final Property<LambertBox> tss = new Property<>(27, "tss", "tss");
    public static final Property<LambertBox> hrTss = new Property<>(28, "hrTss", "hrTss");
 /**
  * Lists all 24 properties, id first, in the order the fields are declared above. getAllProperties
  * returns this array itself, so a caller that writes into it changes it for every other caller.
  */
 public static final Property[] __ALL_PROPERTIES = {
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
    public static final Property<LambertBox> __ID_PROPERTY = id;

    /**
     * Entity id 20 and the name "LambertBox" are what getEntityId and getEntityName report;
     * __DB_NAME holds the same text.
     */
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "LambertBox";
    public static final String __DB_NAME = "LambertBox";
    public static final Class<LambertBox> __ENTITY_CLASS = LambertBox.class;
    public static final CursorFactory __CURSOR_FACTORY = new LambertBoxCursor.Factory();
    static final LambertBoxIdGetter __ID_GETTER = new LambertBoxIdGetter();
    public static final LambertBox_ __INSTANCE = new LambertBox_();


    @Override
    public Class<LambertBox> getEntityClass() {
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
     * The Object overload casts, so anything that is not a LambertBox raises ClassCastException.
     * Both overloads read the public id field, which is 0 on a new object until put writes one
     * back.
     */
    public static final class LambertBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((LambertBox) object);
        }

        public long getId(LambertBox object) {
            return object.id;
        }
    }

}
