/*
 * Holds the summary of one recorded activity (times, power, heart rate, calories, the b-prefixed
 * values and sync state) as a Gson-serializable bean, together with the figures derived from it
 * and the steps that persist it. The constructor seeds job, diet, age and weight from the current
 * user preferences, and the getters compute FTP, MET, basal energy, gram amounts and sport flags
 * from the stored fields. save() picks the file, save(File) stamps the bean, hands it to the box
 * store and then writes JSON, while saveCoached writes to the cache directory and queues an
 * asynchronous ObjectBox transaction instead. Power profile and zones are kept out of the JSON,
 * and loadPowerProfileBox fetches the profile back from the box store on demand.
 */
package es.zalreto.xproject.model;

import android.text.TextUtils;

import com.garmin.fit.Sport;
import com.google.gson.JsonIOException;

import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.NumberFormats;
import unnamed.DispatchRunnable;
import com.google.gson.Gson;
import unnamed.ActivityBoxHelper;
import com.google.gson.annotations.SerializedName;
import unnamed.FileHandler;
import unnamed.ActivitySource;
import unnamed.TypedHolder;
import unnamed.FitParser;
import unnamed.AppConstants;
import unnamed.StravaHelper;
import unnamed.ObjectBoxManager;
import unnamed.DateUtils;
import unnamed.ErrorReporter2;
import com.google.gson.reflect.TypeToken;

/**
 * Summary of one recorded activity. It is stored as a JSON file named after timeCreated and also
 * through ActivityBoxHelper.putFitBean. Each field's SerializedName gives its serialized name, so
 * renaming a Java field keeps existing files readable only while the alias stays the same.
 */
public class FitBean implements Serializable {

    private static final String TAG = "FitBean";
    /**
     * Gson Type token for FitBean, for APIs that take a java.lang.reflect.Type rather than a
     * Class.
     */
    public final static Type BEAN_TYPE = new TypeToken<FitBean>() {
    }.getType();
    /**
     * Sentinel held in activityID: fitImported treats an activityID equal to -1 as imported, and
     * hasStravaActivityID rejects it because it is not positive.
     */
    public static final Long FIT_IMPORTED = -1L;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("vomax")
    private float vomax;
    @SerializedName("estimatedTss")
    private Integer estimatedTss;
    @SerializedName("intensityFactor")
    private Float intensityFactor;
    @SerializedName("normalizedPower")
    private Integer normalizedPower;
    @SerializedName("powerTss")
    private Integer powerTss;
    @SerializedName("hrTss")
    private Integer hrTss;
    @SerializedName("calories")
    private int calories;

    @SerializedName("hrr")
    private int hrr;
    @SerializedName("protCalories")
    private int protCalories;
    @SerializedName("chCalories")
    private int chCalories;
    @SerializedName("fatCalories")
    private int fatCalories;
    @SerializedName("protCaloriesHr")
    private int protCaloriesHr;
    @SerializedName("chCaloriesHr")
    private int chCaloriesHr;
    @SerializedName("fatCaloriesHr")
    private int fatCaloriesHr;

