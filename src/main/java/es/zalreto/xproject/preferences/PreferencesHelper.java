/*
 * Keeps the app's settings in one shared instance backed by an Android SharedPreferences file.
 * init opens the private file and rebuilds the stored JSON of the user, the server configuration
 * and the premium record into objects, filling defaults where values are missing. After that,
 * getters read those objects from memory, while setters change an object and write its whole JSON
 * back through save. Flags, time stamps, ANT+ device numbers and BLE addresses are read and
 * written one key at a time through the base class on each call. The list of speed-cadence
 * addresses is the one collection held in memory and written back whole.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.App;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.model.Settings;
import es.zalreto.xproject.model.User;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.AppConstants;
import unnamed.ErrorLogger;
import unnamed.Workout;
import unnamed.WorkoutStep;

/**
 * The app's settings singleton. The user (with its settings), the app configuration read from
 * the server and the premium state are kept as JSON in the "PREFERENCES" file, and read back by
 * init, so what is saved survives a restart. Device choices and small flags are plain keys.
 * init(Context) must run before any other call.
 */
public class PreferencesHelper extends PreferencesBaseHelper {

    /**
     * Tag for the log lines written when a stored value fails to parse and when the installed
     * version cannot be read.
     */
    private static final String TAG = "PreferencesHelper";
    private static final String PREFERENCES_NAMESPACE = "PREFERENCES";

    /**
     * Keys whose values are whole objects, written as JSON by save and rebuilt by read.
     */
    private static final String USER = "user";
    private static final String APP = "app";
    private static final String PREMIUM = "premium";
    private static final String WOD = "wod";

    /**
     * Keys of single values: flags, a chosen format, a diet and time stamps.
     */
    private static final String ANT_SUPPORT_MESSAGES = "ant.support.messages";
    private static final String SCREENSHOT_ACTIVE = "screenshot.active";
    private static final String GOOGLE_SIGNED = "google.signed";
    private static final String DEVICE_LOCATION = "device.location";
    private static final String BLE_SMART = "ble.smart";
    private static final String WORKOUT_DIET = "workout.diet";
    private static final String WORKOUT_FILE_FORMAT = "workout.file.format";
    private static final String WORKOUTS_DB_LAST_REFRESH = "workouts.db.last.refresh";
    private static final String LAST_STATISTICS_UPDATE = "last.statistics.update";
    private static final String URL_HELP_CACHE_LAST_REFRESH = "url.help.cache.last.refresh";
    private static final String LAST_ACTIVITY_SYNCHRONIZED = "last.activity.synchronized";
    private static final String LAST_MESSAGE_SAVED = "last.message.saved";

    /**
     * ANT+ device numbers, one per sensor type; getAnt reads them with -1 when none was chosen.
     */
    private static final String HR_SENSOR = "ant.hr";
    private static final String POWER_SOURCE = "ant.power";
    private static final String CADENCE_SENSOR = "ant.cadence";
    private static final String SPEED_SENSOR = "ant.speed";
    private static final String SPEED_CADENCE_SENSOR = "ant.speed.cadence";
    private static final String ENV_SENSOR = "ant.env";
    private static final String TRAINER_ID = "ant.trainer";

    /**
     * BLE addresses, one per sensor type, read by getBle with NEGATIVE_ONE_TEXT when none was
     * chosen; BLE_SPEED_CADENCE_SENSORS holds a list instead of one address.
     */
    private static final String BLE_HR_SENSOR = "ble.hr";
    private static final String BLE_POWER_SOURCE = "ble.power";
    private static final String BLE_POWER_DUAL_SOURCE = "ble.power.dual";
    private static final String BLE_CADENCE_SENSOR = "ble.cadence";
    private static final String BLE_SPEED_SENSOR = "ble.speed";
    private static final String BLE_SPEED_CADENCE_SENSOR = "ble.speed.cadence";
    private static final String BLE_SPEED_CADENCE_SENSORS = "ble.speed.cadence.list";
    private static final String BLE_ENV_SENSOR = "ble.env";
    private static final String BLE_TRAINER_ID = "ble.trainer";

