package es.zalreto.xproject.objectbox.model;

import unnamed.EntityInfo;
import unnamed.CursorFactory;
import unnamed.IdGetter;
import unnamed.Property2;

/**
 * Properties for entity "SettingsBox". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SettingsBox_ implements EntityInfo<SettingsBox> {

    // Leave initial values
    public static final String __ENTITY_NAME = "SettingsBox";
    /**
     * Entity id 11. SmartTargetBox_ uses 22 and StatisticsBeanBox_ uses 2, so each entity's id
     * must stay distinct.
     */
    public static final String __DB_NAME = "SettingsBox";
    public static final int __ENTITY_ID = 11;
    public static final Class<SettingsBox> __ENTITY_CLASS = SettingsBox.class;
    /**
     * Cursors for this entity come from this factory, which getCursorFactory hands out.
     */
    public static final CursorFactory<SettingsBox> __CURSOR_FACTORY = new SettingsBoxCursor.Factory();
    /**
     * Package-private and only reached through getIdGetter here, which is why the unused warning
     * is suppressed.
     */
    @SuppressWarnings("unused") static final SettingsBoxIdGetter __ID_GETTER = new SettingsBoxIdGetter();
    public static final SettingsBox_ __INSTANCE = new SettingsBox_();

    /**
     * Unlike the other properties, the id property is built with no number or name. __ID_PROPERTY
     * and the first array slot both point at it.
     */
    public static final Property2 id = new Property2();
    /**
     * Each number is the id the cursor writes that property's value under. Here they run 2 to 31
     * in declaration order, and both name strings are identical. Keep every number unique within
     * the entity and tied to its field.
     */
    public static final Property2 powerMatch = new Property2(2, "powerMatch", "powerMatch");
    public static final Property2 autopause = new Property2(3, "autopause", "autopause");
    public static final Property2 smartTarget = new Property2(4, "smartTarget", "smartTarget");
    public static final Property2 log = new Property2(5, "log", "log");
    public static final Property2 driveSync = new Property2(6, "driveSync", "driveSync");
    public static final Property2 calendarSync = new Property2(7, "calendarSync", "calendarSync");
    public static final Property2 theme = new Property2(8, "theme", "theme");
    public static final Property2 planFile = new Property2(9, "planFile", "planFile");
    public static final Property2 workoutGps = new Property2(10, "workoutGps", "workoutGps");
    public static final Property2 planName = new Property2(11, "planName", "planName");
    public static final Property2 workoutAsService = new Property2(12, "workoutAsService", "workoutAsService");
    public static final Property2 workoutFields = new Property2(13, "workoutFields", "workoutFields");
    public static final Property2 trainerErgOff = new Property2(14, "trainerErgOff", "trainerErgOff");
    public static final Property2 offsetErg = new Property2(15, "offsetErg", "offsetErg");
    public static final Property2 offsetGradient = new Property2(16, "offsetGradient", "offsetGradient");
    public static final Property2 hideInfo = new Property2(17, "hideInfo", "hideInfo");
    public static final Property2 pipMode = new Property2(18, "pipMode", "pipMode");
    public static final Property2 wheelCircunference = new Property2(19, "wheelCircunference", "wheelCircunference");
    public static final Property2 uploadAuto = new Property2(20, "uploadAuto", "uploadAuto");
    public static final Property2 planDate = new Property2(21, "planDate", "planDate");
    public static final Property2 latestPlanChange = new Property2(22, "latestPlanChange", "latestPlanChange");
    public static final Property2 workoutOrientationPortrait = new Property2(23, "workoutOrientationPortrait", "workoutOrientationPortrait");
    public static final Property2 trainingSystemHeartRate = new Property2(24, "trainingSystemHeartRate", "trainingSystemHeartRate");
    public static final Property2 alarm = new Property2(25, "alarm", "alarm");
    public static final Property2 powerAverage = new Property2(26, "powerAverage", "powerAverage");
    public static final Property2 stravaAuthToken = new Property2(27, "stravaAuthToken", "stravaAuthToken");
    public static final Property2 stravaRefreshToken = new Property2(28, "stravaRefreshToken", "stravaRefreshToken");
    public static final Property2 stravaConfigToken = new Property2(29, "stravaConfigToken", "stravaConfigToken");
    public static final Property2 stravaExpiredAt = new Property2(30, "stravaExpiredAt", "stravaExpiredAt");
    public static final Property2 stravaExpiredIn = new Property2(31, "stravaExpiredIn", "stravaExpiredIn");


    /**
     * Holds all 31 properties, id first, in declaration order. A property missing from this array
     * is not reported by getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public static final Property2<SettingsBox>[] __ALL_PROPERTIES = new Property2[]{
        id,
        powerMatch,
        autopause,
        smartTarget,
        log,
        driveSync,
        calendarSync,
        theme,
        planFile,
        workoutGps,
        planName,
        workoutAsService,
        workoutFields,
        trainerErgOff,
        offsetErg,
        offsetGradient,
        hideInfo,
        pipMode,
        wheelCircunference,
        uploadAuto,
        planDate,
        latestPlanChange,
        workoutOrientationPortrait,
        trainingSystemHeartRate,
        alarm,
        powerAverage,
        stravaAuthToken,
        stravaRefreshToken,
        stravaConfigToken,
        stravaExpiredAt,
        stravaExpiredIn,
    };

    public static final Property2<SettingsBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SettingsBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property2<SettingsBox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SettingsBox> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SettingsBox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the public field. It is 0 until the first put assigns one.
     */
    public static final class SettingsBoxIdGetter implements IdGetter<SettingsBox> {
        @Override
        public long getId(SettingsBox object) {
            return object.id;
        }
    }


}
