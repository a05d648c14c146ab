/*
 * Saves SettingsBox objects into ObjectBox. put() reads each value through the entity's getters
 * and streams the values to the native cursor in five collect calls: one flagged first, three with
 * no flags, and a last one flagged complete that returns the id. Property ids are cached once from
 * SettingsBox_ into static ints, and the nested Factory creates a cursor for a given transaction
 * handle. The calls keep a fixed order, with PUT_FLAG_FIRST on the opening call and
 * PUT_FLAG_COMPLETE only on the last.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor used by SettingsBox_'s CursorFactory to create Cursors in {@link BoxStore}.
 */
public final class SettingsBoxCursor extends Cursor<SettingsBox> {
    private final static SettingsBox_.SettingsBoxIdGetter ID_GETTER = SettingsBox_.__ID_GETTER;

    /**
     * Read from SettingsBox_ when the class loads, one int per persisted field (30 in all); put
     * pairs each with its value.
     */
    private final static int __ID_powerMatch = SettingsBox_.powerMatch.id;
    private final static int __ID_autopause = SettingsBox_.autopause.id;
    private final static int __ID_smartTarget = SettingsBox_.smartTarget.id;
    private final static int __ID_log = SettingsBox_.log.id;
    private final static int __ID_driveSync = SettingsBox_.driveSync.id;
    private final static int __ID_calendarSync = SettingsBox_.calendarSync.id;
    private final static int __ID_theme = SettingsBox_.theme.id;
    private final static int __ID_planFile = SettingsBox_.planFile.id;
    private final static int __ID_workoutGps = SettingsBox_.workoutGps.id;
    private final static int __ID_planName = SettingsBox_.planName.id;
    private final static int __ID_workoutAsService = SettingsBox_.workoutAsService.id;
    private final static int __ID_workoutFields = SettingsBox_.workoutFields.id;
    private final static int __ID_trainerErgOff = SettingsBox_.trainerErgOff.id;
    private final static int __ID_offsetErg = SettingsBox_.offsetErg.id;
    private final static int __ID_offsetGradient = SettingsBox_.offsetGradient.id;
    private final static int __ID_hideInfo = SettingsBox_.hideInfo.id;
    private final static int __ID_pipMode = SettingsBox_.pipMode.id;
    private final static int __ID_wheelCircunference = SettingsBox_.wheelCircunference.id;
    private final static int __ID_uploadAuto = SettingsBox_.uploadAuto.id;
    private final static int __ID_planDate = SettingsBox_.planDate.id;
    private final static int __ID_latestPlanChange = SettingsBox_.latestPlanChange.id;
    private final static int __ID_workoutOrientationPortrait = SettingsBox_.workoutOrientationPortrait.id;
    private final static int __ID_trainingSystemHeartRate = SettingsBox_.trainingSystemHeartRate.id;
    private final static int __ID_alarm = SettingsBox_.alarm.id;
    private final static int __ID_powerAverage = SettingsBox_.powerAverage.id;
    private final static int __ID_stravaAuthToken = SettingsBox_.stravaAuthToken.id;
    private final static int __ID_stravaRefreshToken = SettingsBox_.stravaRefreshToken.id;
    private final static int __ID_stravaConfigToken = SettingsBox_.stravaConfigToken.id;
    private final static int __ID_stravaExpiredAt = SettingsBox_.stravaExpiredAt.id;
    private final static int __ID_stravaExpiredIn = SettingsBox_.stravaExpiredIn.id;

