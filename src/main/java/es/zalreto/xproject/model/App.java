/*
 * Holds app-wide settings as plain fields with getters and setters and no logic of its own. @Keep
 * stops code shrinking from removing or renaming the class, so anything that reaches its members
 * by name, such as reflection-based mapping, still finds them. Boxed fields (Float, Long) can be
 * null while unset, whereas primitive ones start at 0 or false, so readers of the boxed getters
 * must handle null before unboxing.
 */
package es.zalreto.xproject.model;

import androidx.annotation.Keep;


@Keep
public class App {

    /**
     * String constants for access levels; nothing in this class compares misterAccess or any other
     * field against them, so callers must match the exact text themselves.
     */
    public static final String ACCESS_PREMIUM = "premium";
    public static final String ACCESS_FREE = "free";
    public static final String ACCESS_FORBIDEN = "forbiden";
    public static final String ACCESS_MISTER = "mister";
    private String misterAccess;
    private String zipKey;
    /**
     * Both timings are plain ints with no unit or range enforced here; an unset value reads as 0.
     */
    private int abMobTimeIn;
    private int abMobTimeOut;
    private int zycleFakeSpeed;
    /**
     * Flags default to false, so a setting that was never assigned reads as switched off.
     */
    private boolean adMob;
    private boolean adMobVideo;
    private boolean anonnymousLoginAllowed;
    private boolean beer;
    private boolean betaValid;
    /**
     * version and minVersion are boxed Float and stay null until set; comparing them through
     * auto-unboxing, as in getVersion() < getMinVersion(), throws NullPointerException when either
     * is null.
     */
    private Float version;
    private Float minVersion;
    private String urlBackend;
    private String trainerdayKey;
    private String dualPwLMatcher;
    private String dualPwRMatcher;
    private String bhRollers;
    private String zycleRollers;
    /**
     * These change counters are boxed Long and can be null, unlike rollersDBChanges and
     * devicesDBChanges below, which are primitive and read 0 when never set.
     */
    private Long urlHelpChanges;
    private Long workoutDBChanges;
    private Long videoDBChanges;
    private Long knowMoreDBChanges;
    private long rollersDBChanges;
    private long devicesDBChanges;

    public int getAbMobTimeIn() {
        return abMobTimeIn;
    }

    public int getAbMobTimeOut() {
        return abMobTimeOut;
    }

    public String getBhRollers() {
        return bhRollers;
    }

    public long getDevicesDBChanges() {
        return devicesDBChanges;
    }

    public String getDualPwLMatcher() {
        return dualPwLMatcher;
    }

    public String getDualPwRMatcher() {
        return dualPwRMatcher;
    }

    /**
     * May return null; unboxing the result into a long throws NullPointerException.
     */
    public Long getKnowMoreDBChanges() {
        return knowMoreDBChanges;
    }

    public Float getMinVersion() {
        return minVersion;
    }

    public String getMisterAccess() {
        return misterAccess;
    }

    public long getRollersDBChanges() {
        return rollersDBChanges;
    }

    public String getTrainerdayKey() {
        return trainerdayKey;
    }

    public String getUrlBackend() {
        return urlBackend;
    }

    public Long getUrlHelpChanges() {
        return urlHelpChanges;
    }

    public Float getVersion() {
        return version;
    }

    public Long getVideoDBChanges() {
        return videoDBChanges;
    }

    public Long getWorkoutDBChanges() {
        return workoutDBChanges;
    }

    public String getZipKey() {
        return zipKey;
    }

    public int getZycleFakeSpeed() {
        return zycleFakeSpeed;
    }

    public String getZycleRollers() {
        return zycleRollers;
    }

    public boolean isAdMob() {
        return adMob;
    }

    public boolean isAdMobVideo() {
        return adMobVideo;
    }

    public boolean isAnonnymousLoginAllowed() {
        return anonnymousLoginAllowed;
    }

    public boolean isBeer() {
        return beer;
    }

    public boolean isBetaValid() {
        return betaValid;
    }

    public void setAbMobTimeIn(int abMobTimeIn) {
        this.abMobTimeIn = abMobTimeIn;
    }

    public void setAbMobTimeOut(int abMobTimeOut) {
        this.abMobTimeOut = abMobTimeOut;
    }

    public void setAdMob(boolean adMob) {
        this.adMob = adMob;
    }

    public void setAdMobVideo(boolean adMobVideo) {
        this.adMobVideo = adMobVideo;
    }

    public void setAnonnymousLoginAllowed(boolean anonnymousLoginAllowed) {
        this.anonnymousLoginAllowed = anonnymousLoginAllowed;
    }

    public void setBeer(boolean beer) {
        this.beer = beer;
    }

    public void setBetaValid(boolean betaValid) {
        this.betaValid = betaValid;
    }

    public void setBhRollers(String bhRollers) {
        this.bhRollers = bhRollers;
    }

    public void setDevicesDBChanges(long devicesDBChanges) {
        this.devicesDBChanges = devicesDBChanges;
    }

    public void setDualPwLMatcher(String dualPwLMatcher) {
        this.dualPwLMatcher = dualPwLMatcher;
    }

    public void setDualPwRMatcher(String dualPwRMatcher) {
        this.dualPwRMatcher = dualPwRMatcher;
    }

    public void setKnowMoreDBChanges(Long knowMoreDBChanges) {
        this.knowMoreDBChanges = knowMoreDBChanges;
    }

    /**
     * Accepts null, which puts minVersion back into its unset state.
     */
    public void setMinVersion(Float minVersion) {
        this.minVersion = minVersion;
    }

    public void setMisterAccess(String misterAccess) {
        this.misterAccess = misterAccess;
    }

    public void setRollersDBChanges(long rollersDBChanges) {
        this.rollersDBChanges = rollersDBChanges;
    }

    public void setTrainerdayKey(String trainerdayKey) {
        this.trainerdayKey = trainerdayKey;
    }

    public void setUrlBackend(String urlBackend) {
        this.urlBackend = urlBackend;
    }

    public void setUrlHelpChanges(Long urlHelpChanges) {
        this.urlHelpChanges = urlHelpChanges;
    }

    public void setVersion(Float version) {
        this.version = version;
    }

    public void setVideoDBChanges(Long videoDBChanges) {
        this.videoDBChanges = videoDBChanges;
    }

    public void setWorkoutDBChanges(Long workoutDBChanges) {
        this.workoutDBChanges = workoutDBChanges;
    }

    public void setZipKey(String zipKey) {
        this.zipKey = zipKey;
    }

    /**
     * Stored as given with no range check, so zero or negative values pass through unchanged.
     */
    public void setZycleFakeSpeed(int zycleFakeSpeed) {
        this.zycleFakeSpeed = zycleFakeSpeed;
    }

    public void setZycleRollers(String zycleRollers) {
        this.zycleRollers = zycleRollers;
    }
}
