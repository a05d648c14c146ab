/*
 * Stores app settings, sync timestamps, form values, favourite workouts and training zones in the
 * FAVORITES SharedPreferences file, using the read and write helpers of PreferencesBaseHelper.
 * Most keys get the signed-in user's uid and a dot as a prefix through myUser(), so each account
 * keeps its own values on a shared device; the other keys are device-wide. init must run first: it
 * opens the preferences and starts a thread that builds the heart-rate, power and running-power
 * zone maps. Those maps come from stored JSON, or from defaults scaled by the current threshold or
 * FTP. Many sync setters only move a timestamp forward. Favourite workouts are saved locally
 * before a Firestore document is fetched for the change.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.text.TextUtils;
import com.google.firebase.firestore.DocumentReference;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonSyntaxException;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.ThresholdBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import unnamed.ErrorLogger;
import com.google.gson.Gson;
import unnamed.ActivityBoxHelper;
import unnamed.TrainerdayViewModel;
import unnamed.ErrorReporter;
import unnamed.FavoritesDao;
import unnamed.VinGpxListController;
import unnamed.AuthHelper;
import unnamed.FitParser;
import unnamed.AppConstants;
import unnamed.VinCommunityViewModel;
import unnamed.DateUtils;
import unnamed.ErrorReporter2;
import unnamed.Workout;
import unnamed.ThreadPools;

/**
 * Used as a process-wide singleton from getInstance. The preferences field is set only in init, so
 * every accessor below depends on init having been called.
 */
public class FavoritesHelper extends PreferencesBaseHelper {
    public static final String HIGHLIGHT_GRAPH = "HIGHLIGHT_GRAPH";
    private static final String TAG = "FavoritesHelper";
    private static final String TYPE = ".type";
    private static final String AUTHOR = ".author";
    private static final String TIMEFROM = ".timeFrom";
    private static final String TIMETO = ".timeTo";
    private static final String DISTANCEFROM = ".distanceFrom";
    private static final String DISTANCETO = ".distanceTo";
    private static final String YOUTUBE_VIDEOID = "YOUTUBE_VIDEOID";
    private static final String GPX_INTERVAL = "gpx.interval.";
    /**
     * Hold Gson JSON arrays of ThresholdBean, read by getThresholds and written by saveArrayList.
     * These lists are stored device-wide, not per user.
     */
    private static final String VIN_HR_THRESHOLDS = "VIN_HR_THRESHOLDS_3";
    private static final String VIN_POWER_THRESHOLDS = "VIN_POWER_THRESHOLDS_3";
    private static final String ROLLERS_LASTREFRESH = "ROLLERS_LASTREFRESH";
    private static final String YOUTUBE_CURRENTTIME = "YOURUBE_CURRENTTIME";
    private static final String YOUTUBE_VIDEODURATION = "YOUTUBE_VIDEODURATION";
    private static final String VAULT_CHANGES = "VAULT_CHANGES";
    private static final String GARMIN_LASTREFRESH = "GARMIN_LASTREFRESH";
    private static final String DEVICES_LASTREFRESH = "DEVICES_LASTREFRESH";
    private static final String USERS_LASTREFRESH = "USERS_LASTREFRESH";
    private static final String ZOOM_TEXT = "ZOOM_TEXT";
    private static final String APPRECIATIONS_LASTREFRESH = "APPRECIATIONS_LASTREFRESH";
    private static final String CLEAN_RECORDS = "releaseDbSession.user.records";
    private static final String ACTIVITIES_UPLOAD = "ACTIVITIES_UPLOAD.220327";
    private static final String WBAL_POWERLONG = "WBAL_POWERLONG";
    private static final String WBAL_TIMELONG = "WBAL_TIMELONG";
    private static final String WBAL_POWERSHORT = "WBAL_POWERSHORT";
    private static final String WBAL_TIMESHORT = "WBAL_TIMESHORT";
    private static final String LAST_MESSAGE_SAVED = "LAST_MESSAGE_SAVED";
    /**
     * Same key string as VAULT_LASTREFRESH, so getThresholdsLastRefresh and getVaultLastRefresh
     * read one shared entry, and either setter overwrites what the other wrote.
     */
    private static final String THRESHOLDS_LASTREFRESH = "VAULT_LASTREFRESH";
    private static final String ADD_CLICKED = "add.clicked";
    private static final String VIDEOADD_SHOWED = "videoAdd.showed";
    private static final String SIMULATION_MODE = "SIMULATION_MODE";
    private static final String DRIVE_FOLDER = "DRIVE_FOLDER";
    private static final String FAVORITES_NAMESPACE = "FAVORITES";
    private static final String APP_DETAIL_ID = "app.detail.id";
    private static final String REVIEW_INSTANCE = "REVIEW_INSTANCE";
    private static final String WF_LASTREFRESH = "WF_LASTREFRESH";
    private static final String FCM_TOKEN = "FCM_TOKEN";
    private static final String PLAN_FILE_SOURCE = "PLAN_FILE_SOURCE";
    private static final String PLAN_FILE_DESTINATION = "PLAN_FILE_DESTINATION";
    private static final String WORKOUT_FILE_SOURCE = "WORKOUT_FILE_SOURCE";
    private static final String STRAVA_LASTACTIVITYUPDATED = "STRAVA_LASTREFRESH";
    private static final String STRAVA_UPDATEDATE = "STRAVA_UPDATEDATE";
    private static final String GPX_FILE_SOURCE = "GPX_FILE_SOURCE";
    private static final String RANGE4EXPORT = "RANGE4EXPORT";
    private static final String TRAINING_SYSTEM_HR_4_EXPORT = "TRAINING_SYSTEM_HR_4_EXPORT";
    private static final String FTP4EXPORT = "FTP4EXPORT";
    private static final String CADENCE_SERIES = "CADENCE_SERIES";
    private static final String FORM_VINCOM_WORKOUTS_VALUES = "FORM_VINCOM_WORKOUTS_VALUES";
    private static final String LAST_ACTIVITY_SYNC = "LAST_ACTIVITY_SYNC";
    private static final String FORM_VINCOM_GPX_VALUES = "FORM_VINCOM_GPX_VALUES";
    private static final String FORM_STATS_VALUES = "FORM_STATS_VALUES";
    private static final String FORM_TRAINERDAY_VALUES = "FORM_TRAINERDAY_VALUES";
    private static final String LAST_ACTIVITY_DELETED_SYNC = "LAST_ACTIVITY_DELETED_SYNC";
    private static final String VAULT_LASTREFRESH = "VAULT_LASTREFRESH";
    private static final String LAST_NEW_ACTIVITIES_SYNC = "ACTIVITIES_LASTREFRESH";
    private static FavoritesHelper instance;

