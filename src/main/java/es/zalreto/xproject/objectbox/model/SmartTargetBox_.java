/*
 * Describes SmartTargetBox to ObjectBox: its names, entity ID 22, one Property per field, the id
 * getter and the cursor factory, all exposed through the single __INSTANCE. SmartTargetBoxCursor
 * reads its slot numbers from these Property constants, so the number set here is the one put
 * writes under.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "SmartTargetBox". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SmartTargetBox_ implements EntityInfo<SmartTargetBox> {

    // Leave initial values
    public static final String __ENTITY_NAME = "SmartTargetBox";
    public static final String __DB_NAME = "SmartTargetBox";
    /**
     * Entity number reported by getEntityId.
     */
    public static final int __ENTITY_ID = 22;
    public static final Class<SmartTargetBox> __ENTITY_CLASS = SmartTargetBox.class;
    /**
     * One factory instance, shared by every call to getCursorFactory.
     */
    public static final CursorFactory<SmartTargetBox> __CURSOR_FACTORY = new SmartTargetBoxCursor.Factory();
    @SuppressWarnings("unused") static final SmartTargetBoxIdGetter __ID_GETTER = new SmartTargetBoxIdGetter();
    public static final SmartTargetBox_ __INSTANCE = new SmartTargetBox_();

    public static final Property<SmartTargetBox> id = new Property<>();
    public static final Property<SmartTargetBox> userUuid = new Property<>(2, "userUuid", "userUuid");
    public static final Property<SmartTargetBox> timestamp = new Property<>(3, "timestamp", "timestamp");
    /**
     * Property numbers do not follow declaration order. tempoOffset is 9, while the offsets
     * declared after it take 4 to 8, so a field's number cannot be inferred from its position in
     * this list.
     */
    public static final Property<SmartTargetBox> tempoOffset = new Property<>(9, "tempoOffset", "tempoOffset");
    public static final Property<SmartTargetBox> anaerobicOffset = new Property<>(4, "anaerobicOffset", "anaerobicOffset");
    public static final Property<SmartTargetBox> vo2maxOffset = new Property<>(5, "vo2maxOffset", "vo2maxOffset");
    public static final Property<SmartTargetBox> thresholdOffset = new Property<>(6, "thresholdOffset", "thresholdOffset");
    public static final Property<SmartTargetBox> aerobicOffset = new Property<>(7, "aerobicOffset", "aerobicOffset");
    public static final Property<SmartTargetBox> neuromuscularOffset = new Property<>(8, "neuromuscularOffset", "neuromuscularOffset");
    /**
     * The heart-rate limits take numbers 10 to 13, after all six offsets.
     */
    public static final Property<SmartTargetBox> tempoHrLimit = new Property<>(10, "tempoHrLimit", "tempoHrLimit");
    public static final Property<SmartTargetBox> vo2maxHrLimit = new Property<>(11, "vo2maxHrLimit", "vo2maxHrLimit");
    public static final Property<SmartTargetBox> thresholdHrLimit = new Property<>(12, "thresholdHrLimit", "thresholdHrLimit");
    public static final Property<SmartTargetBox> aerobicHrLimit = new Property<>(13, "aerobicHrLimit", "aerobicHrLimit");


    /**
     * Must follow every Property declaration because statics initialize top to bottom. Its order
     * (id, userUuid, timestamp, then tempoOffset first among the offsets) follows the
     * declarations, not the property numbers.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SmartTargetBox>[] __ALL_PROPERTIES = new Property[]{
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

    /**
     * Alias of id itself, so the store's ID property and the query constant id are one object.
     */
    public static final Property<SmartTargetBox> __ID_PROPERTY = id;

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
    public Property<SmartTargetBox>[] getAllProperties() {
        // Returns the shared array, so any write into it is seen by every later caller.
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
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

    public static final class SmartTargetBoxIdGetter implements IdGetter<SmartTargetBox> {
        @Override
        public long getId(SmartTargetBox object) {
            // Reads the public id field. SmartTargetBoxCursor.getId goes through this getter.
            return object.id;
        }
    }


}
