package es.zalreto.xproject.objectbox.model;

import unnamed.EntityInfo;
import unnamed.CursorFactory;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Properties for entity "StatisticsBeanBox". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StatisticsBeanBox_ implements EntityInfo<StatisticsBeanBox> {

    // Leave initial values
    public static final String __ENTITY_NAME = "StatisticsBeanBox";
    public static final String __DB_NAME = "StatisticsBeanBox";
    /**
     * Entity id 2, distinct from SettingsBox_ (11) and SmartTargetBox_ (22).
     */
    public static final int __ENTITY_ID = 2;
    public static final Class<StatisticsBeanBox> __ENTITY_CLASS = StatisticsBeanBox.class;
    public static final CursorFactory<StatisticsBeanBox> __CURSOR_FACTORY = new StatisticsBeanBoxCursor.Factory();
    @SuppressWarnings("unused") static final StatisticsBeanBoxIdGetter __ID_GETTER = new StatisticsBeanBoxIdGetter();
    public static final StatisticsBeanBox_ __INSTANCE = new StatisticsBeanBox_();

    /**
     * The id property gets no number or name here. __ID_PROPERTY points at it.
     */
    public static final Property2 id = new Property2();
    /**
     * Property numbers run 2 to 18, and the cursor writes each value under its number. cil and
     * intensityFactor hold 17 and 18 although they are declared right after ctl (5), so a number
     * cannot be inferred from position.
     */
    public static final Property2 uuid = new Property2(2, "uuid", "uuid");
    public static final Property2 startDate = new Property2(3, "startDate", "startDate");
    public static final Property2 tss = new Property2(4, "tss", "tss");
    public static final Property2 ctl = new Property2(5, "ctl", "ctl");
    public static final Property2 cil = new Property2(17, "cil", "cil");
    public static final Property2 intensityFactor = new Property2(18, "intensityFactor", "intensityFactor");
    public static final Property2 atl = new Property2(6, "atl", "atl");
    public static final Property2 tsb = new Property2(7, "tsb", "tsb");
    public static final Property2 prevCtl = new Property2(8, "prevCtl", "prevCtl");
    public static final Property2 prevAtl = new Property2(9, "prevAtl", "prevAtl");
    public static final Property2 prevTsb = new Property2(10, "prevTsb", "prevTsb");
    public static final Property2 calories = new Property2(11, "calories", "calories");
    public static final Property2 ascend = new Property2(12, "ascend", "ascend");
    public static final Property2 distance = new Property2(13, "distance", "distance");
    public static final Property2 showIt = new Property2(14, "showIt", "showIt");
    public static final Property2 time = new Property2(15, "time", "time");
    public static final Property2 week = new Property2(16, "week", "week");


    /**
     * The array follows declaration order with id first. cil and intensityFactor therefore sit
     * between ctl and atl despite their numbers.
     */
    @SuppressWarnings("unchecked")
    public static final Property2<StatisticsBeanBox>[] __ALL_PROPERTIES = new Property2[]{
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

    public static final Property2<StatisticsBeanBox> __ID_PROPERTY = id;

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
    public Property2<StatisticsBeanBox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property2 getIdProperty() {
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

    /**
     * Reads the public id, which is 0 until the first put assigns one.
     */
    public static final class StatisticsBeanBoxIdGetter implements IdGetter<StatisticsBeanBox> {
        @Override
        public long getId(StatisticsBeanBox object) {
            return object.id;
        }
    }


}