    @SerializedName("name")
    private String name;
    @SerializedName("totalTimerTime")
    private Float totalTimerTime;
    @SerializedName("avgPower")
    private Integer avgPower;
    @SerializedName("maxPower")
    private Integer maxPower;
    /**
     * Creation time in milliseconds: it goes unscaled to DateUtils.formatDate and to
     * File.setLastModified, and its decimal string names the JSON file in save, saveCoached and
     * delete.
     */
    @SerializedName("timeCreated")
    private Long timeCreated;
    /**
     * Set on each save to DateUtils.currentTimeSeconds(), so unlike timeCreated it counts seconds
     * and is multiplied by 1000 before formatting.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("totalElapsedTime")
    private Float totalElapsedTime;
    @SerializedName("avgHeartRate")
    private Integer avgHeartRate;
    @SerializedName("maxHr")
    private Integer maxHr;
    @SerializedName("distance")
    private Float distance;
    @SerializedName("avgSpeed")
    private Float avgSpeed;
    @SerializedName("totalAscent")
    private int totalAscent;
    @SerializedName("sport")
    private String sport;
    @SerializedName("totalMovingTime")
    private Float totalMovingTime;

    @SerializedName("avgCadence")
    private int avgCadence;

    @SerializedName("gps")
    private boolean gps;
    @SerializedName("garminID")
    private Long garminID;
    @SerializedName("uploadID")
    private Long uploadID;
    @SerializedName("uploadError")
    private String uploadError;
    @SerializedName("stravaSynchronized")
    private boolean stravaSynchronized;
    @SerializedName("errorSync")
    private boolean errorSync;
    @SerializedName("stravaExternalID")
    private String stravaExternalID;
    @SerializedName("intervalsId")
    private String intervalsId;
    @SerializedName("diet")
    private String diet;
    @SerializedName("job")
    private int job;

    @SerializedName("bme")
    private int bme;
    @SerializedName("b5me")
    private int b5me;
    @SerializedName("b20me")
    private int b20me;
    @SerializedName("b60me")
    private int b60me;
    @SerializedName("b120me")
    private int b120me;
    @SerializedName("b180me")
    private int b180me;
    @SerializedName("b300me")
    private int b300me;
    @SerializedName("b240me")
    private int b240me;

    @SerializedName("age")
    private int age;
    @SerializedName("weight")
    private float weight;

    @SerializedName("activityID")
    private Long activityID;
    @SerializedName("trainer")
    private boolean trainer;
    @SerializedName("comments")
    private String comments;
    /**
     * Left out of the written JSON: createOrUpdateFile nulls it during serialization and puts it
     * back afterwards.
     */
    @SerializedName("zonesBean")
    private ZonesBean zonesBean;
    @SerializedName("lambertValues")
    private String lambertValues;
    /**
     * Also kept out of the JSON file; loadPowerProfileBox fills it from the box store when it is
     * null.
     */
    @SerializedName("powerProfile")
    private ArrayList<RecordBox> powerProfile;
    @SerializedName("powerBalance")
    private PowerBalanceBean powerBalance;
    @SerializedName("source")
    private String source;

    /**
     * Seeds job, diet, age and weight from the current preferences. When Gson builds a bean
     * through this no-arg constructor, values present in the JSON overwrite these, while keys
     * absent from the JSON keep the preference values.
     */
    public FitBean() {
        job = PreferencesHelper.getInstance().getUserJob();
        diet = PreferencesHelper.getInstance().getUserDiet();
        age = PreferencesHelper.getInstance().getUser().getAge();
        weight = PreferencesHelper.getInstance().getUser().getWeight();
    }

    public Long getActivityID() {
        return activityID;
    }