    /**
     * The plan file name that isIntervalsPlan compares the settings' plan file with, exactly and
     * case-sensitively.
     */
    private static final String INTERVALS_PLAN_FILE = "Intervals.icu.plan.xml";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, computed as a long.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static PreferencesHelper instance;

    /**
     * Kept from init for getContext and for the package lookup in isVersionsOutdated.
     */
    private Context context;
    private User user;
    private App app;
    private Premium premium;
    /**
     * A live list loaded by init; changes reach the file only when setBleSpeedCadenceSensor saves
     * it.
     */
    private ArrayList<String> bleSpeedCadenceSensors;

    /**
     * The instance is created on the first call and reused afterwards; it has no file and no user
     * until init runs.
     */
    public static PreferencesHelper getInstance() {
        if (instance == null)
            instance = new PreferencesHelper();
        return instance;
    }

    /**
     * Opens the preferences file and reads back the saved user, app configuration and premium
     * state. Missing or unreadable values start empty.
     */
    @Override
    public void init(Context c) {
        context = c;
        // The file must be open before read runs, because read goes through getValue on it.
        preferences = c.getSharedPreferences(PREFERENCES_NAMESPACE, Context.MODE_PRIVATE);
        // read returns null both for a missing key and for JSON that fails to parse, so in either
        // case the user starts blank.
        user = read(USER, User.class);
        if (user == null)
            user = new User();
        // Settings can be absent from the stored JSON; this default and the ones below live only
        // in memory until saveUserAndSettings writes them.
        if (user.getSettings() == null)
            user.setSettings(new Settings());
        // No plan chosen yet: the plan file is empty, never null (the plan loaders take it as non-null).
        if (user.getSettings().getPlanFile() == null)
            user.getSettings().setPlanFile("");
        // A new user's wheel is the common 700x23c road wheel, 2.096 m (its readers unbox it: settings form, trainers, sensors).
        if (user.getSettings().getWheelCircunference() == null)
            user.getSettings().setWheelCircunference(2.096f);
        // No power average chosen yet: 3 readings, the app's other windows (the workout screens size their power window by it; the settings form takes no 0).
        if (user.getSettings().getPowerAverage() == 0)
            user.getSettings().setPowerAverage(3);
        // A blank App is used until setApp stores the server's configuration.
        app = read(APP, App.class);
        if (app == null)
            app = new App();
        // A blank Premium is used until savePremiumSettings stores one.
        premium = read(PREMIUM, Premium.class);
        if (premium == null)
            premium = new Premium();
        bleSpeedCadenceSensors = getArrayList(BLE_SPEED_CADENCE_SENSORS);
    }

    /** The stored values' Gson: a workout's steps keep their fields (see WorkoutStep.GsonAdapter). */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(WorkoutStep.class, new WorkoutStep.GsonAdapter()).create();

    /**
     * Deserialises with the shared GSON. Any failure is logged and treated like a missing value,
     * so callers only need a null check.
     */
    private <T> T read(String key, Class<T> type) {
        try {
            String json = getValue(key);
            if (!TextUtils.isEmpty(json))
                return GSON.fromJson(json, type);
        } catch (Exception e) {
            ErrorLogger.logException(e, "error reading " + key, TAG);
        }
        return null;
    }

    private void save(String key, Object value) {
        // The object's whole JSON replaces the previous value. Gson writes a null object as the
        // text "null", and read turns that back into null.
        write(key, GSON.toJson(value));
    }

    public Context getContext() {
        return context;
    }

    // ---- user and settings

    public User getUser() {
        return user;
    }

    /**
     * Never null after init, which creates Settings when the stored user has none.
     */
    public Settings getSettings() {
        return user.getSettings();
    }

