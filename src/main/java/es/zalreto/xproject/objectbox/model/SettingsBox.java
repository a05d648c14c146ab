package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

import unnamed.EnumNameAlias;
import unnamed.Sync;

/**
 * Every field but id is private, so SettingsBoxCursor stores each one through its getter; a field
 * added without a getter would not reach the cursor.
 */
@Sync
@Entity
public class SettingsBox {
    /**
     * The cursor reads id directly and overwrites it with the id returned by put.
     */
    public long id;
    /**
     * Each alias repeats its field name, so renaming a field without its alias makes the two
     * differ.
     */
    @EnumNameAlias("powerMatch")
    private boolean powerMatch;
    @EnumNameAlias("autopause")
    private boolean autopause;
    @EnumNameAlias("smartTarget")
    private boolean smartTarget;
    @EnumNameAlias("log")
    private boolean log;
    @EnumNameAlias("driveSync")
    private boolean driveSync;
    @EnumNameAlias("calendarSync")
    private boolean calendarSync;
    /**
     * theme, offsetErg, offsetGradient and powerAverage accept any int; nothing here checks a
     * range.
     */
    @EnumNameAlias("theme")
    private int theme;
    /**
     * planFile, planName, workoutFields and the three token strings may be null; the cursor then
     * leaves that value out of the put.
     */
    @EnumNameAlias("planFile")
    private String planFile;
    @EnumNameAlias("workoutGps")
    private boolean workoutGps;
    @EnumNameAlias("planName")
    private String planName;
    @EnumNameAlias("workoutAsService")
    private boolean workoutAsService;
    @EnumNameAlias("workoutFields")
    private String workoutFields;
    @EnumNameAlias("trainerErgOff")
    private boolean trainerErgOff;
    @EnumNameAlias("offsetErg")
    private int offsetErg;
    @EnumNameAlias("offsetGradient")
    private int offsetGradient;
    @EnumNameAlias("hideInfo")
    private boolean hideInfo;
    @EnumNameAlias("pipMode")
    private boolean pipMode;
    /**
     * Boxed Float, so unlike the primitive fields it can be null; the cursor checks for null
     * before unboxing it.
     */
    @EnumNameAlias("wheelCircunference")
    private Float wheelCircunference;
    @EnumNameAlias("uploadAuto")
    private boolean uploadAuto;
    /**
     * planDate, latestPlanChange and the two expiry longs are stored exactly as given; no unit is
     * checked here.
     */
    @EnumNameAlias("planDate")
    private long planDate;
    @EnumNameAlias("latestPlanChange")
    private long latestPlanChange;
    @EnumNameAlias("workoutOrientationPortrait")
    private boolean workoutOrientationPortrait;
    @EnumNameAlias("trainingSystemHeartRate")
    private boolean trainingSystemHeartRate;
    @EnumNameAlias("alarm")
    private boolean alarm;
    @EnumNameAlias("powerAverage")
    private int powerAverage;

    /**
     * Token strings are kept as plain fields and are stored exactly as set; nothing in this class
     * transforms them.
     */
    @EnumNameAlias("stravaAuthToken")
    private String stravaAuthToken;
    @EnumNameAlias("stravaRefreshToken")
    private String stravaRefreshToken;
    @EnumNameAlias("stravaConfigToken")
    private String stravaConfigToken;
    /**
     * stravaExpiredAt and stravaExpiredIn are set independently; neither setter updates the other.
     */
    @EnumNameAlias("stravaExpiredAt")
    private long stravaExpiredAt;
    @EnumNameAlias("stravaExpiredIn")
    private long stravaExpiredIn;

    public boolean isPowerMatch() {
        return powerMatch;
    }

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
     * Returns null when no value has been set.
     */
    public Float getWheelCircunference() {
        return wheelCircunference;
    }

    /**
     * null is allowed and is then left out of the next put.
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
