package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.EntityInfo;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Metadata for MultiplayerInstantBox: names, entity id, property list, id getter and cursor
 * factory. MultiplayerInstantBoxCursor reads its property ids from here.
 */
public final class MultiplayerInstantBox_ implements EntityInfo {
    public static final String __DB_NAME = "MultiplayerInstantBox";

    /**
     * getEntityId repeats this value as the literal 27, so the two must change together.
     */
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "MultiplayerInstantBox";

    public static final Class<MultiplayerInstantBox> __ENTITY_CLASS = MultiplayerInstantBox.class;
    public static final CursorFactory __CURSOR_FACTORY = new MultiplayerInstantBoxCursor.Factory();

    static final MultiplayerInstantBoxIdGetter __ID_GETTER = new MultiplayerInstantBoxIdGetter();

    public static final MultiplayerInstantBox_ __INSTANCE = new MultiplayerInstantBox_();

    /**
     * Unlike every other property, id is built without arguments. It is also the one exposed as
     * __ID_PROPERTY.
     */
    public static final Property2 id = new Property2();

    /**
     * The numbers are not in field order (target 26, distance 27, localTimestamp 24). Keep each
     * number paired with its property, because the cursor looks properties up by field.
     */
    public static final Property2 target = new Property2(26, "target", "target");

    public static final Property2 ownerUuid = new Property2(2, "ownerUuid", "ownerUuid");

    public static final Property2 hr = new Property2(3, "hr", "hr");

    public static final Property2 cadence = new Property2(4, "cadence", "cadence");

    public static final Property2 power = new Property2(5, "power", "power");

    public static final Property2 speed = new Property2(6, "speed", "speed");

    public static final Property2 lap = new Property2(7, "lap", "lap");

    public static final Property2 distance = new Property2(27, "distance", "distance");

    public static final Property2 time = new Property2(8, "time", "time");

    public static final Property2 timeLap = new Property2(9, "timeLap", "timeLap");

    public static final Property2 interval = new Property2(10, "interval", "interval");

    public static final Property2 sessionId = new Property2(11, "sessionId", "sessionId");

    public static final Property2 timestamp = new Property2(12, "timestamp", "timestamp");

    public static final Property2 localTimestamp = new Property2(24, "localTimestamp", "localTimestamp");

    public static final Property2 hrBar = new Property2(13, "hrBar", "hrBar");

    public static final Property2 powerBar = new Property2(14, "powerBar", "powerBar");

    public static final Property2 decouplingBar = new Property2(15, "decouplingBar", "decouplingBar");

    public static final Property2 wbalBar = new Property2(16, "wbalBar", "wbalBar");

    public static final Property2 tss = new Property2(17, "tss", "tss");

    public static final Property2 tssc = new Property2(18, "tssc", "tssc");

    public static final Property2 hrTss = new Property2(19, "hrTss", "hrTss");

    public static final Property2 powerLap = new Property2(20, "powerLap", "powerLap");

    public static final Property2 cadenceLap = new Property2(21, "cadenceLap", "cadenceLap");

    public static final Property2 hrLap = new Property2(22, "hrLap", "hrLap");

    public static final Property2 wBal = new Property2(23, "wBal", "wBal");

    public static final Property2 lag = new Property2(25, "lag", "lag");

    /**
     * id comes first, then the rest in declaration order. getAllProperties returns this same
     * array, so a change made by one caller is seen by every later caller.
     */
    public static final Property2[] __ALL_PROPERTIES = new Property2[]{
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

    public static final Property2 __ID_PROPERTY = id;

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

    @Override
    public String getDbName() {
        // Repeats __DB_NAME as a literal, so both must change together.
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
        // Repeats __ENTITY_ID as a literal.
        return 27;
    }

    /**
     * Shared with the cursor through __ID_GETTER. It reads the public id field directly.
     */
    public static final class MultiplayerInstantBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            // Any object that is not a MultiplayerInstantBox fails here with a ClassCastException.
            return getId((MultiplayerInstantBox) object);
        }

        public long getId(MultiplayerInstantBox object) {
            return object.id;
        }
    }
}
