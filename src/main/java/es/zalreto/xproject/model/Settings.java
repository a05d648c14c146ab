/*
 * Holds one user's app settings as a bean whose @SerializedName keys match the field names for
 * Gson. They range from workout screen and sync switches to training plan, simulation and power
 * offsets, and Strava token fields. Most accessors read or write one field and do nothing else.
 * getMinSimulationLength raises the stored value to a floor of 15 when read, isTrainingSystemPower
 * answers from the heart-rate flag, and isWorkoutGps logs each read. @IgnoreExtraProperties lets
 * Firestore skip stored properties this class has no member for.
 */
package es.zalreto.xproject.model;

import unnamed.ActivityBoxHelper;
import com.google.gson.annotations.SerializedName;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Settings {

    /**
     * Log tag used by isWorkoutGps.
     */
    private static final String TAG = "Settings";

    @SerializedName("alarm")
    private boolean alarm;

    @SerializedName("autopause")
    private boolean autopause;

    @SerializedName("calendarSync")
    private boolean calendarSync;

    @SerializedName("diet")
    private String diet;

    @SerializedName("driveSync")
    private boolean driveSync;

    @SerializedName("hideInfo")
    private boolean hideInfo;

    @SerializedName("hrv")
    private boolean hrv;

    /**
     * No range check is applied here; any int is stored as given.
     */
    @SerializedName("job")
    private int job;

    /**
     * planDate and latestPlanChange are raw longs with no conversion in this class, and they read
     * as 0 when never set or absent.
     */
    @SerializedName("latestPlanChange")
    private long latestPlanChange;

    @SerializedName("log")
    private boolean log;

    /**
     * Can hold a value below 15 until the getter next runs, because the setter stores its argument
     * unchanged.
     */
    @SerializedName("minSimulationLength")
    private int minSimulationLength;

    /**
     * Both offsets are plain ints taken as given, defaulting to 0 when absent.
     */
    @SerializedName("offsetErg")
    private int offsetErg;

    @SerializedName("offsetGradient")
    private int offsetGradient;

    @SerializedName("pipMode")
    private boolean pipMode;

    @SerializedName("planDate")
    private long planDate;

    /**
     * planFile and planName are independent strings; nothing here keeps them consistent with
     * planDate.
     */
    @SerializedName("planFile")
    private String planFile;

    @SerializedName("planName")
    private String planName;

    @SerializedName("powerAverage")
    private int powerAverage;

    @SerializedName("powerMatch")
    private boolean powerMatch;

    /**
     * Only a switch; the speed-to-power coefficients themselves are not held in this class.
     */
    @SerializedName("s4p")
    private boolean s4p;

    @SerializedName("smartTarget")
    private boolean smartTarget;

    /**
     * The Strava fields are plain strings and longs; nothing in this class compares
     * stravaExpiredAt or stravaExpiredIn with the clock.
     */
    @SerializedName("stravaAuthToken")
    private String stravaAuthToken;

    @SerializedName("stravaConfigToken")
    private String stravaConfigToken;

    @SerializedName("stravaExpiredAt")
    private long stravaExpiredAt;

    @SerializedName("stravaExpiredIn")
    private long stravaExpiredIn;

    @SerializedName("stravaRefreshToken")
    private String stravaRefreshToken;

    /**
     * theme is stored as given with no bounds check.
     */
    @SerializedName("theme")
    private int theme;

    @SerializedName("trainerErgOff")
    private boolean trainerErgOff;

    /**
     * One flag serves two modes: true selects heart rate, false selects power, as
     * isTrainingSystemPower shows.
     */
    @SerializedName("trainingSystemHeartRate")
    private boolean trainingSystemHeartRate;

    @SerializedName("uploadAuto")
    private boolean uploadAuto;

    /**
     * This is a boxed Float, unlike the other numbers, so it is null when never set; unboxing the
     * getter's result would then throw NullPointerException.
     */
    @SerializedName("wheelCircunference")
    private Float wheelCircunference;

    @SerializedName("workoutAsService")
    private boolean workoutAsService;

    /**
     * Kept as one opaque string; this class does not split or check it.
     */
    @SerializedName("workoutFields")
    private String workoutFields;

    @SerializedName("workoutGps")
    private boolean workoutGps;

    @SerializedName("workoutOrientationPortrait")
    private boolean workoutOrientationPortrait;

    public String getDiet() {
        return diet;
    }

    public int getJob() {
        return job;
    }

    public long getLatestPlanChange() {
        return latestPlanChange;
    }

    public int getMinSimulationLength() {
        // Clamps on read and writes the clamp back: a stored 0 or 10 becomes 15 and stays 15,
        // while 20 is returned unchanged. The read therefore mutates the object, so serializing
        // this instance afterwards writes 15.
        if ( this.minSimulationLength < 15 ) {
            this.minSimulationLength = 15;
        }
        return this.minSimulationLength;
    }

    public int getOffsetErg() {
        return offsetErg;
    }

    public int getOffsetGradient() {
        return offsetGradient;
    }

    public long getPlanDate() {
        return planDate;
    }

    public String getPlanFile() {
        return planFile;
    }

    public String getPlanName() {
        return planName;
    }

    public int getPowerAverage() {
        return powerAverage;
    }

    public String getStravaAuthToken() {
        return stravaAuthToken;
    }

    public String getStravaConfigToken() {
        return stravaConfigToken;
    }

    public long getStravaExpiredAt() {
        return stravaExpiredAt;
    }

    public long getStravaExpiredIn() {
        return stravaExpiredIn;
    }

    public String getStravaRefreshToken() {
        return stravaRefreshToken;
    }

    public int getTheme() {
        return theme;
    }

    public Float getWheelCircunference() {
        return wheelCircunference;
    }

    public String getWorkoutFields() {
        return workoutFields;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public boolean isAutopause() {
        return autopause;
    }

    public boolean isCalendarSync() {
        return calendarSync;
    }

    public boolean isDriveSync() {
        return driveSync;
    }

    public boolean isHideInfo() {
        return hideInfo;
    }

    public boolean isHrv() {
        return hrv;
    }

    public boolean isLog() {
        return log;
    }

    public boolean isPipMode() {
        return pipMode;
    }

    public boolean isPowerMatch() {
        return powerMatch;
    }

    public boolean isS4p() {
        return s4p;
    }

    public boolean isSmartTarget() {
        return smartTarget;
    }

    public boolean isTrainerErgOff() {
        return trainerErgOff;
    }

    public boolean isTrainingSystemHeartRate() {
        return trainingSystemHeartRate;
    }

    public boolean isTrainingSystemPower() {
        // Derived, not stored: there is no separate power field, so setting heart rate to false is
        // how power is chosen.
        return !trainingSystemHeartRate;
    }

    public boolean isUploadAuto() {
        return uploadAuto;
    }

    public boolean isWorkoutAsService() {
        return workoutAsService;
    }

    public boolean isWorkoutGps() {
        // Emits a debug line on every call, so frequent polling of this getter adds matching log
        // output.
        ActivityBoxHelper.logDebug(TAG, "isWorkoutGps "+ workoutGps);
        return workoutGps;
    }

    public boolean isWorkoutOrientationPortrait() {
        return workoutOrientationPortrait;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setAutopause(boolean autopause) {
        this.autopause = autopause;
    }

    public void setCalendarSync(boolean calendarSync) {
        this.calendarSync = calendarSync;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public void setDriveSync(boolean driveSync) {
        this.driveSync = driveSync;
    }

    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }

    public void setHrv(boolean hrv) {
        this.hrv = hrv;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public void setLatestPlanChange(long latestPlanChange) {
        this.latestPlanChange = latestPlanChange;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public void setMinSimulationLength(int minSimulationLength) {
        this.minSimulationLength = minSimulationLength;
    }

    public void setOffsetErg(int offsetErg) {
        this.offsetErg = offsetErg;
    }

    public void setOffsetGradient(int offsetGradient) {
        this.offsetGradient = offsetGradient;
    }

    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public void setPlanFile(String planFile) {
        this.planFile = planFile;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPowerAverage(int powerAverage) {
        this.powerAverage = powerAverage;
    }

    public void setPowerMatch(boolean powerMatch) {
        this.powerMatch = powerMatch;
    }

    public void setS4p(boolean s4p) {
        this.s4p = s4p;
    }

    public void setSmartTarget(boolean smartTarget) {
        this.smartTarget = smartTarget;
    }

    public void setStravaAuthToken(String stravaAuthToken) {
        this.stravaAuthToken = stravaAuthToken;
    }

    public void setStravaConfigToken(String stravaConfigToken) {
        this.stravaConfigToken = stravaConfigToken;
    }

    public void setStravaExpiredAt(long stravaExpiredAt) {
        this.stravaExpiredAt = stravaExpiredAt;
    }

    public void setStravaExpiredIn(long stravaExpiredIn) {
        this.stravaExpiredIn = stravaExpiredIn;
    }

    public void setStravaRefreshToken(String stravaRefreshToken) {
        this.stravaRefreshToken = stravaRefreshToken;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTrainerErgOff(boolean trainerErgOff) {
        this.trainerErgOff = trainerErgOff;
    }

    /**
     * Also flips isTrainingSystemPower, which returns the opposite of this value.
     */
    public void setTrainingSystemHeartRate(boolean trainingSystemHeartRate) {
        this.trainingSystemHeartRate = trainingSystemHeartRate;
    }

    public void setUploadAuto(boolean uploadAuto) {
        this.uploadAuto = uploadAuto;
    }

    /**
     * Accepts null, which returns the circumference to unset.
     */
    public void setWheelCircunference(Float wheelCircunference) {
        this.wheelCircunference = wheelCircunference;
    }

    public void setWorkoutAsService(boolean workoutAsService) {
        this.workoutAsService = workoutAsService;
    }

    public void setWorkoutFields(String workoutFields) {
        this.workoutFields = workoutFields;
    }

    public void setWorkoutGps(boolean workoutGps) {
        this.workoutGps = workoutGps;
    }

    public void setWorkoutOrientationPortrait(boolean workoutOrientationPortrait) {
        this.workoutOrientationPortrait = workoutOrientationPortrait;
    }
}