    /**
     * Writes the whole user with its settings. Changes made in memory to either one are kept
     * across a restart only after this runs.
     */
    public void saveUserAndSettings() {
        save(USER, user);
    }

    /**
     * The edited user and settings replace the current ones and are saved at once.
     */
    public void setUpdatePreferences(User user, Settings settings) {
        // The given settings are attached to the given user before that user replaces the current
        // one. User and Settings objects taken earlier from getUser or getSettings no longer
        // belong to the helper.
        user.setSettings(settings);
        this.user = user;
        saveUserAndSettings();
    }

    public String getUuid() {
        return user.getUuid();
    }

    public String getUuidOfuscated() {
        // Hashes the uuid of the current user.
        return getUuidOfuscated(getUuid());
    }

    /**
     * A stable stand-in for a uid that does not reveal it: the hex MD5 of the uid, "" for none.
     */
    public String getUuidOfuscated(String uuid) {
        if (uuid == null)
            return "";
        try {
            // MD5 gives 16 bytes. BigInteger(1, …) reads them as a positive number, and %032x pads
            // it to 32 hex digits, so a digest that begins with a zero byte still gives 32
            // characters instead of 30.
            byte[] digest = MessageDigest.getInstance("MD5").digest(uuid.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the result is the hex of String.hashCode, from 1 to
            // 8 characters, which is a different format from the MD5 case.
            return Integer.toHexString(uuid.hashCode());
        }
    }

    public boolean isUsernameValid() {
        // A null or empty name is not valid.
        return !TextUtils.isEmpty(user.getName());
    }

    public boolean isMale() {
        // Only "Female", in any case, counts as not male; null, empty and any other value all give
        // true.
        return !"Female".equalsIgnoreCase(user.getSex());
    }

    public int getFtp() {
        return user.getFtp();
    }

    public int getFtpRun() {
        return user.getFtpRun();
    }

    public int getPaceSwimm() {
        return user.getPaceSwimm();
    }

    public int getHrThreshold() {
        return user.getHrThreshold();
    }

    public int getHrRunTrheshold() {
        return user.getHrRunThreshold();
    }

    public int getCriticalPower() {
        return user.getCriticalPower();
    }

    public int getWbalPrime() {
        return user.getWbalPrime();
    }

    public int getWbalTau() {
        return user.getWbalTau();
    }

    public boolean hasLocation() {
        return user.hasLocation();
    }

    /**
     * Marks that the user's coordinates came from this device.
     */
    public void setDeviceLocation(boolean value) {
        // Only the flag is written; the coordinates themselves belong to the user.
        write(DEVICE_LOCATION, value);
    }

    public String getUserDiet() {
        return getSettings().getDiet();
    }

    public int getUserJob() {
        return getSettings().getJob();
    }

    /**
     * The diet used for workouts; the user's diet until one is set.
     */
    public String getWorkoutDiet() {
        // The default is read at each call, so the workout diet follows the user's diet until
        // WORKOUT_DIET has been written once.
        return getValue(WORKOUT_DIET, getUserDiet());
    }

    public void setWorkoutDiet(String diet) {
        write(WORKOUT_DIET, diet);
    }

    /**
     * The plan date of the settings; today when none is set.
     */
    public Calendar getPlanDate() {
        // A new Calendar is made on each call, so callers may change it freely. A plan date of
        // zero or below keeps the current time.
        Calendar calendar = Calendar.getInstance();
        long planDate = getSettings().getPlanDate();
        if (planDate > 0)
            calendar.setTimeInMillis(planDate);
        return calendar;
    }

    public int getOffsetErg() {
        return getSettings().getOffsetErg();
    }

    public int getOffsetGradient() {
        return getSettings().getOffsetGradient();
    }

    public Float getWheelCircunference() {
        return getSettings().getWheelCircunference();
    }

    public boolean isLog() {
        return getSettings().isLog();
    }

    public boolean isDriveSync() {
        return getSettings().isDriveSync();
    }

    public boolean isWorkoutGps() {
        return getSettings().isWorkoutGps();
    }

    public boolean isHideInfo(Context activity) {
        return getSettings().isHideInfo();
    }

    public boolean pipModeEnabled() {
        // Picture-in-picture needs API 26 (O) or later, so the setting has no effect on older
        // devices.
        return getSettings().isPipMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public boolean isWorkoutFieldsMinimal() {
        // The match is exact and case-sensitive. Any other value, null included, is neither
        // Minimal nor Tv.
        return "Minimal".equals(getSettings().getWorkoutFields());
    }

    public boolean isWorkoutFieldsTv() {
        return "Tv".equals(getSettings().getWorkoutFields());
    }

    /**
     * The theme style of the settings; the dark theme when none is set.
     */
    public int getTheme() {
        int theme = getSettings().getTheme();
        // A stored 0 means no theme was chosen.
        return theme != 0 ? theme : R.style.DarkTheme;
    }

    public boolean isBlackTheme() {
        // Any theme other than DarkTheme counts as white.
        return getTheme() == R.style.DarkTheme;
    }

    public boolean isWhiteTheme() {
        return !isBlackTheme();
    }

    public boolean getScreenshotActive() {
        // Off until a value is written.
        return getValueAsBoolean(SCREENSHOT_ACTIVE, false);
    }

    public void setScreenshotActive(boolean value) {
        write(SCREENSHOT_ACTIVE, value);
    }

    public boolean antSupportMessages() {
        // Defaults to true, so the messages show until they are turned off.
        return getValueAsBoolean(ANT_SUPPORT_MESSAGES, true);
    }

    public void antSupportMessages(boolean value) {
        write(ANT_SUPPORT_MESSAGES, value);
    }

    public String getWorkoutFileFormat() {
        // ".zwo" until a format is written.
        return getValue(WORKOUT_FILE_FORMAT, ".zwo");
    }

    public void setWorkoutFileFormat(String format) {
        write(WORKOUT_FILE_FORMAT, format);
    }

    public Workout getWod() {
        // null when no workout was saved or when its JSON fails to parse.
        return read(WOD, Workout.class);
    }

    public void setWod(Workout workout) {
        // Goes through the same GSON, so workout steps keep their fields on the way back through
        // getWod.
        save(WOD, workout);
    }

    // ---- Strava, Intervals.icu, Google

    public boolean isStravaSigned() {
        // Signed in means a non-empty access token; its expiry is not checked here.
        return !TextUtils.isEmpty(getSettings().getStravaAuthToken());
    }

    public void setStravaOAuthToken(String token) {
        // Each Strava setter writes the whole user JSON, so setting several tokens in a row saves
        // several times.
        getSettings().setStravaAuthToken(token);
        saveUserAndSettings();
    }

    public void setStravaRefreshToken(String token) {
        getSettings().setStravaRefreshToken(token);
        saveUserAndSettings();
    }

    public void setStravaConfigToken(String token) {
        getSettings().setStravaConfigToken(token);
        saveUserAndSettings();
    }

    public void setStravaExpiredAt(long value) {
        getSettings().setStravaExpiredAt(value);
        saveUserAndSettings();
    }

    public void setStravaExpiresIn(long value) {
        getSettings().setStravaExpiredIn(value);
        saveUserAndSettings();
    }

    public void setStravaFirstSyncPending(boolean value) {
        user.setStravaFirstSyncPending(value);
        saveUserAndSettings();
    }

    /**
     * Activities are synced from the last one synchronized; on a first sync, from a month ago.
     */
    public long getStravaActivitiesSyncOffset() {
        // The time of the last activity updated comes from FavoritesHelper; zero or below means
        // none.
        long last = FavoritesHelper.getInstance().getStravaLastActivityUpdated();
        if (last > 0)
            return last;
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day: counting back one month from 31 March gives the last day of
        // February.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public long getLastActivitySynchronized() {
        // 0 until a value is written.
        return getValueAsLong(LAST_ACTIVITY_SYNCHRONIZED, 0L);
    }

    public long getLastMessageSaved() {
        return getValueAsLong(LAST_MESSAGE_SAVED, 0L);
    }

    public boolean isIntervalsSigned() {
        // Only the token decides the sign-in; the athlete id is not checked.
        return !TextUtils.isEmpty(user.getIntervalsToken());
    }

    /**
     * Empty values sign out.
     */
    public void setIntervalsData(String token, String athleteId) {
        user.setIntervalsToken(token);
        user.setIntervalsId(athleteId);
        saveUserAndSettings();
    }

    public void setIntervalsFirstSyncPending(boolean value) {
        user.setIntervalsFirstSyncPending(value);
        saveUserAndSettings();
    }

    public boolean isIntervalsPlan() {
        return INTERVALS_PLAN_FILE.equals(getSettings().getPlanFile());
    }

    public boolean isGoogleSigned() {
        return getValueAsBoolean(GOOGLE_SIGNED, false);
    }

    public void setGoogleSigned(boolean value) {
        write(GOOGLE_SIGNED, value);
    }

    public void setGoogleData(GoogleSignInAccount account) {
        // A null account changes nothing and leaves the Google flag as it was.
        if (account == null)
            return;
        user.setGoogleEmail(account.getEmail());
        user.setGoogleName(account.getDisplayName());
        saveUserAndSettings();
        // The flag is written after the user is saved.
        setGoogleSigned(true);
    }

    // ---- app configuration from the server

    public void setApp(App app) {
        // Replaces the configuration in memory and stores it as JSON for the next init.
        this.app = app;
        save(APP, app);
    }

    private static long orZero(Long value) {
        // Turns a missing server value into 0, so a Long getter that returns null never fails on
        // unboxing.
        return value != null ? value : 0L;
    }

    public long getKnowMoreDBChanges() {
        return orZero(app.getKnowMoreDBChanges());
    }

    public long getVideoDBChanges() {
        return orZero(app.getVideoDBChanges());
    }

    public long getRollersDBChanges() {
        return app.getRollersDBChanges();
    }

    public long getDevicesDBChanges() {
        return app.getDevicesDBChanges();
    }

    public void setWorkoutsDatabaseLastRefresh(long value) {
        write(WORKOUTS_DB_LAST_REFRESH, value);
    }

    public boolean isWorkoutsDatabaseObsolete() {
        // Obsolete when the stored refresh value is below the server's change value. For example,
        // stored 1000 and server 2000 gives true, while nothing stored and no server value gives 0
        // < 0, which is false.
        return getValueAsLong(WORKOUTS_DB_LAST_REFRESH, 0L) < orZero(app.getWorkoutDBChanges());
    }

    /**
     * True when the server changed the help pages after the help cache was last refreshed.
     */
    public boolean isRefreshUrlHelpCache() {
        return getValueAsLong(URL_HELP_CACHE_LAST_REFRESH, 0L) < orZero(app.getUrlHelpChanges());
    }

    public void setUrlHelpCacheRefreshed() {
        // Stores the current time in milliseconds. The cache counts as stale again only once the
        // server's value is greater than that.
        write(URL_HELP_CACHE_LAST_REFRESH, Calendar.getInstance().getTimeInMillis());
    }

    public String getMisterAccess() {
        return app.getMisterAccess();
    }

    public String getZipKey() {
        return app.getZipKey();
    }

    public String getZycleRollers() {
        // null becomes "".
        return app.getZycleRollers() != null ? app.getZycleRollers() : "";
    }

    public String getTrainerdayApiKey() {
        return app.getTrainerdayKey();
    }

    public boolean isAnonymousLoginAllowed() {
        return app.isAnonnymousLoginAllowed();
    }

    public int abMobTimeIn() {
        return app.getAbMobTimeIn();
    }

    public boolean showAbmob() {
        // Ads show only when the server turns them on and the user is not ads-free, that is,
        // neither premium nor on an active beer.
        return app.isAdMob() && !isAdsFree();
    }

    public boolean showAbmobVideo() {
        return app.isAdMobVideo() && !isAdsFree();
    }

    public float getVersionsMin() {
        // A missing minimum gives 0, which no parsed installed version is below.
        return app.getMinVersion() != null ? app.getMinVersion() : 0f;
    }

    /**
     * True when the server asks for a newer version than the one installed.
     */
    public boolean isVersionsOutdated() {
        try {
            // versionName is parsed as one decimal number, so "2.5" gives 2.5, while "2.5.1" or a
            // null name throws and the method answers false. Versions are compared as numbers, so
            // "1.10" reads as 1.1.
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return getVersionsMin() > Float.parseFloat(installed);
        } catch (Exception e) {
            ActivityBoxHelper.logDebug(TAG, "isVersionsOutdated " + e);
            return false;
        }
    }

    public void setLastStatisticsUpdate() {
        write(LAST_STATISTICS_UPDATE, Calendar.getInstance().getTimeInMillis());
    }

    public long getLastStatisticsUpdate() {
        // 0 until setLastStatisticsUpdate has run.
        return getValueAsLong(LAST_STATISTICS_UPDATE, 0L);
    }

    // ---- premium

    public void savePremiumSettings(Premium premium) {
        this.premium = premium;
        // Replaces the record in memory and stores its JSON.
        save(PREMIUM, premium);
    }

    public long getExpirationBeerDate() {
        return premium.getExpirationBeerDate();
    }

    public void setExpirationBeerDate(long value) {
        premium.setExpirationBeerDate(value);
        // Saves the whole premium record after the change.
        save(PREMIUM, premium);
    }

    public long getExpirationMisterDate() {
        return premium.getExpirationMisterDate();
    }

    public boolean isPremium() {
        return premium.getPremium();
    }

    public boolean isBeer() {
        // The expiry is a time in milliseconds; an unset 0 is already past, so the answer is
        // false.
        return getExpirationBeerDate() > System.currentTimeMillis();
    }

    public boolean isMister() {
        return getExpirationMisterDate() > System.currentTimeMillis();
    }

    public boolean isPremiumOrBeer() {
        return isPremium() || isBeer();
    }

    public boolean isAdsFree() {
        // Ads-free means the same as premium or an active beer.
        return isPremiumOrBeer();
    }

    public boolean isSupporter() {
        // A user beer count above 0 still counts as a supporter after the beer subscription has
        // expired.
        return isBeer() || user.getBeer() > 0;
    }

    /**
     * A beer subscription that ends within a week.
     */
    public boolean isPremiumNearExpires() {
        // 7 × 86,400,000 = 604,800,000 ms. A beer that expires in 3 days gives true. An expired
        // one is excluded by isBeer, so the difference is never negative here.
        return isBeer() && getExpirationBeerDate() - System.currentTimeMillis() < 7 * DAY_MILLIS;
    }

    // ---- devices: ANT+ ids (-1 for none) and BLE addresses (NEGATIVE_ONE_TEXT for none)

    private Integer getAnt(String key) {
        // Gives -1 when the key was never written.
        return getValueAsInteger(key, -1);
    }

    private String getBle(String key) {
        return getValue(key, AppConstants.NEGATIVE_ONE_TEXT);
    }

    private boolean isSet(String ble) {
        // null, empty and NEGATIVE_ONE_TEXT all count as no device.
        return !TextUtils.isEmpty(ble) && !AppConstants.NEGATIVE_ONE_TEXT.equals(ble);
    }

    public Integer getHrSensor() {
        return getAnt(HR_SENSOR);
    }

    public void setHrSensor(int id) {
        write(HR_SENSOR, id);
    }

    public boolean hasHrSensor() {
        // The Integer from getAnt is unboxed and compared with -1.
        return getHrSensor() != -1;
    }

    public Integer getPowerSource() {
        return getAnt(POWER_SOURCE);
    }

    public void setPowerSource(int id) {
        write(POWER_SOURCE, id);
    }

    public boolean hasPowerSensor() {
        return getPowerSource() != -1;
    }

    public Integer getCadenceSensor() {
        return getAnt(CADENCE_SENSOR);
    }

    public void setCadenceSensor(int id) {
        write(CADENCE_SENSOR, id);
    }

    public boolean hasCadenceSensor() {
        return getCadenceSensor() != -1;
    }

    public Integer getSpeedSensor() {
        return getAnt(SPEED_SENSOR);
    }

    public void setSpeedSensor(int id) {
        write(SPEED_SENSOR, id);
    }

    public boolean hasSpeedSensor() {
        return getSpeedSensor() != -1;
    }

    public Integer getSpeedCadenceSensor() {
        return getAnt(SPEED_CADENCE_SENSOR);
    }

    public void setSpeedCadenceSensor(int id) {
        write(SPEED_CADENCE_SENSOR, id);
    }

    public Integer getEnvSensor() {
        return getAnt(ENV_SENSOR);
    }

    public void setEnvSensor(int id) {
        write(ENV_SENSOR, id);
    }

    public boolean hasEnvSensor() {
        return getEnvSensor() != -1;
    }

    public Integer getTrainerId() {
        return getAnt(TRAINER_ID);
    }

    public void setTrainerId(int id) {
        write(TRAINER_ID, id);
    }

    public boolean hasTrainerId() {
        return getTrainerId() != -1;
    }

    public String getBleHrSensor() {
        return getBle(BLE_HR_SENSOR);
    }

    public void setBleHrSensor(String address) {
        write(BLE_HR_SENSOR, address);
    }

    public boolean hasBleHrSensor() {
        return isSet(getBleHrSensor());
    }

    public String getBlePowerSource() {
        return getBle(BLE_POWER_SOURCE);
    }

    public void setBlePowerSource(String address) {
        write(BLE_POWER_SOURCE, address);
    }

    public boolean hasBlePowerSource() {
        return isSet(getBlePowerSource());
    }

    public String getBlePowerDualSource() {
        return getBle(BLE_POWER_DUAL_SOURCE);
    }

    public void setBlePowerDualSource(String address) {
        write(BLE_POWER_DUAL_SOURCE, address);
    }

    public boolean hasBlePowerDualSource() {
        return isSet(getBlePowerDualSource());
    }

    public String getBleCadenceSensor() {
        return getBle(BLE_CADENCE_SENSOR);
    }

    public void setBleCadenceSensor(String address) {
        write(BLE_CADENCE_SENSOR, address);
    }

    public boolean hasBleCadenceSensor() {
        return isSet(getBleCadenceSensor());
    }

    public String getBleSpeedSensor() {
        return getBle(BLE_SPEED_SENSOR);
    }

    public void setBleSpeedSensor(String address) {
        write(BLE_SPEED_SENSOR, address);
    }

    public String getBleSpeedCadenceSensor() {
        return getBle(BLE_SPEED_CADENCE_SENSOR);
    }

    /**
     * The chosen sensor is also added to the list of speed-cadence sensors; the list (whatever
     * was removed from it) is saved with it.
     */
    public void setBleSpeedCadenceSensor(String address) {
        write(BLE_SPEED_CADENCE_SENSOR, address);
        // Only set addresses are added, and duplicates are skipped. The list is saved even when
        // nothing was added, which also stores removals made through getBleSpeedCadenceSensors.
        if (isSet(address) && !bleSpeedCadenceSensors.contains(address))
            bleSpeedCadenceSensors.add(address);
        saveArrayList(bleSpeedCadenceSensors, BLE_SPEED_CADENCE_SENSORS);
    }

    public ArrayList<String> getBleSpeedCadenceSensors() {
        // Returns the live list, not a copy; changes show at once in hasBleSpeedCadenceSensor and
        // isBleDeviceConnected.
        return bleSpeedCadenceSensors;
    }

    public boolean hasBleSpeedCadenceSensor() {
        // True whenever the list is non-empty, even when no single sensor is chosen.
        return isSet(getBleSpeedCadenceSensor()) || !bleSpeedCadenceSensors.isEmpty();
    }

    public String getBleEnvSensor() {
        return getBle(BLE_ENV_SENSOR);
    }

    public void setBleEnvSensor(String address) {
        write(BLE_ENV_SENSOR, address);
    }

    public boolean hasBleEnvSensor() {
        return isSet(getBleEnvSensor());
    }

    public String getBleTrainerId() {
        return getBle(BLE_TRAINER_ID);
    }

    public void setBleTrainerId(String address) {
        write(BLE_TRAINER_ID, address);
    }

    public boolean hasBleTrainerId() {
        return isSet(getBleTrainerId());
    }

    /**
     * Whether the ANT+ device number is the one chosen for its type.
     */
    public boolean isAntDeviceConnected(DeviceType type, int number) {
        // A switch on a null enum would throw, so a null type answers false first.
        if (type == null)
            return false;
        switch (type) {
            case BIKE_POWER:
                // Each branch unboxes the Integer from getAnt before comparing.
                return getPowerSource() == number;
            case HEARTRATE:
                return getHrSensor() == number;
            case FITNESS_EQUIPMENT:
                return getTrainerId() == number;
            case BIKE_SPD:
                return getSpeedSensor() == number;
            case BIKE_SPDCAD:
                return getSpeedCadenceSensor() == number;
            case BIKE_CADENCE:
                return getCadenceSensor() == number;
            case ENVIRONMENT:
                return getEnvSensor() == number;
            default:
                return false;
        }
    }

    /**
     * Whether the BLE address is one chosen for the device type.
     */
    public boolean isBleDeviceConnected(DeviceType type, String address) {
        // An unset address never matches, so the NEGATIVE_ONE_TEXT that unset keys read back as
        // cannot match either.
        if (type == null || !isSet(address))
            return false;
        switch (type) {
            case BIKE_POWER:
                // Either the main power source or the dual one matches.
                return address.equals(getBlePowerSource()) || address.equals(getBlePowerDualSource());
            case HEARTRATE:
                return address.equals(getBleHrSensor());
            case FITNESS_EQUIPMENT:
                return address.equals(getBleTrainerId());
            case BIKE_SPD:
                return address.equals(getBleSpeedSensor());
            case BIKE_SPDCAD:
                // The chosen sensor or any address in the list matches.
                return address.equals(getBleSpeedCadenceSensor()) || bleSpeedCadenceSensors.contains(address);
            case BIKE_CADENCE:
                return address.equals(getBleCadenceSensor());
            case ENVIRONMENT:
                return address.equals(getBleEnvSensor());
            default:
                return false;
        }
    }

    /**
     * Whether the BLE trainer is driven as a smart (FTMS) trainer.
     */
    public boolean isBleSmart() {
        // True until a value is written.
        return getValueAsBoolean(BLE_SMART, true);
    }

    /**
     * Power comes from a power meter or from the trainer, over ANT+ or BLE.
     */
    public boolean hasAnyPowerSource() {
        // Four checks: the ANT+ power meter, the ANT+ trainer, the BLE power source and the BLE
        // trainer; the dual power source is not among them.
        return hasPowerSensor() || hasTrainerId() || hasBlePowerSource() || hasBleTrainerId();
    }

    /**
     * The Karoo extension binds only on Hammerhead's Karoo bike computers.
     */
    public boolean hasKarooBind() {
        // Compares Build.MANUFACTURER with the name, ignoring case.
        return "Hammerhead".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** While the racer subscription of the user's premium record has not expired. */
    public boolean isRacer() {
        // An unset expiry of 0 is already past, so the answer is false.
        return premium.getExpirationRacerDate() > System.currentTimeMillis();
    }
}
