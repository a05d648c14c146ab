/*
 * Entity metadata for PremiumBox: its name, entity id 21, class, cursor factory, id getter and six
 * properties. PremiumBoxCursor takes its property ids and id getter from here, so the number given
 * to each property decides the stored slot it is written to.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class PremiumBox_ implements EntityInfo {

    public static final String __DB_NAME = "PremiumBox";

    public static final int __ENTITY_ID = 21;

    public static final String __ENTITY_NAME = "PremiumBox";

    public static final Class<PremiumBox> __ENTITY_CLASS = PremiumBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new PremiumBoxCursor.Factory();

    static final PremiumBoxIdGetter __ID_GETTER = new PremiumBoxIdGetter();

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public final static PremiumBox_ __INSTANCE = new PremiumBox_();

    public final static Property<PremiumBox> id = new Property<>();

    public final static Property<PremiumBox> uuid = new Property<>(2, "uuid", "uuid");

    public final static Property<PremiumBox> premium = new Property<>(3, "premium", "premium");

    public final static Property<PremiumBox> expirationBeerDate = new Property<>(4, "expirationBeerDate", "expirationBeerDate");

    /**
     * Ids do not follow field order: expirationRacerDate is 6 and garminFileReceived 5. The cursor
     * matches on these ids, not on positions.
     */
    public final static Property<PremiumBox> expirationRacerDate = new Property<>(6, "expirationRacerDate", "expirationRacerDate");

    public final static Property<PremiumBox> garminFileReceived = new Property<>(5, "garminFileReceived", "garminFileReceived");

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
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

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<PremiumBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Must stay below the Property fields: static initializers run in textual order, so an earlier
     * array would capture nulls.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        premium,
        expirationBeerDate,
        expirationRacerDate,
        garminFileReceived
    };
    public static final Property<PremiumBox> __ID_PROPERTY = id;

    public static final class PremiumBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((PremiumBox) object);
        }

        /**
         * Reads the public id field that the cursor's put assigns.
         */
        public long getId(PremiumBox object) {
            return object.id;
        }
    }

}
