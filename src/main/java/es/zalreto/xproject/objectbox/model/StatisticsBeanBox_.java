/*
 * Describes StatisticsBeanBox to ObjectBox: its names, entity ID 2, one Property per stored field,
 * the id getter and the cursor factory, all reached through the single __INSTANCE.
 * StatisticsBeanBoxCursor takes its slot numbers from these constants, so the number here decides
 * where put writes each field.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "StatisticsBeanBox". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StatisticsBeanBox_ implements EntityInfo<StatisticsBeanBox> {

    // Leave initial values
    public static final String __ENTITY_NAME = "StatisticsBeanBox";
    public static final String __DB_NAME = "StatisticsBeanBox";
    public static final int __ENTITY_ID = 2;
    public static final Class<StatisticsBeanBox> __ENTITY_CLASS = StatisticsBeanBox.class;
    /**
     * One factory, shared by every getCursorFactory call.
     */
    public static final CursorFactory<StatisticsBeanBox> __CURSOR_FACTORY = new StatisticsBeanBoxCursor.Factory();
    @SuppressWarnings("unused") static final StatisticsBeanBoxIdGetter __ID_GETTER = new StatisticsBeanBoxIdGetter();
    public static final StatisticsBeanBox_ __INSTANCE = new StatisticsBeanBox_();

    public static final Property<StatisticsBeanBox> id = new Property<>();
    /**
     * Property arguments are the property number, the Java field name and the DB name. uuid
     * through week use 2 to 16, apart from the two fields noted below.
     */
    public static final Property<StatisticsBeanBox> uuid = new Property<>(2, "uuid", "uuid");
    public static final Property<StatisticsBeanBox> startDate = new Property<>(3, "startDate", "startDate");
    public static final Property<StatisticsBeanBox> tss = new Property<>(4, "tss", "tss");
    public static final Property<StatisticsBeanBox> ctl = new Property<>(5, "ctl", "ctl");
    /**
     * cil and intensityFactor take 17 and 18 although they are declared right after ctl (5), so
     * numbers cannot be read off declaration order.
     */
    public static final Property<StatisticsBeanBox> cil = new Property<>(17, "cil", "cil");
    public static final Property<StatisticsBeanBox> intensityFactor = new Property<>(18, "intensityFactor", "intensityFactor");
    /**
     * Numbering resumes at 6 with atl and runs to 16 for week.
     */
    public static final Property<StatisticsBeanBox> atl = new Property<>(6, "atl", "atl");
    public static final Property<StatisticsBeanBox> tsb = new Property<>(7, "tsb", "tsb");
    public static final Property<StatisticsBeanBox> prevCtl = new Property<>(8, "prevCtl", "prevCtl");
    public static final Property<StatisticsBeanBox> prevAtl = new Property<>(9, "prevAtl", "prevAtl");
    public static final Property<StatisticsBeanBox> prevTsb = new Property<>(10, "prevTsb", "prevTsb");
    public static final Property<StatisticsBeanBox> calories = new Property<>(11, "calories", "calories");
    public static final Property<StatisticsBeanBox> ascend = new Property<>(12, "ascend", "ascend");
    public static final Property<StatisticsBeanBox> distance = new Property<>(13, "distance", "distance");
    public static final Property<StatisticsBeanBox> showIt = new Property<>(14, "showIt", "showIt");
    public static final Property<StatisticsBeanBox> time = new Property<>(15, "time", "time");
    public static final Property<StatisticsBeanBox> week = new Property<>(16, "week", "week");


    /**
     * Must come after every Property field, since statics initialize top to bottom and an earlier
     * array would hold nulls. It lists id plus seventeen properties, in declaration order.
     */
    @SuppressWarnings("unchecked")
    public static final Property<StatisticsBeanBox>[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        startDate,
        tss,
        ctl,
        cil,
        intensityFactor,
        atl,
        tsb,
        prevCtl,
        prevAtl,
        prevTsb,
        calories,
        ascend,
        distance,
        showIt,
        time,
        week,
    };

    /**
     * The same object as id, placed after it for the same initialization reason.
     */
    public static final Property<StatisticsBeanBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<StatisticsBeanBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<StatisticsBeanBox>[] getAllProperties() {
        // Returns the shared array itself, so writing into it changes it for all callers.
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StatisticsBeanBox> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StatisticsBeanBox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class StatisticsBeanBoxIdGetter implements IdGetter<StatisticsBeanBox> {
        @Override
        public long getId(StatisticsBeanBox object) {
            // Reads the public id field. StatisticsBeanBoxCursor.getId and put's write-back both
            // work on this same field.
            return object.id;
        }
    }


}
