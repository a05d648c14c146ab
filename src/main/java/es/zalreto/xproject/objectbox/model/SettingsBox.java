/*
 * Holds application settings as one object that ObjectBox persists, with the entity marked @Sync,
 * and that Gson maps to and from JSON. Each private field carries a @SerializedName equal to its
 * own name, so its JSON key stays fixed even if the field is renamed; id is public and has no such
 * annotation. SettingsBoxCursor reads every persisted value through the getters below and touches
 * only id directly, so the accessors and the cursor's property list change together.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

import com.google.gson.annotations.SerializedName;
import io.objectbox.annotation.Sync;

@Sync
@Entity
public class SettingsBox {
    /**
     * SettingsBoxCursor writes the id returned by put back here. Gson serializes it under the key
     * id because it has no annotation.
     */
    public long id;
    @SerializedName("powerMatch")
    private boolean powerMatch;
    @SerializedName("autopause")
    private boolean autopause;
    @SerializedName("smartTarget")
    private boolean smartTarget;
    @SerializedName("log")
    private boolean log;
    @SerializedName("driveSync")
    private boolean driveSync;
    @SerializedName("calendarSync")
    private boolean calendarSync;
    /**
     * Stored as a plain int with no range check; setTheme accepts any value.
     */
    @SerializedName("theme")
    private int theme;
    /**
     * Nullable. When null, SettingsBoxCursor gives it property id 0 so the put leaves it out, and
     * the other five String fields are handled the same way.
     */
    @SerializedName("planFile")
    private String planFile;
    @SerializedName("workoutGps")
    private boolean workoutGps;
    @SerializedName("planName")
    private String planName;
    @SerializedName("workoutAsService")
    private boolean workoutAsService;
    @SerializedName("workoutFields")
    private String workoutFields;
    @SerializedName("trainerErgOff")
    private boolean trainerErgOff;
    /**
     * offsetErg and offsetGradient are stored exactly as given, negative values included; nothing
     * here clamps them.
     */
    @SerializedName("offsetErg")
    private int offsetErg;
    @SerializedName("offsetGradient")
    private int offsetGradient;
    @SerializedName("hideInfo")
    private boolean hideInfo;
    @SerializedName("pipMode")
    private boolean pipMode;
    /**
     * Boxed Float so it can be absent: a null is left out of the put, and any other value is
     * written with floatValue().
     */
    @SerializedName("wheelCircunference")
    private Float wheelCircunference;
    @SerializedName("uploadAuto")
    private boolean uploadAuto;
    /**
     * planDate and latestPlanChange are plain longs; this class attaches no unit to them and does
     * not keep them in any order.
     */
    @SerializedName("planDate")
    private long planDate;
    @SerializedName("latestPlanChange")
    private long latestPlanChange;
    @SerializedName("workoutOrientationPortrait")
    private boolean workoutOrientationPortrait;
    @SerializedName("trainingSystemHeartRate")
    private boolean trainingSystemHeartRate;
    @SerializedName("alarm")
    private boolean alarm;
    /**
     * powerAverage is an int, but SettingsBoxCursor sends it in a long slot, where it widens
     * without loss.
     */
    @SerializedName("powerAverage")
    private int powerAverage;

    /**
     * The token Strings are nullable like the other Strings and are serialized under their own
     * field names.
     */
    @SerializedName("stravaAuthToken")
    private String stravaAuthToken;
    @SerializedName("stravaRefreshToken")
    private String stravaRefreshToken;
    @SerializedName("stravaConfigToken")
    private String stravaConfigToken;
    @SerializedName("stravaExpiredAt")
    private long stravaExpiredAt;
    @SerializedName("stravaExpiredIn")
    private long stravaExpiredIn;

    /**
     * The is/get accessors return fields as stored, and SettingsBoxCursor.put calls each one once
     * per save, so removing or renaming an accessor breaks that put.
     */
    public boolean isPowerMatch() {
        return powerMatch;
    }

    /**
     * Setters only assign the field; nothing is written to the store until the object is put
     * again.
     */
    public void setPowerMatch(boolean powerMatch) {
        this.powerMatch = powerMatch;
    }

    public boolean isAutopause() {
        return autopause;
    }

    public void setAutopause(boolean autopause) {
        this.autopause = autopause;
    }

    public boolean isSmartTarget() {
        return smartTarget;
    }

    public void setSmartTarget(boolean smartTarget) {
        this.smartTarget = smartTarget;
    }

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public boolean isDriveSync() {
        return driveSync;
    }

    public void setDriveSync(boolean driveSync) {
        this.driveSync = driveSync;
    }

    public boolean isCalendarSync() {
        return calendarSync;
    }

    public void setCalendarSync(boolean calendarSync) {
        this.calendarSync = calendarSync;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public String getPlanFile() {
        return planFile;
    }

    public void setPlanFile(String planFile) {
        this.planFile = planFile;
    }

    public boolean isWorkoutGps() {
        return workoutGps;
    }

    public void setWorkoutGps(boolean workoutGps) {
        this.workoutGps = workoutGps;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public boolean isWorkoutAsService() {
        return workoutAsService;
    }

    public void setWorkoutAsService(boolean workoutAsService) {
        this.workoutAsService = workoutAsService;
    }

    public String getWorkoutFields() {
        return workoutFields;
    }

    public void setWorkoutFields(String workoutFields) {
        this.workoutFields = workoutFields;
    }

    public boolean isTrainerErgOff() {
        return trainerErgOff;
    }

    public void setTrainerErgOff(boolean trainerErgOff) {
        this.trainerErgOff = trainerErgOff;
    }

    public int getOffsetErg() {
        return offsetErg;
    }

    public void setOffsetErg(int offsetErg) {
        this.offsetErg = offsetErg;
    }

    public int getOffsetGradient() {
        return offsetGradient;
    }

    public void setOffsetGradient(int offsetGradient) {
        this.offsetGradient = offsetGradient;
    }

    public boolean isHideInfo() {
        return hideInfo;
    }

    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }

    public boolean isPipMode() {
        return pipMode;
    }

    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
    }

    /**
     * May return null, so callers must not unbox the result without checking it.
     */
    public Float getWheelCircunference() {
        return wheelCircunference;
    }

    /**
     * Accepts null, and the cursor then omits the property instead of writing 0.
     */
    public void setWheelCircunference(Float wheelCircunference) {
        this.wheelCircunference = wheelCircunference;
    }

    public boolean isUploadAuto() {
        return uploadAuto;
    }

    public void setUploadAuto(boolean uploadAuto) {
        this.uploadAuto = uploadAuto;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public long getLatestPlanChange() {
        return latestPlanChange;
    }

    public void setLatestPlanChange(long latestPlanChange) {
        this.latestPlanChange = latestPlanChange;
    }

    public boolean isWorkoutOrientationPortrait() {
        return workoutOrientationPortrait;
    }

    public void setWorkoutOrientationPortrait(boolean workoutOrientationPortrait) {
        this.workoutOrientationPortrait = workoutOrientationPortrait;
    }

    public boolean isTrainingSystemHeartRate() {
        return trainingSystemHeartRate;
    }

    public void setTrainingSystemHeartRate(boolean trainingSystemHeartRate) {
        this.trainingSystemHeartRate = trainingSystemHeartRate;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public int getPowerAverage() {
        return powerAverage;
    }

    public void setPowerAverage(int powerAverage) {
        this.powerAverage = powerAverage;
    }

    public String getStravaAuthToken() {
        return stravaAuthToken;
    }

    public void setStravaAuthToken(String stravaAuthToken) {
        this.stravaAuthToken = stravaAuthToken;
    }

    public String getStravaRefreshToken() {
        return stravaRefreshToken;
    }

    public void setStravaRefreshToken(String stravaRefreshToken) {
        this.stravaRefreshToken = stravaRefreshToken;
    }

    public String getStravaConfigToken() {
        return stravaConfigToken;
    }

    public void setStravaConfigToken(String stravaConfigToken) {
        this.stravaConfigToken = stravaConfigToken;
    }

    public long getStravaExpiredAt() {
        return stravaExpiredAt;
    }

    /**
     * stravaExpiredAt and stravaExpiredIn are independent fields; setting one does not recompute
     * the other.
     */
    public void setStravaExpiredAt(long stravaExpiredAt) {
        this.stravaExpiredAt = stravaExpiredAt;
    }

    public long getStravaExpiredIn() {
        return stravaExpiredIn;
    }

    public void setStravaExpiredIn(long stravaExpiredIn) {
        this.stravaExpiredIn = stravaExpiredIn;
    }
}
