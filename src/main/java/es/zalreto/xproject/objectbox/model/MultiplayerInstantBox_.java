/*
 * Describes the MultiplayerInstantBox entity to ObjectBox: its name, entity id, class, Property
 * handles, id getter and cursor factory. Everything is held in static fields. The shared
 * __INSTANCE answers the EntityInfo methods by returning those fields, while
 * MultiplayerInstantBoxCursor reads the property ids and __ID_GETTER directly. Adding a stored
 * field means adding a Property here, listing it in __ALL_PROPERTIES and passing it in the
 * cursor's put.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class MultiplayerInstantBox_ implements EntityInfo {
    public static final String __DB_NAME = "MultiplayerInstantBox";

    /**
     * getEntityId returns this number as its own literal, so the constant and the method must
     * change together.
     */
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "MultiplayerInstantBox";

    public static final Class<MultiplayerInstantBox> __ENTITY_CLASS = MultiplayerInstantBox.class;
    /**
     * Created once; ObjectBox asks for it through getCursorFactory whenever it needs a cursor for
     * this entity.
     */
    public static final CursorFactory __CURSOR_FACTORY = new MultiplayerInstantBoxCursor.Factory();

    /**
     * Package-private, so code outside this package reaches the getter only through getIdGetter.
     */
    static final MultiplayerInstantBoxIdGetter __ID_GETTER = new MultiplayerInstantBoxIdGetter();

    /**
     * The cursor's constructor passes this instance to its superclass as the entity description.
     */
    public static final MultiplayerInstantBox_ __INSTANCE = new MultiplayerInstantBox_();

    /**
     * The id handle is built without arguments, unlike every other property in this class.
     */
    public static final Property<MultiplayerInstantBox> id = new Property<>();

    /**
     * The numbers do not follow declaration order; for example, target carries 26 while ownerUuid
     * carries 2. Nothing should be derived from a field's position in this class.
     */
    public static final Property<MultiplayerInstantBox> target = new Property<>(26, "target", "target");

    public static final Property<MultiplayerInstantBox> ownerUuid = new Property<>(2, "ownerUuid", "ownerUuid");

    public static final Property<MultiplayerInstantBox> hr = new Property<>(3, "hr", "hr");

    public static final Property<MultiplayerInstantBox> cadence = new Property<>(4, "cadence", "cadence");

    public static final Property<MultiplayerInstantBox> power = new Property<>(5, "power", "power");

    public static final Property<MultiplayerInstantBox> speed = new Property<>(6, "speed", "speed");

    public static final Property<MultiplayerInstantBox> lap = new Property<>(7, "lap", "lap");

    public static final Property<MultiplayerInstantBox> distance = new Property<>(27, "distance", "distance");

    public static final Property<MultiplayerInstantBox> time = new Property<>(8, "time", "time");

    public static final Property<MultiplayerInstantBox> timeLap = new Property<>(9, "timeLap", "timeLap");

    public static final Property<MultiplayerInstantBox> interval = new Property<>(10, "interval", "interval");

    public static final Property<MultiplayerInstantBox> sessionId = new Property<>(11, "sessionId", "sessionId");

    public static final Property<MultiplayerInstantBox> timestamp = new Property<>(12, "timestamp", "timestamp");

    public static final Property<MultiplayerInstantBox> localTimestamp = new Property<>(24, "localTimestamp", "localTimestamp");

    public static final Property<MultiplayerInstantBox> hrBar = new Property<>(13, "hrBar", "hrBar");

    public static final Property<MultiplayerInstantBox> powerBar = new Property<>(14, "powerBar", "powerBar");

    public static final Property<MultiplayerInstantBox> decouplingBar = new Property<>(15, "decouplingBar", "decouplingBar");

    public static final Property<MultiplayerInstantBox> wbalBar = new Property<>(16, "wbalBar", "wbalBar");

    public static final Property<MultiplayerInstantBox> tss = new Property<>(17, "tss", "tss");

    public static final Property<MultiplayerInstantBox> tssc = new Property<>(18, "tssc", "tssc");

    public static final Property<MultiplayerInstantBox> hrTss = new Property<>(19, "hrTss", "hrTss");

    public static final Property<MultiplayerInstantBox> powerLap = new Property<>(20, "powerLap", "powerLap");

    public static final Property<MultiplayerInstantBox> cadenceLap = new Property<>(21, "cadenceLap", "cadenceLap");

    public static final Property<MultiplayerInstantBox> hrLap = new Property<>(22, "hrLap", "hrLap");

    public static final Property<MultiplayerInstantBox> wBal = new Property<>(23, "wBal", "wBal");

    public static final Property<MultiplayerInstantBox> lag = new Property<>(25, "lag", "lag");

    /**
     * Lists id first and then the other 26 properties in declaration order. getAllProperties hands
     * out this same array rather than a copy.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        target,
        ownerUuid,
        hr,
        cadence,
        power,
        speed,
        lap,
        distance,
        time,
        timeLap,
        interval,
        sessionId,
        timestamp,
        localTimestamp,
        hrBar,
        powerBar,
        decouplingBar,
        wbalBar,
        tss,
        tssc,
        hrTss,
        powerLap,
        cadenceLap,
        hrLap,
        wBal,
        lag
    };

    /**
     * Alias of id, returned by getIdProperty.
     */
    public static final Property<MultiplayerInstantBox> __ID_PROPERTY = id;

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
     * Returns the same text as __DB_NAME, but as a literal, so renaming means changing both.
     */
    @Override
    public String getDbName() {
        return "MultiplayerInstantBox";
    }

    @Override
    public Class<MultiplayerInstantBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return "MultiplayerInstantBox";
    }

    @Override
    public int getEntityId() {
        return 27;
    }

    /**
     * Reads the public id field straight from the entity. The Object overload casts first, so
     * passing any other type throws ClassCastException.
     */
    public static final class MultiplayerInstantBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((MultiplayerInstantBox) object);
        }

        public long getId(MultiplayerInstantBox object) {
            return object.id;
        }
    }
}
