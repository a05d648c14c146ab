/*
 * Describes the SettingsBox entity to ObjectBox: its names, numeric entity ID, one Property per
 * stored field, the ID getter and the cursor factory. The store reaches all of it through the
 * single __INSTANCE, whose instance methods return the static fields. Queries can use the public
 * Property constants directly to name fields. Property numbers are kept here in one place for
 * every caller, so renumbering one changes which stored field that constant refers to.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "SettingsBox". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SettingsBox_ implements EntityInfo<SettingsBox> {

    // Leave initial values
    public static final String __ENTITY_NAME = "SettingsBox";
    /**
     * The Java-side name and the DB name are the same string here. getEntityName returns the first
     * and getDbName the second, so they can only diverge if one of them is edited.
     */
    public static final String __DB_NAME = "SettingsBox";
    /**
     * Numeric entity ID reported by getEntityId.
     */
    public static final int __ENTITY_ID = 11;
    public static final Class<SettingsBox> __ENTITY_CLASS = SettingsBox.class;
    /**
     * One shared factory instance, handed out by getCursorFactory each time the store asks for a
     * SettingsBox cursor.
     */
    public static final CursorFactory<SettingsBox> __CURSOR_FACTORY = new SettingsBoxCursor.Factory();
    /**
     * Reads the id field of a SettingsBox. It is package-private, and other classes reach it
     * through getIdGetter.
     */
    @SuppressWarnings("unused") static final SettingsBoxIdGetter __ID_GETTER = new SettingsBoxIdGetter();
    /**
     * Created before the Property fields below. This is fine because its methods read the static
     * fields only when called, not at construction.
     */
    public static final SettingsBox_ __INSTANCE = new SettingsBox_();

    public static final Property<SettingsBox> id = new Property<>();
    /**
     * Each Property takes a property number, then the Java field name, then the DB name. Numbers 2
     * to 31 run in declaration order here, one per field.
     */
    public static final Property<SettingsBox> powerMatch = new Property<>(2, "powerMatch", "powerMatch");
    public static final Property<SettingsBox> autopause = new Property<>(3, "autopause", "autopause");
    public static final Property<SettingsBox> smartTarget = new Property<>(4, "smartTarget", "smartTarget");
    public static final Property<SettingsBox> log = new Property<>(5, "log", "log");
    public static final Property<SettingsBox> driveSync = new Property<>(6, "driveSync", "driveSync");
    public static final Property<SettingsBox> calendarSync = new Property<>(7, "calendarSync", "calendarSync");
    public static final Property<SettingsBox> theme = new Property<>(8, "theme", "theme");
    public static final Property<SettingsBox> planFile = new Property<>(9, "planFile", "planFile");
    public static final Property<SettingsBox> workoutGps = new Property<>(10, "workoutGps", "workoutGps");
    public static final Property<SettingsBox> planName = new Property<>(11, "planName", "planName");
    public static final Property<SettingsBox> workoutAsService = new Property<>(12, "workoutAsService", "workoutAsService");
    public static final Property<SettingsBox> workoutFields = new Property<>(13, "workoutFields", "workoutFields");
    public static final Property<SettingsBox> trainerErgOff = new Property<>(14, "trainerErgOff", "trainerErgOff");
    public static final Property<SettingsBox> offsetErg = new Property<>(15, "offsetErg", "offsetErg");
    public static final Property<SettingsBox> offsetGradient = new Property<>(16, "offsetGradient", "offsetGradient");
    public static final Property<SettingsBox> hideInfo = new Property<>(17, "hideInfo", "hideInfo");
    public static final Property<SettingsBox> pipMode = new Property<>(18, "pipMode", "pipMode");
    public static final Property<SettingsBox> wheelCircunference = new Property<>(19, "wheelCircunference", "wheelCircunference");
    public static final Property<SettingsBox> uploadAuto = new Property<>(20, "uploadAuto", "uploadAuto");
    public static final Property<SettingsBox> planDate = new Property<>(21, "planDate", "planDate");
    public static final Property<SettingsBox> latestPlanChange = new Property<>(22, "latestPlanChange", "latestPlanChange");
    public static final Property<SettingsBox> workoutOrientationPortrait = new Property<>(23, "workoutOrientationPortrait", "workoutOrientationPortrait");
    public static final Property<SettingsBox> trainingSystemHeartRate = new Property<>(24, "trainingSystemHeartRate", "trainingSystemHeartRate");
    public static final Property<SettingsBox> alarm = new Property<>(25, "alarm", "alarm");
    public static final Property<SettingsBox> powerAverage = new Property<>(26, "powerAverage", "powerAverage");
    public static final Property<SettingsBox> stravaAuthToken = new Property<>(27, "stravaAuthToken", "stravaAuthToken");
    public static final Property<SettingsBox> stravaRefreshToken = new Property<>(28, "stravaRefreshToken", "stravaRefreshToken");
    public static final Property<SettingsBox> stravaConfigToken = new Property<>(29, "stravaConfigToken", "stravaConfigToken");
    public static final Property<SettingsBox> stravaExpiredAt = new Property<>(30, "stravaExpiredAt", "stravaExpiredAt");
    public static final Property<SettingsBox> stravaExpiredIn = new Property<>(31, "stravaExpiredIn", "stravaExpiredIn");


    /**
     * Must be declared after every Property field: statics initialize top to bottom, so an array
     * placed earlier would be filled with nulls. It holds all 31 constants, id first, in
     * declaration order.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SettingsBox>[] __ALL_PROPERTIES = new Property[]{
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

    /**
     * The same object as id, not a copy, so a reference comparison with id matches. Like the array
     * above, it must follow the id declaration.
     */
    public static final Property<SettingsBox> __ID_PROPERTY = id;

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
    public Property<SettingsBox>[] getAllProperties() {
        // Returns the shared array itself, so a caller that writes into it changes what every
        // later caller sees.
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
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

    public static final class SettingsBoxIdGetter implements IdGetter<SettingsBox> {
        @Override
        public long getId(SettingsBox object) {
            // The stored ID is the entity's public id field read directly, so renaming that field
            // also means changing this line.
            return object.id;
        }
    }


}