    public int getAge() {
        return age;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public Integer getAvgHeartRate() {
        return avgHeartRate;
    }

    public Integer getAvgPower() {
        return avgPower;
    }

    public Integer getAvgPowerNullSafe() {
        return avgPower != null ? avgPower : 0;
    }

    public Float getAvgSpeed() {
        return avgSpeed;
    }

    public int getB120me() {
        return b120me;
    }

    public int getB180me() {
        return b180me;
    }

    public int getB20me() {
        return b20me;
    }

    public int getB240me() {
        return b240me;
    }

    public int getB300me() {
        return b300me;
    }

    public int getB5me() {
        return b5me;
    }

    public int getB60me() {
        return b60me;
    }

    /**
     * Reads the weight from the current preferences, not the stored weight field, and scales
     * linearly with elapsedTime / 60. Example: weight 70 and elapsedTime 3600 give 70 * 3.5 = 245,
     * / 200 = 1.225, * 60 = 73.5, which the int cast truncates to 73. Any exception thrown while
     * reading the preferences yields 0.
     */
    public int getBasalMet(long elapsedTime) {
        try {
            float weight = PreferencesHelper.getInstance().getUser().getWeight();
            float basal10Hour = weight * 3.5F;
            float basalElapsed = basal10Hour / 200;
            float basalTotal = basalElapsed * (elapsedTime / 60.0F);
            return (int) basalTotal;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getBme() {
        return bme;
    }

    public int getCalories() {
        return calories;
    }

    /**
     * Converts calories to grams at 4 per gram, preferring chCalories and falling back to
     * chCaloriesHr only when chCalories is not positive. When both are zero or negative the result
     * is an empty string. Example: chCalories 300 gives 75 formatted by
     * NumberFormats.decimalFormat, followed by " g".
     */
    public String getCh() {
        String result = "";
        if (chCalories > 0) {
            double d = chCalories / 4f;
            result = NumberFormats.decimalFormat.format(d) + " g";
        } else if (chCaloriesHr > 0) {
            double d = chCaloriesHr / 4f;
            result = NumberFormats.decimalFormat.format(d) + " g";
        }
        return result;
    }

    public int getChCalories() {
        return chCalories;
    }

    public int getChCaloriesHr() {
        return chCaloriesHr;
    }

    public String getComments() {
        return comments;
    }

    public String getDiet() {
        return diet;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Combines a short-effort estimate with a duration estimate. byHr starts as bme * 0.75 and,
     * when b5me is positive, becomes the mean of that and b5me * 0.82. byTime is the larger of
     * b20me * 0.95 and b60me. Example: bme 400, b5me 0, b20me 300 and b60me 270 give byHr 300 and
     * byTime 285, so 3600 s of moving time yields 292.5 and 1200 s yields 300.
     */
    public float getEstimatedFtp() {
        float byBme = getBme() * .75F;
        float byHr = byBme;

        if (getB5me() > 0) {
            float sprint = (byBme + (getB5me() * .82F)) / 2;
            byHr = sprint;
        }
        float clasic = (getB20me() * .95F);
        float byEndurance = getB60me();

        float byTime = clasic > byEndurance ? clasic : byEndurance;
        float ftp;
        // A null totalMovingTime counts as 0 and takes the short branch. Only that branch is
        // floored, so the averaged result may keep a fraction.
        if (getTotalMovingTimeNullSafe() >= 1800) {
            ftp = (byHr + byTime) / 2;
        } else {
            ftp = byHr > byTime ? byHr : byTime;
            ftp = (float) Math.floor(ftp);
        }
        return ftp;
    }

    public Integer getEstimatedTss() {
        return estimatedTss;
    }

    public int getEstimatedTssNullSafe() {
        return estimatedTss != null ? estimatedTss : 0;
    }

    /**
     * Same selection rule as getCh but at 9 calories per gram: fatCalories 450 gives 50 g, and
     * fatCaloriesHr is used only when fatCalories is not positive.
     */
    public String getFat() {
        String result = "";
        if (fatCalories > 0) {
            double d = fatCalories / 9f;
            result = NumberFormats.decimalFormat.format(d) + " g";
        } else if (fatCaloriesHr > 0) {
            double d = fatCaloriesHr / 9f;
            result = NumberFormats.decimalFormat.format(d) + " g";
        }
        return result;
    }

    public int getFatCalories() {
        return fatCalories;
    }

    public int getFatCaloriesHr() {
        return fatCaloriesHr;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getGarminID() {
        return garminID;
    }

    public Integer getHrTss() {
        return hrTss;
    }

    public int getHrTssNullSafe() {
        return hrTss != null ? hrTss : 0;
    }

    public int getHrr() {
        return hrr;
    }

    public Float getIntensityFactor() {
        return intensityFactor;
    }

    public float getIntensityFactorNullSafe() {
        return intensityFactor != null ? intensityFactor : 0;
    }

    public String getIntervalsId() {
        return intervalsId;
    }

    public int getJob() {
        return job;
    }

    public String getLambertValues() {
        return lambertValues;
    }

    /**
     * Divides calories * 12000 by 3.5 * elapsedTime * the current preference weight. The stored
     * weight field is not used. Example: calories 600, elapsedTime 3600 and weight 70 give
     * 7,200,000 / 882,000, about 8.16.
     */
    public float getMET(long elapsedTime) {
        float met = 0;
        try {
            // calories * 12000 is evaluated in int arithmetic before widening to float, so it
            // wraps for calories above 178956.
            float calories10Hour = calories * 12000;
            float calories10Hour10Weight = 3.5F * elapsedTime;
            float calories10Hour100Weight = calories10Hour10Weight * PreferencesHelper.getInstance().getUser().getWeight();
            // Float division does not throw, so a zero weight or elapsedTime gives Infinity, or
            // NaN when calories is also 0, instead of reaching the catch. The catch only covers
            // exceptions from the preference lookup, and in that case the method returns 0.
            met = calories10Hour / calories10Hour100Weight;
        } catch (Exception ex) {
        }
        return met;
    }

    public Integer getMaxHr() {
        return maxHr;
    }

    public Integer getMaxPower() {
        return maxPower;
    }

    /**
     * Falls back from totalMovingTime to totalElapsedTime to totalTimerTime and returns 0 when all
     * three are null. longValue truncates toward zero, so 1799.9 s becomes 1799.
     */
    public Long getMovingTime() {
        if (totalMovingTime != null) {
            return totalMovingTime.longValue();
        }

        if (totalElapsedTime != null) {
            return totalElapsedTime.longValue();
        }
        if (totalTimerTime != null) {
            return totalTimerTime.longValue();
        }
        return 0L;
    }

    public String getName() {
        return name;
    }

    public Integer getNormalizedPower() {
        return normalizedPower;
    }

    public PowerBalanceBean getPowerBalance() {
        return powerBalance;
    }

    public ArrayList<RecordBox> getPowerProfile() {
        return powerProfile;
    }

    public Integer getPowerTss() {
        return powerTss;
    }

    public int getPowerTssNullSafe() {
        return powerTss != null ? powerTss : 0;
    }

    /**
     * Same rule as getCh at 4 calories per gram, choosing protCalories first and protCaloriesHr
     * only when protCalories is not positive.
     */
    public String getProt() {
        String result = "";
        if (protCalories > 0) {
            double d = protCalories / 4f;
            result = NumberFormats.decimalFormat.format(d) + " g";
        } else if (protCaloriesHr > 0) {
            double d = protCaloriesHr / 4f;
            result = NumberFormats.decimalFormat.format(d) + " g";
        }
        return result;
    }

    public int getProtCalories() {
        return protCalories;
    }

    public int getProtCaloriesHr() {
        return protCaloriesHr;
    }

    public String getSource() {
        return source;
    }

    /**
     * Enum.valueOf throws on a null or unrecognised name, and either case comes back as CYCLING.
     * The is* checks compare the raw string instead, so for a null sport this returns CYCLING
     * while isCycling returns false.
     */
    public Sport getSport() {
        try {
            return Sport.valueOf(sport);
        } catch (Exception e) {
            return Sport.CYCLING;
        }
    }

    public String getStravaExternalID() {
        return stravaExternalID;
    }

    public Long getTimeCreated() {
        return timeCreated;
    }

    public long getTimeCreatedNullSafe() {
        return timeCreated != null ? timeCreated : 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalAscent() {
        return totalAscent;
    }

    public Float getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public Float getTotalMovingTime() {
        return totalMovingTime;
    }

    public float getTotalMovingTimeNullSafe() {
        return totalMovingTime != null ? totalMovingTime : 0;
    }

    public Float getTotalTimerTime() {
        return totalTimerTime;
    }

    public String getUploadError() {
        return uploadError;
    }

    public Long getUploadID() {
        return uploadID;
    }

    public float getVomax() {
        return vomax;
    }

    public float getWeight() {
        return weight;
    }

    public ZonesBean getZonesBean() {
        return zonesBean;
    }

    /**
     * True when any of the four fat and ch calorie fields is positive. The prot fields are not
     * checked.
     */
    public boolean hasCaloriesDetails() {
        return fatCalories > 0 || fatCaloriesHr > 0 || chCalories > 0 || chCaloriesHr > 0;
    }

    public boolean hasPowerBalance() {
        return powerBalance != null && powerBalance.hasData();
    }

    /**
     * Only a positive activityID counts, so both null and the FIT_IMPORTED sentinel -1 give false.
     */
    public boolean hasStravaActivityID() {
        return getActivityID() != null && getActivityID() > 0;
    }

    public boolean isCycling() {
        return Sport.CYCLING.name().equals(sport);
    }

    public boolean isErrorSync() {
        return errorSync;
    }

    public boolean isGps() {
        return gps;
    }

    /**
     * Either the GENERIC or the TRAINING name matches. The comparison uses the stored string, so
     * it is exact and case-sensitive.
     */
    public boolean isGym() {
        return Sport.GENERIC.name().equals(sport) || (Sport.TRAINING.name().equals(sport));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as not synchronized.
     */
    public boolean isIntervalsSynchronized() {
        return !TextUtils.isEmpty(this.intervalsId);
    }

    public boolean isRunning() {
        return Sport.RUNNING.name().equals(sport);
    }

    public boolean isStravaSynchronized() {
        return stravaSynchronized;
    }

    public boolean isSwimming() {
        return Sport.SWIMMING.name().equals(sport);
    }

    public boolean isTrainer() {
        return trainer;
    }

    /**
     * Loads only while no profile is held, so a call after setPowerProfile or after an earlier
     * load does nothing. It finds the stored activity by fileName and fetches the records by that
     * activity's id only when its powerProfile flag is set. Otherwise the field stays null.
     * fileName must already be set, as save(File) does.
     */
    public void loadPowerProfileBox() {
        if (this.powerProfile == null) {
            ActivityBoxHelper.logDebug(TAG, "loadPowerProfileBox " + fileName);
            ActivityBox activityBox = ActivityBoxHelper.findActivityByFileName(fileName);
            if (activityBox != null && activityBox.powerProfile) {
                this.powerProfile = ActivityBoxHelper.findPowerProfileRecords(activityBox.id);
            }
        }
    }

    /**
     * Builds the JSON file name from timeCreated and delegates to save(File). String.valueOf turns
     * a null timeCreated into the name "null". Any exception is reported through ErrorReporter2
     * and not rethrown.
     */
    public void save() {
        try {
            StravaHelper.getSharedInstance();
            // JSON files are named after the creation time
            String json = String.valueOf(getTimeCreated());
            save(FileHandler.getInstance().getJsonFileByName(json));
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * The order matters: timestamp and fileName are set before ActivityBoxHelper.putFitBean so the
     * stored record carries them, and the JSON file is written last. Nothing is caught here, so an
     * exception from putFitBean stops the method before the file is written.
     */
    public void save(File file) {
        ActivityBoxHelper.logDebug("save FitBean ", DateUtils.formatDate(getTimeCreated(), "yyyy/MM/dd HH:mm"));
        this.timestamp = DateUtils.currentTimeSeconds();
        this.fileName = file.getName();
        ActivityBoxHelper.logDebug("timestamp ", DateUtils.formatDate(this.timestamp * 1000, "yyyy/MM/dd HH:mm"));
        ActivityBoxHelper.putFitBean(this);
        createOrUpdateFile(file);
        ActivityBoxHelper.logDebug("save FitBean", "done");
    }

    /**
     * Writes to the cache JSON file for timeCreated instead of the main one and leaves fileName
     * unchanged. In place of putFitBean it queues a DispatchRunnable holding this bean and the
     * current user's uuid in an asynchronous ObjectBox transaction, so that database write may
     * complete after this method returns.
     */
    public void saveCoached() {
        try {
            StravaHelper.getSharedInstance();
            String json = String.valueOf(getTimeCreated());
            File file = FileHandler.getInstance().getCacheJsonFile(json);
            ActivityBoxHelper.logDebug("save FitBean ", DateUtils.formatDate(getTimeCreated(), "yyyy/MM/dd HH:mm"));
            this.timestamp = DateUtils.currentTimeSeconds();
            ActivityBoxHelper.logDebug("timestamp ", DateUtils.formatDate(this.timestamp * 1000, "yyyy/MM/dd HH:mm"));
            try {
                // A failure here, including a ClassCastException when secondary is not a User, is
                // reported, and the file is still written below.
                String uuid = ((User) TypedHolder.getSharedInstance().secondary).getUuid();
                ObjectBoxManager.database.runInTxAsync(new DispatchRunnable(3, this, uuid), null);
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
            createOrUpdateFile(file);
            ActivityBoxHelper.logDebug("save FitBean", "done");
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public void setActivityID(Long activityID) {
        this.activityID = activityID;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvgCadence(int avgCadence) {
        this.avgCadence = avgCadence;
    }

    public void setAvgHeartRate(Integer avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgPower(Integer avgPower) {
        this.avgPower = avgPower;
    }

    public void setAvgSpeed(Float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setB120me(int b120me) {
        this.b120me = b120me;
    }

    public void setB180me(int b180me) {
        this.b180me = b180me;
    }

    public void setB20me(int b20me) {
        this.b20me = b20me;
    }

    public void setB240me(int b240me) {
        this.b240me = b240me;
    }

    public void setB300me(int b300me) {
        this.b300me = b300me;
    }

    public void setB5me(int b5me) {
        this.b5me = b5me;
    }

    public void setB60me(int b60me) {
        this.b60me = b60me;
    }

    public void setBme(int bme) {
        this.bme = bme;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setChCalories(int chCalories) {
        this.chCalories = chCalories;
    }

    public void setChCaloriesHr(int chCaloriesHr) {
        this.chCaloriesHr = chCaloriesHr;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setErrorSync(boolean errorSync) {
        this.errorSync = errorSync;
    }

    public void setEstimatedTss(Integer estimatedTss) {
        this.estimatedTss = estimatedTss;
    }

    public void setFatCalories(int fatCalories) {
        this.fatCalories = fatCalories;
    }

    public void setFatCaloriesHr(int fatCaloriesHr) {
        this.fatCaloriesHr = fatCaloriesHr;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGarminID(Long garminID) {
        this.garminID = garminID;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public void setHrTss(Integer hrTss) {
        this.hrTss = hrTss;
    }

    public void setHrr(int hrr) {
        this.hrr = hrr;
    }

    public void setIntensityFactor(Float intensityFactor) {
        this.intensityFactor = intensityFactor;
    }

    public void setIntervalsId(String intervalsId) {
        this.intervalsId = intervalsId;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public void setLambertValues(String lambertValues) {
        this.lambertValues = lambertValues;
    }

    public void setMaxHr(Integer maxHr) {
        this.maxHr = maxHr;
    }

    public void setMaxPower(Integer maxPower) {
        this.maxPower = maxPower;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalizedPower(Integer normalizedPower) {
        this.normalizedPower = normalizedPower;
    }

    public void setPowerBalance(PowerBalanceBean powerBalanceBean) {
        this.powerBalance = powerBalanceBean;
    }

    public void setPowerProfile(ArrayList<RecordBox> powerProfile) {
        this.powerProfile = powerProfile;
    }

    public void setPowerTss(Integer powerTss) {
        this.powerTss = powerTss;
    }

    public void setProtCalories(int protCalories) {
        this.protCalories = protCalories;
    }

    public void setProtCaloriesHr(int protCaloriesHr) {
        this.protCaloriesHr = protCaloriesHr;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setStravaExternalID(String stravaExternalID) {
        this.stravaExternalID = stravaExternalID;
    }

    public void setStravaSynchronized(boolean stravaSynchronized) {
        this.stravaSynchronized = stravaSynchronized;
    }

    public void setTimeCreated(Long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalAscent(int totalAscent) {
        this.totalAscent = totalAscent;
    }

    public void setTotalElapsedTime(Float totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setTotalMovingTime(Float totalMovingTime) {
        this.totalMovingTime = totalMovingTime;
    }

    public void setTotalTimerTime(Float totalTimerTime) {
        this.totalTimerTime = totalTimerTime;
    }

    public void setTrainer(boolean trainer) {
        this.trainer = trainer;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }

    public void setUploadID(Long uploadID) {
        this.uploadID = uploadID;
    }

    public void setVomax(float vomax) {
        this.vomax = vomax;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setZonesBean(ZonesBean zonesBean) {
        this.zonesBean = zonesBean;
    }

    /**
     * Targets the JSON file named by fileName, whereas save() names it after timeCreated. fileName
     * therefore has to be set first, for example by save(File).
     */
    public void createOrUpdateFile() {
        createOrUpdateFile(FileHandler.getInstance().getJsonFileByName(fileName));
    }

    public void createOrUpdateFile(File file) {
        ActivityBoxHelper.logDebug("save FitBean", DateUtils.formatDate(getTimeCreated(), "yyyy/MM/dd HH:mm"));
        // power profile and zones are left out of the JSON file and restored afterwards
        ArrayList<RecordBox> tmpPowerProfile = powerProfile;
        ZonesBean tmpZonesBean = zonesBean;
        powerProfile = null;
        zonesBean = null;
        // FileWriter truncates an existing file, so each call replaces the whole JSON content.
        try (Writer writer = new FileWriter(file)) {
            // The serializer writes into the writer obtained from serializer.newJsonWriter. Its IOException is
            // rethrown as the unchecked JsonIOException.
            Gson serializer = (Gson) FitParser.getInstance().gson;
            try {
                serializer.toJson(this, getClass(), serializer.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            writer.flush();
            writer.close();
            // The file's modification time is set to the activity's creation time, not the write
            // time. getTimeCreated() is unboxed here, so it must not be null.
            file.setLastModified(getTimeCreated());
        } catch (IOException | JsonIOException e) {
            ActivityBoxHelper.logError(TAG, "error " + e);
            ErrorReporter2.getInstance().report(e);
        }

        ActivityBoxHelper.logDebug("update FitBean", "done");
        // Restored after the write attempt, whether it succeeded or failed with one of the two
        // caught exceptions. Any other exception escapes before this point and leaves both fields
        // null.
        powerProfile = tmpPowerProfile;
        zonesBean = tmpZonesBean;
    }

    /**
     * Deletes the JSON file named after timeCreated, then removes the stored activity under the
     * same name. An exception in the first step skips the second and is reported.
     */
    public void delete() {
        try {
            StravaHelper.getSharedInstance();
            String json = String.valueOf(getTimeCreated());
            FileHandler.getInstance().getJsonFileByName(json).delete();
            ActivityBoxHelper.removeActivityByName(json);
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * Prefers the stored garminID. Only when that is null and stravaExternalID starts with
     * "garmin_push_" does it parse the remainder. Example: "garmin_push_12345" gives 12345. A
     * non-numeric remainder returns null without a report, while any other exception is reported.
     */
    public Long findGarminId() {
        Long garminId = null;
        try {
            garminId = this.getGarminID();
            if (garminId == null && this.getStravaExternalID() != null && this.getStravaExternalID().startsWith("garmin_push_")) {
                garminId = Long.parseLong(this.getStravaExternalID().replace("garmin_push_", ""));
            }
        } catch (NumberFormatException ex) {
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
        return garminId;
    }

    /**
     * Derives the FIT name by replacing every "json" in fileName with AppConstants.fitExtension,
     * then checks the FIT directory and, failing that, the cache root. The paths are joined by
     * plain concatenation, so both must end with a separator. A null fileName throws inside the
     * try and yields false.
     */
    public boolean fitExists() {
        try {
            String filename = fileName.replace("json", AppConstants.fitExtension);
            File fitOriginal = new File(FileHandler.getInstance().getFitDirPath() + filename);
            if (!fitOriginal.exists()) {
                fitOriginal = new File(FileHandler.getInstance().getCacheRootPath() + filename);
            }
            return fitOriginal.exists();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Either the source string or the FIT_IMPORTED activityID marks the activity as imported.
     * Long.equals returns false for a null activityID.
     */
    public boolean fitImported() {
        return ActivitySource.isImported(source) || FitBean.FIT_IMPORTED.equals(activityID);
    }

    /**
     * Uses totalMovingTime truncated to whole seconds, with no fallback as in getMovingTime. A
     * null totalMovingTime throws a NullPointerException from the unboxing.
     */
    public float getMET() {
        return getMET(getTotalMovingTime().longValue());
    }

    /**
     * Returns a new list holding the same RecordBox objects, or null when no profile is loaded.
     * With onlyRelevantData, copying stops at the first record whose value is 0, dropping it and
     * every record after it. Example: values 300, 250, 0, 200 give a list holding 300 and 250.
     */
    public ArrayList<RecordBox> getPowerProfile(boolean onlyRelevantData) {
        if (this.powerProfile != null) {
            ArrayList<RecordBox> clonePowerProfile = new ArrayList<>();
            for (RecordBox record : this.powerProfile) {
                if (record.getValue() == 0 && onlyRelevantData) {
                    return clonePowerProfile;
                }
                clonePowerProfile.add(record);
            }
            return clonePowerProfile;
        } else {
            return this.powerProfile;
        }
    }
}
