package es.zalreto.xproject.objectbox.model;

import unnamed.EntityInfo;
import unnamed.CursorFactory;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Properties for entity "SmartTargetBox". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SmartTargetBox_ implements EntityInfo<SmartTargetBox> {

    // Leave initial values
    public static final String __ENTITY_NAME = "SmartTargetBox";
    public static final String __DB_NAME = "SmartTargetBox";
    /**
     * Entity id 22. It must differ from every other entity's id, such as 11 for SettingsBox_ and 2
     * for StatisticsBeanBox_.
     */
    public static final int __ENTITY_ID = 22;
    public static final Class<SmartTargetBox> __ENTITY_CLASS = SmartTargetBox.class;
    public static final CursorFactory<SmartTargetBox> __CURSOR_FACTORY = new SmartTargetBoxCursor.Factory();
    @SuppressWarnings("unused") static final SmartTargetBoxIdGetter __ID_GETTER = new SmartTargetBoxIdGetter();
    public static final SmartTargetBox_ __INSTANCE = new SmartTargetBox_();

    /**
     * The id property gets no number or name here. __ID_PROPERTY points at it.
     */
    public static final Property2 id = new Property2();
    /**
     * Numbers 2 to 13 are the ids the cursor writes under, and they do not follow declaration
     * order. tempoOffset is 9 although it is declared third, while anaerobicOffset through
     * neuromuscularOffset take 4 to 8. Keep each number with its field rather than renumbering by
     * position.
     */
    public static final Property2 userUuid = new Property2(2, "userUuid", "userUuid");
    public static final Property2 timestamp = new Property2(3, "timestamp", "timestamp");
    public static final Property2 tempoOffset = new Property2(9, "tempoOffset", "tempoOffset");
    public static final Property2 anaerobicOffset = new Property2(4, "anaerobicOffset", "anaerobicOffset");
    public static final Property2 vo2maxOffset = new Property2(5, "vo2maxOffset", "vo2maxOffset");
    public static final Property2 thresholdOffset = new Property2(6, "thresholdOffset", "thresholdOffset");
    public static final Property2 aerobicOffset = new Property2(7, "aerobicOffset", "aerobicOffset");
    public static final Property2 neuromuscularOffset = new Property2(8, "neuromuscularOffset", "neuromuscularOffset");
    public static final Property2 tempoHrLimit = new Property2(10, "tempoHrLimit", "tempoHrLimit");
    public static final Property2 vo2maxHrLimit = new Property2(11, "vo2maxHrLimit", "vo2maxHrLimit");
    public static final Property2 thresholdHrLimit = new Property2(12, "thresholdHrLimit", "thresholdHrLimit");
    public static final Property2 aerobicHrLimit = new Property2(13, "aerobicHrLimit", "aerobicHrLimit");


    /**
     * The array follows declaration order, not the numbers, so tempoOffset (9) comes fourth.
     */
    @SuppressWarnings("unchecked")
    public static final Property2<SmartTargetBox>[] __ALL_PROPERTIES = new Property2[]{
            id,
            userUuid,
            timestamp,
            tempoOffset,
            anaerobicOffset,
            vo2maxOffset,
            thresholdOffset,
            aerobicOffset,
            neuromuscularOffset,
            tempoHrLimit,
            vo2maxHrLimit,
            thresholdHrLimit,
            aerobicHrLimit,
    };

    public static final Property2<SmartTargetBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SmartTargetBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property2<SmartTargetBox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SmartTargetBox> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SmartTargetBox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id, which is 0 until the first put assigns one.
     */
    public static final class SmartTargetBoxIdGetter implements IdGetter<SmartTargetBox> {
        @Override
        public long getId(SmartTargetBox object) {
            return object.id;
        }
    }


}