    /**
     * Each zone map is keyed by zone name in stored order, and the load methods replace it as a
     * whole. volatile makes a map built on the init thread visible to other threads as soon as it
     * is assigned.
     */
    private volatile LinkedHashMap<String, ThresholdBean> hrMap = new LinkedHashMap<>();
    private volatile LinkedHashMap<String, ThresholdBean> powerMap = new LinkedHashMap<>();
    private volatile LinkedHashMap<String, ThresholdBean> powerRunMap = new LinkedHashMap<>();

    /**
     * Workout list filters kept only in memory: they are never persisted and start as false on
     * each new instance.
     */
    public boolean workoutFavorites;
    public boolean workoutCustom;
    public long addClickedTimestamp;

    /**
     * Lazily creates the single instance on the first call; init must still be called on it before
     * any preference access.
     */
    public static FavoritesHelper getInstance() {
        if (instance == null) {
            instance = new FavoritesHelper();
        }
        return instance;
    }

    /**
     * Builds the per-user key prefix, e.g. uid abc gives "abc.". If the uid lookup throws, the
     * empty prefix makes the key fall back to the device-wide entry of the same name.
     */
    private String myUser() {
        try {
            return AuthHelper.getCurrentUserUid() + ".";
        }catch(Exception e){
            return "";
        }
    }

    @Override
    public void init(Context context) {
        // The file is opened before the loader thread starts, because the thread reads the stored
        // thresholds from it.
        preferences = context.getSharedPreferences(FAVORITES_NAMESPACE, Context.MODE_PRIVATE);
        // The zone maps stay empty until this thread finishes, so getters called right after init
        // can return empty maps.
        Thread thread = new Thread(this::loadMaps);
        thread.start();
    }

    private void loadMaps() {
        loadHrThresholdsMap();
        loadPowerThresholdsMap();
        loadPowerRunThresholdsMap();
    }

    /**
     * True once the stored review time is more than seven days old. With nothing stored, the
     * default 0 makes it true at once; setReview restarts the seven days from now.
     */
    public boolean review() {
        long instance = getValueAsLong(REVIEW_INSTANCE, 0L);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        return instance < calendar.getTimeInMillis();
    }

    /**
     * True only when the user's vault refresh time is positive and newer than the local one. With
     * no local value, the default -1 makes any positive remote time count as newer.
     */
    public boolean isUserVaultObsolete() {
        return PreferencesHelper.getInstance().getUser().getVaultLastRefresh() > 0 && PreferencesHelper.getInstance().getUser().getVaultLastRefresh() > getValueAsLong(VAULT_LASTREFRESH, -1L);
    }

    /**
     * Falls back to the training-system setting in the general settings until the user stores an
     * explicit choice.
     */
    public boolean isTrainingSystemHr4Export() {
        return getValueAsBoolean(myUser() + TRAINING_SYSTEM_HR_4_EXPORT, PreferencesHelper.getInstance().getSettings().isTrainingSystemHeartRate());
    }

    public void setTrainingSystemHr4Export(boolean value) {
        write(myUser() + TRAINING_SYSTEM_HR_4_EXPORT, value);
    }

    public void setReview() {
        write(REVIEW_INSTANCE, Calendar.getInstance().getTimeInMillis());
    }

    public void clearVideoStatus() {
        write(myUser() + YOUTUBE_VIDEOID, "");
        write(myUser() + YOUTUBE_CURRENTTIME, 0f);
    }

    /**
     * Unboxes the argument, so a null Long throws NullPointerException.
     */
    public void setLastMessageSaved(Long firstMessageSaved) {
        write(myUser() + LAST_MESSAGE_SAVED, firstMessageSaved.longValue());
    }

    /**
     * Device-wide, unlike the other export options, and enabled by default.
     */
    public boolean isRange4Export() {
        return getValueAsBoolean(RANGE4EXPORT, true);
    }

    public boolean isCadenceSeriesEnabled() {
        return getValueAsBoolean(myUser() + CADENCE_SERIES, true);
    }

    public void setCadenceSeriesEnabled(boolean b) {
        write(myUser() + CADENCE_SERIES, b);
    }

    public boolean isSimulationMode() {
        return getValueAsBoolean(myUser() + SIMULATION_MODE, false);
    }

    public void setSimulationMode(boolean b) {
        write(myUser() + SIMULATION_MODE, b);
    }

    public void setRange4Export(boolean value) {
        write(RANGE4EXPORT, value);
    }

    /**
     * Defaults to the current FTP from PreferencesHelper until a per-user export value is saved.
     */
    public int getFtp4Export() {
        return getValueAsInteger(myUser() + FTP4EXPORT, PreferencesHelper.getInstance().getFtp());
    }

    public void setFtp4Export(int value) {
        write(myUser() + FTP4EXPORT, value);
    }

    /**
     * Generic per-user timestamp under a caller-supplied key. It always overwrites, even with an
     * older value.
     */
    public void setLastRefresh(String key, long timestamp) {
        write(myUser() + key, timestamp);
    }