    /**
     * Passes SettingsBox_.__INSTANCE so the base Cursor gets this entity's metadata.
     */
    public SettingsBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SettingsBox_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SettingsBox entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SettingsBox entity) {
        // the properties are written in several puts; only the last one completes and assigns the id
        String planFile = entity.getPlanFile();
        // A null String gets id 0, matching the unused 0/null slot pairs, so the put leaves that
        // property out. Each getter is read once into a local so the null test and the value sent
        // agree.
        int __id10 = planFile != null ? __ID_planFile : 0;
        String planName = entity.getPlanName();
        int __id13 = planName != null ? __ID_planName : 0;
        String workoutFields = entity.getWorkoutFields();
        int __id16 = workoutFields != null ? __ID_workoutFields : 0;
        String stravaAuthToken = entity.getStravaAuthToken();
        int __id27 = stravaAuthToken != null ? __ID_stravaAuthToken : 0;

        // This call carries four of the six Strings. With key 0 and PUT_FLAG_FIRST it opens the
        // put without assigning an id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id10, planFile, __id13, planName, __id16, workoutFields, __id27, stravaAuthToken);

        String stravaRefreshToken = entity.getStravaRefreshToken();
        int __id28 = stravaRefreshToken != null ? __ID_stravaRefreshToken : 0;
        String stravaConfigToken = entity.getStravaConfigToken();
        int __id29 = stravaConfigToken != null ? __ID_stravaConfigToken : 0;
        Float wheelCircunference = entity.getWheelCircunference();
        // For example, a null wheelCircunference gives __id24 = 0 and sends 0.0F with it, which
        // both skips the property and avoids unboxing null.
        int __id24 = wheelCircunference != null ? __ID_wheelCircunference : 0;

        // Carries the remaining two Strings, three longs (planDate, latestPlanChange,
        // stravaExpiredAt), three ints (theme, offsetErg, offsetGradient) and the float slot.
        // Flags 0 continues the put opened above.
        collect313311(cursor, 0, 0, __id28, stravaRefreshToken, __id29, stravaConfigToken, 0, null, 0, null, __ID_planDate, entity.getPlanDate(), __ID_latestPlanChange, entity.getLatestPlanChange(), __ID_stravaExpiredAt, entity.getStravaExpiredAt(), __ID_theme, entity.getTheme(), __ID_offsetErg, entity.getOffsetErg(), __ID_offsetGradient, entity.getOffsetGradient(), __id24, __id24 != 0 ? wheelCircunference.floatValue() : 0.0F, 0, 0);

        // Booleans travel as 1 for true and 0 for false in the long and int slots. There are 23
        // scalar values and six such slots per call, so four collect313311 calls are needed.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_stravaExpiredIn, entity.getStravaExpiredIn(), __ID_powerAverage, entity.getPowerAverage(), __ID_powerMatch, entity.isPowerMatch() ? 1 : 0, __ID_autopause, entity.isAutopause() ? 1 : 0, __ID_smartTarget, entity.isSmartTarget() ? 1 : 0, __ID_log, entity.isLog() ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_driveSync, entity.isDriveSync() ? 1 : 0, __ID_calendarSync, entity.isCalendarSync() ? 1 : 0, __ID_workoutGps, entity.isWorkoutGps() ? 1 : 0, __ID_workoutAsService, entity.isWorkoutAsService() ? 1 : 0, __ID_trainerErgOff, entity.isTrainerErgOff() ? 1 : 0, __ID_hideInfo, entity.isHideInfo() ? 1 : 0, 0, 0, 0, 0);

        // Only this call passes entity.id and PUT_FLAG_COMPLETE. Its return is the stored id,
        // written back so a new object leaves put knowing its id.
        return entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_pipMode, entity.isPipMode() ? 1 : 0, __ID_uploadAuto, entity.isUploadAuto() ? 1 : 0, __ID_workoutOrientationPortrait, entity.isWorkoutOrientationPortrait() ? 1 : 0, __ID_trainingSystemHeartRate, entity.isTrainingSystemHeartRate() ? 1 : 0, __ID_alarm, entity.isAlarm() ? 1 : 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Cursor creator for SettingsBox.
     */
    public final static class Factory implements CursorFactory {
        @Override
        public Cursor<SettingsBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call builds a new cursor bound to the given transaction and handle; the factory
            // keeps no state.
            return new SettingsBoxCursor(tx, cursor, boxStore);
        }
    }
}