    /**
     * Writes only when the new time is later than the stored one, so the value never moves back.
     * With nothing stored, the -1 default lets any non-negative time through.
     */
    public void setLastRefreshConditional(String key, long timestamp) {
        if (timestamp > getLastRefresh(key)) {
            write(myUser() + key, timestamp);
        }
    }

    public long getLastRefresh(String key, long defaultValue) {
        return getValueAsLong(myUser() + key, defaultValue);
    }

    /**
     * Stamps the key with the current wall-clock time in milliseconds.
     */
    public void setLastRefresh(String key) {
        setLastRefresh(key, Calendar.getInstance().getTimeInMillis());
    }

    public void setVaultLastRefresh() {
        write(VAULT_LASTREFRESH, String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }

    public long getVaultLastRefresh() {
        return getValueAsLong(VAULT_LASTREFRESH, -1L);
    }

    public Long getThresholdsLastRefresh() {
        return getValueAsLong(THRESHOLDS_LASTREFRESH, -1L);
    }

    public void setThresholdsLastRefresh() {
        write(THRESHOLDS_LASTREFRESH, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Per-user read that returns -1 when the key was never written.
     */
    public long getLastRefresh(String key) {
        return getValueAsLong(myUser() + key, -1L);
    }

    public void setStravaUpdateDate() {
        write(myUser() + STRAVA_UPDATEDATE, DateUtils.now());
    }

    public long getStravaUpdateDate() {
        return getValueAsLong(myUser() + STRAVA_UPDATEDATE, 0L);
    }

    /**
     * Starts from the last synchronised activity time in PreferencesHelper when nothing is stored.
     * A stored time in the future is clamped to now and written back, e.g. a value one hour ahead
     * becomes the current time, so later comparisons never start from the future.
     */
    public long getStravaLastActivityUpdated(){
        long l = getValueAsLong(myUser() + STRAVA_LASTACTIVITYUPDATED, PreferencesHelper.getInstance().getLastActivitySynchronized());
        if(l > Calendar.getInstance().getTimeInMillis()){
            l = Calendar.getInstance().getTimeInMillis();
            write(myUser() + STRAVA_LASTACTIVITYUPDATED, l);
        }
        return l;
    }

    /**
     * Accepts only a timestamp later than the current value and earlier than now. With a stored
     * 1000 and now at 5000, 3000 is written, while 800 and 6000 are ignored. The getter call may
     * itself clamp and rewrite the stored value first.
     */
    public void setStravaLastActivityUpdated(long timestamp) {
        if(getStravaLastActivityUpdated() < timestamp && timestamp < Calendar.getInstance().getTimeInMillis()) {
            ActivityBoxHelper.logDebug("setStravaLastActivityUpdated", "timestamp " + timestamp);
            write(myUser() + STRAVA_LASTACTIVITYUPDATED, timestamp);
        }
    }

    /**
     * Only moves forward; the getter's default 0 lets the first positive timestamp through.
     */
    public void setGarminLastRefresh(long timestamp) {
        if (timestamp > getGarminLastRefresh()) {
            write(myUser() + GARMIN_LASTREFRESH, timestamp);
        }
    }

    /**
     * Deleted and new activity sync times follow the same forward-only rule, and both default to
     * 0.
     */
    public void setActivitiesDeletedSync(long timestamp) {
        if (getActivitiesDeletedSync() < timestamp) {
            write(myUser() + LAST_ACTIVITY_DELETED_SYNC, timestamp);
        }
    }

    public long getActivitiesDeletedSync() {
        return getValueAsLong(myUser() + LAST_ACTIVITY_DELETED_SYNC, 0L);
    }

    public void setNewActivitiesSync(long timestamp) {
        if (getNewActivitiesSync() < timestamp) {
            write(myUser() + LAST_NEW_ACTIVITIES_SYNC, timestamp);
        }
    }

    public long getNewActivitiesSync() {
        return getValueAsLong(myUser() + LAST_NEW_ACTIVITIES_SYNC, 0L);
    }

    /**
     * Writes 0 directly, bypassing the forward-only setters, so the next sync compares against 0.
     * The stored 0 also hides the PreferencesHelper default that getLastMessageSaved would
     * otherwise return.
     */
    public void clearLastRefreshFlags(){
        write(myUser() + LAST_NEW_ACTIVITIES_SYNC, 0L);
        write(myUser() + LAST_ACTIVITY_DELETED_SYNC, 0L);
        write(myUser() + LAST_MESSAGE_SAVED, 0L);
    }

    /**
     * Device-wide, unlike the per-user refresh keys.
     */
    public void setRollsersLastRefresh() {
        write(ROLLERS_LASTREFRESH, Calendar.getInstance().getTimeInMillis());
    }

    public long getRollersLastRefresh() {
        return getValueAsLong(ROLLERS_LASTREFRESH, -1L);
    }

    /**
     * One entry per GPX file name under the user prefix; a file with no entry reads as 0.
     */
    public void setGpxInterval(String filename, int gpxInterval) {
        write(myUser() + GPX_INTERVAL + filename, gpxInterval);
    }

    public int getGpxInterval(String filename) {
        return getValueAsInteger(myUser() + GPX_INTERVAL + filename, 0);
    }

    public float getYoutubeCurrentTime() {
        return getValueAsFloat(myUser() + YOUTUBE_CURRENTTIME, 0f);
    }

    public String getDetailId() {
        return getValue(APP_DETAIL_ID, "");
    }

    public void setDetailId(String detailId) {
        write(APP_DETAIL_ID, detailId);
    }

    /**
     * The key is DRIVE_FOLDER, an underscore and the folder name, shared by all users. The getter
     * uses the base helper's default when the key is unset.
     */
    public void setDriveFolder(String folder, String value) {
        write(DRIVE_FOLDER + "_" + folder, value);
    }

    public String getDriveFolder(String folder) {
        return getValue(DRIVE_FOLDER + "_" + folder);
    }

    /**
     * Returns the four-character string "null", not a null reference, when no token is stored.
     */
    public String getFCMToken() {
        return getValue(myUser() + FCM_TOKEN, "null");
    }

    public void setFCMToken(String value) {
        write(myUser() + FCM_TOKEN, value);
    }

    public long getWorkoutFavoritesLastRefresh() {
        return getValueAsLong(myUser() + WF_LASTREFRESH, -1L);
    }

    public void setWorkoutFavoritesLastRefresh() {
        write(myUser() + WF_LASTREFRESH, Calendar.getInstance().getTimeInMillis());
    }

    public String getPlanFileSource() {
        return getValue(PLAN_FILE_SOURCE, "");
    }

    public void setPlanFileSource(String fileName) {
        write(PLAN_FILE_SOURCE, fileName);
    }

    public String getPlanFileDestination() {
        return getValue(PLAN_FILE_DESTINATION, "");
    }

    public void setPlanFileDestination(String destination) {
        write(PLAN_FILE_DESTINATION, destination);
    }

    public String getWorkoutFileSource() {
        return getValue(WORKOUT_FILE_SOURCE, "");
    }

    public void setWorkoutFileSource(String fileName) {
        write(WORKOUT_FILE_SOURCE, fileName);
    }

    public int getZoomText() {
        return getValueAsInteger(myUser() + ZOOM_TEXT, 0);
    }

    /**
     * Stores a running sum: the argument is a step added to the current value, e.g. a stored 2
     * with i = -1 leaves 1.
     */
    public void saveZoomText(int i) {
        write(myUser() + ZOOM_TEXT, getZoomText() + i);
    }

    public String getYoutubeVideoId() {
        return getValue(myUser() + YOUTUBE_VIDEOID, "");
    }

    /**
     * Keeps the position only when more than five minutes (300 s) remain. With a duration of 3600
     * s, a position of 3200 s leaves 400 s and is saved. A position of 3400 s leaves only 200 s,
     * so the status is cleared.
     */
    public void saveVideoStatus(String youtubeVideoId, float playerCurrentTimeSeconds, float videoDurationSeconds) {
        ActivityBoxHelper.logDebug(TAG, "save video status " + youtubeVideoId + ":" + playerCurrentTimeSeconds);
        if (videoDurationSeconds - playerCurrentTimeSeconds > 5 * 60f) {
            write(myUser() + YOUTUBE_VIDEOID, youtubeVideoId);
            write(myUser() + YOUTUBE_CURRENTTIME, playerCurrentTimeSeconds);
        } else {
            clearVideoStatus();
        }
    }

    /**
     * Generic per-user flags under caller-supplied keys. An unset flag reads as the given default,
     * or as false.
     */
    public void setActive(String key, boolean value) {
        write(myUser() + key, value);
    }

    public boolean isActive(String key, boolean defaultValue) {
        return getValueAsBoolean(myUser() + key, defaultValue);
    }

    public boolean isActive(String key) {
        return getValueAsBoolean(myUser() + key, false);
    }

    public void switchActive(String key) {
        // Reads through the singleton rather than this, then writes the opposite value; an unset
        // flag becomes true on the first call.
        setActive(key, !getInstance().isActive(key));
    }

    /**
     * Both flags default to true until the user turns them off.
     */
    public boolean isCleanRecords() {
        return getValueAsBoolean(myUser() + CLEAN_RECORDS, true);
    }

    public void setCleanRecords(boolean value) {
        write(myUser() + CLEAN_RECORDS, value);
    }

    public boolean isUploadable() {
        return getValueAsBoolean(myUser() + ACTIVITIES_UPLOAD, true);
    }

    public void setUploadable(boolean value) {
        write(myUser() + ACTIVITIES_UPLOAD, value);
    }

    public void setAppreciationsLastRefresh() {
        write(APPRECIATIONS_LASTREFRESH, Calendar.getInstance().getTimeInMillis());
    }

    public long getAppreciationsLastRefresh() {
        return getValueAsLong(APPRECIATIONS_LASTREFRESH, -1L);
    }

    public void setDevicesLastRefresh() {
        write(DEVICES_LASTREFRESH, Calendar.getInstance().getTimeInMillis());
    }

    public long getLastMessageSaved(){
        return getValueAsLong(myUser() + LAST_MESSAGE_SAVED, PreferencesHelper.getInstance().getLastMessageSaved());
    }

    public long getDevicesLastRefresh() {
        return getValueAsLong(DEVICES_LASTREFRESH, -1L);
    }

    public void setPerceivedEffortLastRefresh() {
        write("perceivedEffortChanges", Calendar.getInstance().getTimeInMillis());
    }

    public long getPerceivedEffortLastRefresh() {
        return getValueAsLong("perceivedEffortChanges", -1L);
    }

    public void setAddClickedTimestamp() {
        write(ADD_CLICKED, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * True when the last ad click lies within the last abMobTimeIn minutes, not within the
     * calendar day. With 60 minutes, a click 59 minutes ago counts and one 61 minutes ago does
     * not. A null calendar from DateUtils gives false.
     */
    public boolean adClickedToday() {
        Calendar calendar = DateUtils.toCalendar(getValueAsLong(ADD_CLICKED, 0L));
        Calendar in = Calendar.getInstance();
        in.add(Calendar.MINUTE, -PreferencesHelper.getInstance().abMobTimeIn());
        return calendar != null && calendar.getTimeInMillis() > in.getTimeInMillis();
    }

    public void setAddShowedTimestamp() {
        write(VIDEOADD_SHOWED, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * A recent click also counts as a recent showing, so the click check runs first. Otherwise the
     * video-ad time is tested against the same window.
     */
    public boolean adShowedToday() {
        if (adClickedToday()) {
            return true;
        }
        Calendar calendar = DateUtils.toCalendar(getValueAsLong(VIDEOADD_SHOWED, 0L));
        Calendar in = Calendar.getInstance();
        in.add(Calendar.MINUTE, -PreferencesHelper.getInstance().abMobTimeIn());
        return calendar != null && calendar.getTimeInMillis() > in.getTimeInMillis();
    }

    /**
     * Favourite workout file names, kept under the device-wide key "workouts" and read or written
     * as a whole list by the base helper.
     */
    public ArrayList<String> getWorkouts() {
        return getArrayList("workouts");
    }

    public void setWorkouts(ArrayList<String> workouts) {
        saveArrayList(workouts, "workouts");
    }

    /**
     * Saves the local list first, then fetches the users/{uid}/files/workouts document and hands
     * the result to ErrorReporter with mode 1 on the ThreadPools executor. If building the
     * reference throws, the error is reported and the local change stays.
     */
    public void addWorkout(Workout workout) {
        ArrayList<String> favorites = getWorkouts();
        favorites.add(workout.getFileName());
        setWorkouts(favorites);
        FavoritesDao dao = FavoritesDao.getInstance();
        String fileName = workout.getFileName();
        ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "addWorkoutFavorite");
        try {
            // users/{uid}/files/workouts
            DocumentReference document = ((FirebaseFirestore) dao.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("files").document("workouts");
            document.get().addOnCompleteListener(ThreadPools.executor, new ErrorReporter(dao, fileName, document, 1));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public boolean isWorkoutFavorites(Workout workout) {
        return isWorkoutFavorites(workout.getFileName());
    }

    /**
     * Membership is an exact match on the file name in the stored list.
     */
    public boolean isWorkoutFavorites(String workout) {
        ArrayList<String> workouts = getWorkouts();
        return workouts.contains(workout);
    }

    public void removeWorkout(Workout workout) {
        removeWorkout(workout.getFileName());
    }

    /**
     * Does nothing, locally or remotely, when the name is not in the list, and ArrayList.remove
     * drops only the first match. The Firestore fetch passes mode 0 and, unlike addWorkout, gives
     * no executor, so the Task callback runs on the main thread.
     */
    public void removeWorkout(String fileName) {
        ArrayList<String> favorites = getWorkouts();
        if (favorites.contains(fileName)) {
            favorites.remove(fileName);
            setWorkouts(favorites);
            FavoritesDao dao = FavoritesDao.getInstance();
            ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "removeWorkoutFavorite");
            try {
                DocumentReference document = ((FirebaseFirestore) dao.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("files").document("workouts");
                document.get().addOnCompleteListener(new ErrorReporter(dao, fileName, document, 0));
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        }
    }

    /**
     * Builds hrMap from the stored list, or from seven default zones when none is stored.
     */
    private void loadHrThresholdsMap() {
        ActivityBoxHelper.logDebug(TAG, "loadHrThresholdsMap");
        ArrayList<ThresholdBean> hrThresholds = getThresholds(VIN_HR_THRESHOLDS);
        LinkedHashMap<String, ThresholdBean> map = new LinkedHashMap<>();
        if(hrThresholds.isEmpty()){
            // p is the HR threshold divided by 100, e.g. 170 gives 1.7. Each zone's upper bound is
            // its AppConstants factor times p, the next zone starts one above it, and Z7 gets 0 as
            // its upper bound.
            float p = PreferencesHelper.getInstance().getHrThreshold() / 100f;
            hrThresholds.add(new ThresholdBean("heartRate", "Z1", 0f, AppConstants.SIZE_66 *p));
            hrThresholds.add(new ThresholdBean("heartRate", "Z2", (AppConstants.SIZE_66 *p) + 1, AppConstants.SIZE_77 *p));
            hrThresholds.add(new ThresholdBean("heartRate", "Z3", (AppConstants.SIZE_77 *p) + 1, AppConstants.SIZE_90 *p));
            hrThresholds.add(new ThresholdBean("heartRate", "Z4", (AppConstants.SIZE_90 *p) + 1, AppConstants.SIZE_98 *p));
            hrThresholds.add(new ThresholdBean("heartRate", "Z5", (AppConstants.SIZE_98 *p) + 1, AppConstants.SIZE_102 *p));
            hrThresholds.add(new ThresholdBean("heartRate", "Z6", (AppConstants.SIZE_102 *p) + 1, AppConstants.SIZE_107 *p));
            hrThresholds.add(new ThresholdBean("heartRate", "Z7", (AppConstants.SIZE_107 *p) + 1, 0));
            // Persists the defaults under VIN_HR_THRESHOLDS and reloads the map once a threshold is set.
            if (p > 0) {
                // The nested reload finds the list now stored and does not recurse again. This
                // call then goes on with its own list and assigns hrMap last.
                setHrThresholds(hrThresholds);
            }
        }
        // Each bean is initialised with the current threshold before it is put in the map. A zone
        // with a repeated name overwrites the earlier one, and insertion order keeps Z1 first.
        for(ThresholdBean thresholdBean : hrThresholds){
            thresholdBean.init(PreferencesHelper.getInstance().getHrThreshold());
            map.put(thresholdBean.getZone(), thresholdBean);
            ActivityBoxHelper.logDebug(TAG, thresholdBean.getZone() + ":" + thresholdBean.getLow() + "-" + thresholdBean.getHigh());
        }
        // The finished map replaces the old reference in one step, so readers never see a
        // half-built map.
        hrMap = map;
    }

    /**
     * Power version with eight default zones scaled by FTP / 100, e.g. an FTP of 250 gives p =
     * 2.5. Z8 gets 0 as its upper bound, and the defaults are stored only when the FTP is
     * positive.
     */
    private void loadPowerThresholdsMap() {
        ArrayList<ThresholdBean> powerThresholds = getThresholds(VIN_POWER_THRESHOLDS);
        ActivityBoxHelper.logDebug(TAG, "loadPowerThresholdsMap");
        LinkedHashMap<String, ThresholdBean> map = new LinkedHashMap<>();
        if(powerThresholds.isEmpty()){
            float p = PreferencesHelper.getInstance().getFtp() / 100f;
            powerThresholds.add(new ThresholdBean("power", "Z1", 0f, AppConstants.SIZE_60 *p));
            powerThresholds.add(new ThresholdBean("power", "Z2", (AppConstants.SIZE_60 *p) + 1, AppConstants.SIZE_75 *p));
            powerThresholds.add(new ThresholdBean("power", "Z3", (AppConstants.SIZE_75 *p) + 1, AppConstants.SIZE_87 *p));
            powerThresholds.add(new ThresholdBean("power", "Z4", (AppConstants.SIZE_87 *p) + 1, AppConstants.SIZE_94 *p));
            powerThresholds.add(new ThresholdBean("power", "Z5", (AppConstants.SIZE_94 *p) + 1, AppConstants.SIZE_106 *p));
            powerThresholds.add(new ThresholdBean("power", "Z6", (AppConstants.SIZE_106 *p) + 1, AppConstants.SIZE_120 *p));
            powerThresholds.add(new ThresholdBean("power", "Z7", (AppConstants.SIZE_120 *p) + 1, AppConstants.SIZE_150 *p));
            powerThresholds.add(new ThresholdBean("power", "Z8", (AppConstants.SIZE_150 *p) + 1, 0));
            if (p > 0) {
                // Storing also rebuilds both power maps through setPowerThresholds.
                setPowerThresholds(powerThresholds);
            }
        }
        for(ThresholdBean thresholdBean : powerThresholds){
            thresholdBean.init(PreferencesHelper.getInstance().getFtp());
            map.put(thresholdBean.getZone(), thresholdBean);
            ActivityBoxHelper.logDebug(TAG, thresholdBean.getZone() + ":" + thresholdBean.getLow() + "-" + thresholdBean.getHigh());
        }
        powerMap = map;
    }

    /**
     * Shares the stored power zone list and its FTP-based defaults with loadPowerThresholdsMap,
     * but initialises each bean with the running FTP. The two maps therefore hold separate bean
     * objects from separate deserialisations.
     */
    private void loadPowerRunThresholdsMap() {
        ArrayList<ThresholdBean> powerThresholds = getThresholds(VIN_POWER_THRESHOLDS);
        ActivityBoxHelper.logDebug(TAG, "loadPowerRunThresholdsMap");
        LinkedHashMap<String, ThresholdBean> map = new LinkedHashMap<>();
        if(powerThresholds.isEmpty()){
            float p = PreferencesHelper.getInstance().getFtp() / 100f;
            powerThresholds.add(new ThresholdBean("power", "Z1", 0f, AppConstants.SIZE_60 *p));
            powerThresholds.add(new ThresholdBean("power", "Z2", (AppConstants.SIZE_60 *p) + 1, AppConstants.SIZE_75 *p));
            powerThresholds.add(new ThresholdBean("power", "Z3", (AppConstants.SIZE_75 *p) + 1, AppConstants.SIZE_87 *p));
            powerThresholds.add(new ThresholdBean("power", "Z4", (AppConstants.SIZE_87 *p) + 1, AppConstants.SIZE_94 *p));
            powerThresholds.add(new ThresholdBean("power", "Z5", (AppConstants.SIZE_94 *p) + 1, AppConstants.SIZE_106 *p));
            powerThresholds.add(new ThresholdBean("power", "Z6", (AppConstants.SIZE_106 *p) + 1, AppConstants.SIZE_120 *p));
            powerThresholds.add(new ThresholdBean("power", "Z7", (AppConstants.SIZE_120 *p) + 1, AppConstants.SIZE_150 *p));
            powerThresholds.add(new ThresholdBean("power", "Z8", (AppConstants.SIZE_150 *p) + 1, 0));
            if (p > 0) {
                setPowerThresholds(powerThresholds);
            }
        }
        for(ThresholdBean thresholdBean : powerThresholds){
            thresholdBean.init(PreferencesHelper.getInstance().getFtpRun());
            map.put(thresholdBean.getZone(), thresholdBean);
            ActivityBoxHelper.logDebug(TAG, thresholdBean.getZone() + ":" + thresholdBean.getLow() + "-" + thresholdBean.getHigh());
        }
        powerRunMap = map;
    }

    /**
     * Re-initialises the existing beans against the current FTP; storage is reread only when it
     * holds no zones yet. Any failure is logged, and the beans already processed keep their new
     * values.
     */
    public void refreshPowerThresholds() {
        try {
            // Defaults built while the FTP was still 0 have no levels and were never stored: build them now.
            if (getPowerThresholds().isEmpty()) {
                loadPowerThresholdsMap();
            }
            // Beans are updated in place, so callers holding the map from getPowerThresholdsMap
            // see the new values.
            for (String key : powerMap.keySet()) {
                powerMap.get(key).init(PreferencesHelper.getInstance().getFtp());
            }
        } catch (Exception e) {
            ErrorLogger.log(e,"error addKnown ", TAG);
        }
    }

    /**
     * Unlike refreshPowerThresholds, this never rebuilds from storage; with an empty map the loop
     * does nothing.
     */
    public void refreshPowerRunThresholds() {
        try {
            for (String key : powerRunMap.keySet()) {
                powerRunMap.get(key).init(PreferencesHelper.getInstance().getFtpRun());
            }
        } catch (Exception e) {
            ErrorLogger.log(e,"error addKnown ", TAG);
        }
    }

    /**
     * Defaults are 30 and 60 for the duration range and 0 for the type. Returns null after
     * reporting the error if reading fails.
     */
    public TrainerdayViewModel getTrainerdayViewModel(){
        ActivityBoxHelper.logDebug(TAG, "getTrainerdayViewModel");
        try {
            TrainerdayViewModel trainerdayViewModel = new TrainerdayViewModel();
            trainerdayViewModel.minDuration = getValueAsInteger(myUser() + FORM_TRAINERDAY_VALUES + TIMEFROM, 30);
            trainerdayViewModel.trainingType = getValueAsInteger(myUser() + FORM_TRAINERDAY_VALUES + TYPE, 0);
            trainerdayViewModel.maxDuration = getValueAsInteger(myUser() + FORM_TRAINERDAY_VALUES + TIMETO, 60);
            return trainerdayViewModel;
        }catch (Exception e){
            ErrorReporter2.getInstance().report(e);
            return null;
        }
    }

    /**
     * Writes each field under its own per-user key, matching the keys the getter reads.
     */
    public void setTrainerdayViewModel(TrainerdayViewModel trainerdayViewModel){
        write(myUser() + FORM_TRAINERDAY_VALUES + TYPE, trainerdayViewModel.trainingType);
        write(myUser() + FORM_TRAINERDAY_VALUES + TIMEFROM, trainerdayViewModel.minDuration);
        write(myUser() + FORM_TRAINERDAY_VALUES + TIMETO, trainerdayViewModel.maxDuration);
    }

    public void refreshHrThresholds() {
        try {
            // As refreshPowerThresholds: defaults of a start without an HR threshold are built now.
            if (getHrThresholds().isEmpty()) {
                loadHrThresholdsMap();
            }
            for (String key : hrMap.keySet()) {
                hrMap.get(key).init(PreferencesHelper.getInstance().getHrThreshold());
            }
        } catch (Exception e) {
            ErrorLogger.log(e,"error addKnown ", TAG);
        }
    }

    /**
     * Each call deserialises a new list, so changing it has no effect until it is passed to a
     * setter.
     */
    public ArrayList<ThresholdBean> getPowerThresholds() {
        return getThresholds(VIN_POWER_THRESHOLDS);
    }

    public ArrayList<ThresholdBean> getHrThresholds() {
        return getThresholds(VIN_HR_THRESHOLDS);
    }

    /**
     * A missing key gives an empty list. A stored JSON null makes Gson return null, which the last
     * line also turns into an empty list.
     */
    private ArrayList<ThresholdBean> getThresholds(String key){
        ArrayList<ThresholdBean> hr = new ArrayList<ThresholdBean>();
        try {
            Gson json = new Gson();
            String st = preferences.getString(key, null);
            if(st != null) {
                hr = (ArrayList<ThresholdBean>) json.fromJson(st, ThresholdBean.ARRAY_BEAN_TYPE);
            }
        }catch (Exception e){
            // an unreadable stored value falls back to an empty list
        }
        return (hr == null) ? new ArrayList<>() : hr;
    }

    /**
     * Saves first, then rebuilds hrMap from what was saved. A failure in either step is only
     * logged, and hrMap keeps its old contents unless the reload reaches its final assignment.
     */
    public void setHrThresholds(ArrayList<ThresholdBean> thresholds) {
        try {
            saveArrayList(thresholds, VIN_HR_THRESHOLDS);
            loadHrThresholdsMap();
        } catch (Exception e) {
            ErrorLogger.log(e,"error addKnown ", TAG);
        }
    }

    /**
     * Rebuilds both the power and running-power maps because they share the stored list.
     */
    public void setPowerThresholds(ArrayList<ThresholdBean> thresholds) {
        try {
            saveArrayList(thresholds, VIN_POWER_THRESHOLDS);
            loadPowerThresholdsMap();
            loadPowerRunThresholdsMap();
        } catch (Exception e) {
            ErrorLogger.log(e,"error addKnown ", TAG);
        }
    }

    /**
     * Flattens the map's beans in iteration order. Only the exact sensor "heartRate" goes to the
     * heart-rate list; any other value, null included, replaces the power zones.
     */
    public void saveThreshold(LinkedHashMap<String, ThresholdBean> map, String sensor) {
        ArrayList<ThresholdBean> array = new ArrayList<>();
        for(String zone : map.keySet()){
            ThresholdBean thresholdBean = map.get(zone);
            array.add(thresholdBean);
        }
        if("heartRate".equals(sensor)){
            setHrThresholds(array);
        }else{
            setPowerThresholds(array);
        }

    }

    /**
     * W' balance settings per user. Each power and time pair is written together, and each getter
     * takes the caller's default.
     */
    public int getWbalPowerLong(int defaultValue) {
        return getValueAsInteger(myUser() + WBAL_POWERLONG, defaultValue);
    }

    public int getWbalTimeLong(int defaultValue) {
        return getValueAsInteger(myUser() + WBAL_TIMELONG, defaultValue);
    }

    public void setWbalLong(int pa, int ti) {
        write(myUser() + WBAL_POWERLONG, pa);
        write(myUser() + WBAL_TIMELONG, ti);
    }

    public int getWbalPowerShort(int defaultValue) {
        return getValueAsInteger(myUser() + WBAL_POWERSHORT, defaultValue);
    }

    public int getWbalTimeShort(int defaultValue) {
        return getValueAsInteger(myUser() + WBAL_TIMESHORT, defaultValue);
    }

    public void setWbalShort(int pa, int ti) {
        write(myUser() + WBAL_POWERSHORT, pa);
        write(myUser() + WBAL_TIMESHORT, ti);
    }

    /**
     * Return the live map, not a copy. The refresh methods change its beans, while the load
     * methods swap in a new map that earlier holders do not see.
     */
    public LinkedHashMap<String, ThresholdBean> getPowerThresholdsMap() {
        return powerMap;
    }

    public LinkedHashMap<String, ThresholdBean> getPowerRunThresholdsMap() {
        return powerRunMap;
    }

    public LinkedHashMap<String, ThresholdBean> getHrThresholdsMap() {
        return hrMap;
    }

    public String getGpxFileSource() {
        return getValue(GPX_FILE_SOURCE, "");
    }

    public void setGpxFileSource(String gpxFileSource) {
        write(GPX_FILE_SOURCE, gpxFileSource);
    }

    public long getGarminLastRefresh() {
        return getValueAsLong(myUser() + GARMIN_LASTREFRESH, 0L);
    }

    public boolean isWorkoutFavoritesFilter() {
        return workoutFavorites;
    }

    public boolean isWorkoutCustomFilter() {
        return workoutCustom;
    }

    /**
     * True when either in-memory filter is on.
     */
    public boolean isAnyFavoritesFilter() {
        return isWorkoutFavoritesFilter() || isWorkoutCustomFilter();
    }

    public void changeWorkoutFavorites() {
        workoutFavorites = !workoutFavorites;
    }

    public void changeWorkoutCustom() {
        workoutCustom = !workoutCustom;
    }

    /**
     * Turns off both filters; nothing is persisted.
     */
    public void resetFilters() {
        workoutFavorites = false;
        workoutCustom = false;
    }


    /**
     * Defaults are 30 to 60 for time and 0 for type, and the author filter uses the base helper's
     * one-argument default. Returns null after reporting any read failure.
     */
    public VinCommunityViewModel getVinCommunityViewModel() {
        ActivityBoxHelper.logDebug(TAG, "getVinCommunityViewModel");
        try {
            VinCommunityViewModel vinCommunityViewModel = new VinCommunityViewModel();
            vinCommunityViewModel.creatorFilter = getValue(myUser() + FORM_VINCOM_WORKOUTS_VALUES + AUTHOR);
            vinCommunityViewModel.minTime = getValueAsInteger(myUser() + FORM_VINCOM_WORKOUTS_VALUES + TIMEFROM, 30);
            vinCommunityViewModel.selectedType = getValueAsInteger(myUser() + FORM_VINCOM_WORKOUTS_VALUES + TYPE, 0);
            vinCommunityViewModel.maxTime = getValueAsInteger(myUser() + FORM_VINCOM_WORKOUTS_VALUES + TIMETO, 60);
            return vinCommunityViewModel;
        }catch (Exception e){
            ErrorReporter2.getInstance().report(e);
            return null;
        }
    }

    public void setVinCommunityViewModel(VinCommunityViewModel vinCommunityViewModel){
        write(myUser() + FORM_VINCOM_WORKOUTS_VALUES + TYPE, vinCommunityViewModel.selectedType);
        write(myUser() + FORM_VINCOM_WORKOUTS_VALUES + AUTHOR, vinCommunityViewModel.creatorFilter);
        write(myUser() + FORM_VINCOM_WORKOUTS_VALUES + TIMEFROM, vinCommunityViewModel.minTime);
        write(myUser() + FORM_VINCOM_WORKOUTS_VALUES + TIMETO, vinCommunityViewModel.maxTime);
    }

    /**
     * The GPX form defaults to 0 to 100 km and type 0; otherwise it is read like the workout form.
     */
    public VinGpxListController getVinCommunityGpxViewModel() {
        ActivityBoxHelper.logDebug(TAG, "getVinCommunityViewModel");
        try {
            VinGpxListController vinGpxViewModel = new VinGpxListController();
            vinGpxViewModel.authorFilter = getValue(myUser() + FORM_VINCOM_GPX_VALUES + AUTHOR);
            vinGpxViewModel.minDistanceKm = getValueAsInteger(myUser() + FORM_VINCOM_GPX_VALUES + DISTANCEFROM, 0);
            vinGpxViewModel.selectedType = getValueAsInteger(myUser() + FORM_VINCOM_GPX_VALUES + TYPE, 0);
            vinGpxViewModel.maxDistanceKm = getValueAsInteger(myUser() + FORM_VINCOM_GPX_VALUES + DISTANCETO, 100);
            return vinGpxViewModel;
        }catch (Exception e){
            ErrorReporter2.getInstance().report(e);
            return null;
        }
    }

    public void setVinCommunityGpxViewModel(VinGpxListController vinGpxViewModel){
        write(myUser() + FORM_VINCOM_GPX_VALUES + TYPE, vinGpxViewModel.selectedType);
        write(myUser() + FORM_VINCOM_GPX_VALUES + AUTHOR, vinGpxViewModel.authorFilter);
        write(myUser() + FORM_VINCOM_GPX_VALUES + DISTANCEFROM, vinGpxViewModel.minDistanceKm);
        write(myUser() + FORM_VINCOM_GPX_VALUES + DISTANCETO, vinGpxViewModel.maxDistanceKm);
    }

    /**
     * Reads the saved statistics form as JSON with the shared Gson instance from FitParser. A
     * missing or empty value gives null. Malformed JSON is logged with its text and reported, then
     * null is returned, and any other failure is reported and also gives null.
     */
    public StatisticsBean formStats() {
        ActivityBoxHelper.logDebug(TAG, "formStats ");
        try {
            String json = getValue(myUser() + FORM_STATS_VALUES);
            try {
                if (!TextUtils.isEmpty(json)) {
                    return (StatisticsBean) ((Gson) FitParser.getInstance().gson).fromJson(json, StatisticsBean.SINGLE_BEAN_TYPE);
                }
            } catch (JsonSyntaxException ex) {
                ActivityBoxHelper.logError(TAG, "JsonSyntaxException " + json);
                ErrorReporter2.getInstance().report(ex);
            }
        }catch (Exception e){
            ActivityBoxHelper.logDebug(TAG, "Exception " + e);
            ErrorReporter2.getInstance().report(e);
        }
        return null;
    }

    /**
     * Needs a non-null bean: its start date is formatted for the log, then the whole bean is
     * serialised with the same Gson that formStats reads with.
     */
    public void setFormStatsValues(StatisticsBean statisticsBean) {
        ActivityBoxHelper.logDebug(TAG, "setFormStatsValues " + DateUtils.format("yyyyMMddHHmmss", statisticsBean.getStartDate()));
        String statsValues = ((Gson) FitParser.getInstance().gson).toJson(statisticsBean);
        ActivityBoxHelper.logDebug(TAG, "statsValues " + statsValues);
        write(myUser() + FORM_STATS_VALUES, statsValues);
    }

    /** The body of init's loading thread. */
    public static void reloadMaps(FavoritesHelper helper) {
        // Runs on the caller's thread, so it blocks until all three maps are rebuilt.
        helper.loadMaps();
    }
}
