/*
 * Links the app's activities to Strava. It schedules and cancels the JobScheduler jobs with ids 1
 * and 2, converts one downloaded activity's streams into a FIT session saved through FirestoreDao,
 * and reads the last synchronized time from cached activity files. The last-updated time stored in
 * FavoritesHelper is shared state: getLastActivityUpdated reads it and exportActivityToFit only
 * moves it forward. The class is also a Glide loader factory, a Firebase child listener that
 * forwards partaker snapshots to MultiplayerCtrl, and a set of constants whose providerType picks
 * getValue's supplier.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;
import com.garmin.fit.Sport;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.teldarix.stravazpot.activity.model.ActivityType;
import com.teldarix.stravazpot.common.api.StravaAPI;
import com.teldarix.stravazpot.common.api.exception.StravaAPIException;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Notification;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.PowerBalanceBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.strava.activity.model.Activity;
import es.zalreto.xproject.strava.datasync.StravaMassiveDownloadService;
import es.zalreto.xproject.strava.datasync.StravaUpdaterService;
import es.zalreto.xproject.strava.stream.model.Resolution;
import es.zalreto.xproject.strava.stream.model.SeriesType;
import es.zalreto.xproject.strava.stream.model.Stream;
import es.zalreto.xproject.strava.stream.model.StreamType;
import es.zalreto.xproject.strava.stream.rest.StreamRest;

import java.util.Objects;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import retrofit2.Call;

public class StravaHelper implements ModelLoaderFactory<GlideUrl, InputStream>, ChildEventListener {


    /**
     * Filled on the first getSharedInstance call with providerType 8, which has no case in
     * getValue and so reaches the default branch.
     */
    public static StravaHelper sharedInstance;
    /**
     * Each constant only carries a code for getValue; 17 is not used, and 29 (versionCode) has no
     * case, so it falls to the default supplier.
     */
    public static final StravaHelper bootFlag = new StravaHelper(15);
    public static final StravaHelper featureSetId = new StravaHelper(16);
    public static final StravaHelper sdkVersionCode = new StravaHelper(18);
    public static final StravaHelper clientIdCode = new StravaHelper(19);
    public static final StravaHelper requestLimit = new StravaHelper(20);
    public static final StravaHelper maxBatchSize = new StravaHelper(21);
    public static final StravaHelper retryCount = new StravaHelper(22);
    public static final StravaHelper timeoutSeconds = new StravaHelper(23);
    public static final StravaHelper buildCode = new StravaHelper(24);
    public static final StravaHelper pageSizeCount = new StravaHelper(25);
    public static final StravaHelper sessionCount = new StravaHelper(26);
    public static final StravaHelper attemptCount = new StravaHelper(27);
    public static final StravaHelper ruleCount = new StravaHelper(28);
    public static final StravaHelper versionCode = new StravaHelper(29);
    public static StravaHelper fallbackInstance;
    public final int providerType;

    public StravaHelper(int providerType) {
        this.providerType = providerType;
    }

    /**
     * Goes through all of the app's pending jobs and cancels only ids 1 and 2, logging each
     * cancellation; jobs with other ids stay scheduled.
     */
    public static void cancelSync(Context context) {
        ActivityBoxHelper.logInfo("StravaHelper", "cancelSync");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo pendingJob : jobScheduler.getAllPendingJobs()) {
            // job ids scheduled by launchBatch (1) and requestSync (2)
            if (pendingJob.getId() == 1 || pendingJob.getId() == 2) {
                ActivityBoxHelper.logDebug("StravaHelper", "cancel previous job ");
                jobScheduler.cancel(pendingJob.getId());
                ActivityBoxHelper.logInfo("StravaHelper", "Cancelled Job with ID:" + pendingJob.getId());
            }
        }
    }

    /**
     * Copies ids from every ActivityBox that findActivityForStrava returns, so later boxes
     * overwrite earlier values. A positive garminID sets the label to garmin, and a box whose
     * source is other then sets other. With no box, the handler keeps its current label.
     */
    public static void copyExternalData(FitHandler fitHandler, Activity activity) {
        List<ActivityBox> activityBoxes = (List<ActivityBox>) ActivityBoxHelper.findActivityForStrava(activity);
        for (ActivityBox activityBox : activityBoxes) {
            ActivityBoxHelper.logDebug("StravaHelper", "copy external data from " + activityBox.fileName);
            if (!TextUtils.isEmpty(activityBox.intervalsId)) {
                fitHandler.sourceLabel = activityBox.intervalsId;
            }
            // garminID is a boxed Long, so the null check has to come before the comparison
            // unboxes it.
            if (activityBox.garminID != null && activityBox.garminID > 0) {
                fitHandler.markerTime = activityBox.garminID;
                fitHandler.label = ActivitySource.garmin.value;
            }

            // Calling equals on the constant keeps a null source from throwing.
            if (ActivitySource.other.value.equals(activityBox.source)) {
                fitHandler.label = ActivitySource.other.value;
            }
        }
    }

    /**
     * Returns the number after the garmin_push_ prefix, so "garmin_push_123" gives 123. Null input
     * or any other prefix gives null, and a non-numeric rest such as "garmin_push_x" makes
     * parseLong throw, which is logged and also yields null.
     */
    public static Long parseGarminId(String library_name) {
        try {
            return library_name != null && library_name.startsWith("garmin_push_") ? Long.parseLong(library_name.replace("garmin_push_", "")) : null;
        } catch (Exception ex) {
            ActivityBoxHelper.logError("StravaHelper", "getGarminID returns exception " + library_name);
            return null;
        }
    }

    public static StravaHelper getSharedInstance() {
        return sharedInstance == null ? (sharedInstance = new StravaHelper(8)) : sharedInstance;
    }

    /**
     * Starts from the stored last-updated time and walks the cache files in the order sortList
     * leaves them. It returns the creation time of the first JSON activity that is marked
     * Strava-synchronized, or the stored value if no file qualifies or listing fails.
     */
    public static long getLastActivityUpdated() {
        long lastSync = FavoritesHelper.getInstance().getStravaLastActivityUpdated();
        try {
            ArrayList<File> list = new ArrayList<>(FileHandler.getInstance().listCacheFiles());

            if (!list.isEmpty()) {
                FileHandler.sortList(list);

                boolean found = false;
                // found stops the loop at the first match, so only the earliest qualifying file in
                // sorted order counts.
                for (int i = 0; i < list.size() && !found; i++) {
                    File file = list.get(i);
                    try {
                        String name = file.getName();
                        if ("json".equals(FileNames.getExtension(name))) {
                            File jsonFileByName = FileHandler.getInstance().getJsonFileByName(file.getName());
                            if (jsonFileByName.exists()) {
                                FitBean fitBean = FitParser.getInstance().parse(jsonFileByName, true);
                                if (fitBean.isStravaSynchronized()) {
                                    lastSync = fitBean.getTimeCreated();
                                    found = true;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A file that fails to parse is logged and skipped, and the search
                        // continues with the next file.
                        Log.e("StravaHelper", "ERROR PARSING ACTIVITY " + ex);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
        return lastSync;
    }

    /**
     * The start time in epoch milliseconds as decimal text, so a start at 1000 ms gives "1000",
     * the same text key(1000) returns.
     */
    public static String activityStartKey(Activity activity) {
        return String.valueOf(activity.getStartDate().getTime());
    }

    /**
     * Bounds-checked read for a stream that may be shorter than the time stream or missing: index
     * 5 on a 3-element list gives 0.0, and so does a null element. The index must not be negative.
     */
    public static Double getDoubleAt(ArrayList<Double> samples, int index) {
        if (samples.isEmpty() || samples.size() <= index) {
            return 0.;
        }
        Double value = samples.get(index);
        return value != null ? value : 0.;
    }

    /**
     * Schedules job id 1 only when hasUnverifiedUser() is true and at least one of the two sign-in
     * flags is set; otherwise it only logs. Any pending id-1 job is cancelled first. Exceptions
     * are logged and never reach the caller.
     */
    public static void launchBatch(Context context) {
        ActivityBoxHelper.logDebug("StravaHelper", "launchBatch");
        try {
            if (AuthHelper.hasUnverifiedUser()) {
                if (PreferencesHelper.getInstance().isStravaSigned() || PreferencesHelper.getInstance().isIntervalsSigned()) {

                    JobInfo jobInfo = new StravaUpdaterService().buildJobInfo(context, 30L, 8 * 3600L, null, 1);

                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

                    ActivityBoxHelper.logDebug("StravaHelper", "cancel previous job ");
                    jobScheduler.cancel(1);

                    jobScheduler.schedule(jobInfo);
                } else {
                    ActivityBoxHelper.logError("StravaHelper", "external systems not connected. Skip");
                }
            } else {
                ActivityBoxHelper.logError("StravaHelper", "user not logged in");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex, "error launch batch ", "StravaHelper");
        }
    }

    /**
     * Downloads the activity's streams and writes its moving samples into a FIT session through
     * FitHandler. It then fills the session totals from the activity summary, saves the resulting
     * FitBean through FirestoreDao and advances the stored last-updated time. An API error other
     * than 404 is thrown before anything is created.
     */
    public static void exportActivityToFit(WeakReference activityContext, Activity activity, final ActivityStreamSource activityStreamSource) {
        activity.getID();
        // These six types are the only ones the loop below sorts into lists; they are requested at
        // HIGH resolution and indexed by TIME.
        activityStreamSource.streamTypes = new StreamType[]{StreamType.MOVING, StreamType.WATTS, StreamType.HEART_RATE, StreamType.TIME, StreamType.CADENCE, StreamType.VELOCITY_SMOOTH};
        activityStreamSource.seriesType = SeriesType.TIME;
        activityStreamSource.resolution = Resolution.HIGH;

        activity.getName();

        ArrayList<Stream> streams = new ArrayList<>();
        try {
            final Call<List<Stream>> call = ((StreamRest) activityStreamSource.streamRest).getActivityStreams(activityStreamSource.activityId, StreamType.getQueryString((StreamType[]) activityStreamSource.streamTypes), (Resolution) activityStreamSource.resolution, (SeriesType) activityStreamSource.seriesType);
            streams.addAll((List<Stream>) StravaAPI.execute(call));
        } catch (StravaAPIException e) {
            // A 404 counts as having no streams: the lists stay empty, no samples are added, and
            // the activity is still saved from its summary.
            if (!"404".equalsIgnoreCase(e.getMessage())) {
                throw (e);
            }
        }
        final ArrayList<Double> watts = new ArrayList<>();
        final ArrayList<Double> cadences = new ArrayList<>();
        final ArrayList<Double> time = new ArrayList<>();
        final ArrayList<Boolean> moving = new ArrayList<>();
        final ArrayList<Double> heartrate = new ArrayList<>();
        final ArrayList<Double> speed = new ArrayList<>();

        // Each stream's values go, in order, into the list for its type, and the sample loop pairs
        // entries by index with time[i]. If a stream's data fails the cast, the error is logged
        // and the values already added stay.
        for (Stream stream : streams) {
            try {
                Objects.toString(stream.getType());
                for (Object o : stream.getData()) {
                    switch (stream.getType()) {
                        case HEART_RATE:
                            heartrate.add((Double) o);
                            break;
                        case CADENCE:
                            cadences.add((Double) o);
                            break;
                        case VELOCITY_SMOOTH:
                            speed.add((Double) o);
                            break;
                        case MOVING:
                            moving.add((Boolean) o);
                            break;
                        case TIME:
                            time.add((Double) o);
                            break;
                        case WATTS:
                            watts.add((Double) o);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                ErrorLogger2.log(ex, "error ", "StravaHelper");
            }
        }

        // The athlete's own FTP replaces the preference value only when it is positive.
        int ftp = PreferencesHelper.getInstance().getFtp();
        if (activity.getAthlete() != null && activity.getAthlete().getFtp() > 0) {
            ftp = activity.getAthlete().getFtp();
        }
        // Swim maps to swimming; ride, e-bike ride and virtual ride to cycling; run, virtual run
        // and walk to running; any other type, or null, to generic.
        ActivityType type = activity.getType();
        Sport sport = null;
        if (ActivityType.SWIM.equals(type)) {
            sport = Sport.SWIMMING;
        } else if (ActivityType.RIDE.equals(type)
                || ActivityType.EBIKE_RIDE.equals(type)
                || ActivityType.VIRTUAL_RIDE.equals(type)) {
            sport = Sport.CYCLING;
        } else if (ActivityType.RUN.equals(type)
                || ActivityType.VIRTUAL_RUN.equals(type)
                || ActivityType.WALK.equals(type)) {
            sport = Sport.RUNNING;
        } else {
            sport = Sport.GENERIC;
        }
        FitHandler fitHandler = new FitHandler(activity.getName(), ftp, sport);
        // Nonzero summary calories win, truncated to int. Otherwise average power times moving
        // seconds is used (150 * 3600 = 540000), or times elapsed seconds when moving time is
        // null. With zero average power, totalCalories is left unchanged.
        if (activity.getCalories() != 0f) {
            fitHandler.totalCalories = Float.valueOf(activity.getCalories()).intValue();
        } else {
            if (fitHandler.getAvgPower() != 0 && activity.getMovingTime() != null) {
                fitHandler.totalCalories = fitHandler.getAvgPower() * activity.getMovingTime().getSeconds();
            } else {
                if (fitHandler.getAvgPower() != 0) {
                    fitHandler.totalCalories = fitHandler.getAvgPower() * activity.getElapsedTime().getSeconds();
                }
            }
        }
        fitHandler.isSessionOnly = true;
        fitHandler.importType = activity.getID();
        fitHandler.sourceName = activity.getExternalID();

        DateUtils.formatTimestamp(activity.getStartDate().getTime());
        if (activity.getStartDateLocal() != null) {
            DateUtils.formatTimestamp(activity.getStartDateLocal().getTime());
        }

        getSharedInstance();
        final String startKey = activityStartKey(activity);
        // A null local start date passes a null Calendar to createFitFile; the key always comes
        // from getStartDate.
        final Date startDateLocal = activity.getStartDateLocal();
        final Calendar startDate;
        if (startDateLocal != null) {
            startDate = Calendar.getInstance();
            startDate.setTimeInMillis(startDateLocal.getTime());
        } else {
            startDate = null;
        }
        fitHandler.createFitFile(startKey, startDate);

        // lastTime holds the time of the sample just before a stop, lastTimeStop the time of the
        // latest stopped sample (0 while moving), and complementTime the total paused time removed
        // so far.
        long lastTime = 0;
        long complementTime = 0;
        long lastTimeStop = 0;
        // Example: times 0..6 with moving T,T,T,F,F,T,T. The stop at i=3 sets lastTime to 2, and
        // the stop ends with lastTimeStop at 4, so i=5 adds 2 to complementTime and samples are
        // written at 0,1,2,3,4. Without a moving stream, every sample counts as stopped and none
        // is written.
        for (int i = 0; time.size() > i; i++) {
            final boolean isRiding;
            if (!moving.isEmpty() && moving.size() > i) {
                Boolean movingSample = moving.get(i);
                isRiding = movingSample != null ? movingSample : false;
            } else {
                isRiding = false;
            }
            if (isRiding) {
                // the pause is removed from the timeline of the following samples
                if (lastTimeStop > 0) {
                    complementTime += (lastTimeStop - lastTime);
                    lastTimeStop = 0;
                }

                fitHandler.addSample(0L, time.get(i).longValue() - complementTime, getDoubleAt(heartrate, i).intValue(), getDoubleAt(cadences, i).intValue(), getDoubleAt(watts, i).intValue(), getDoubleAt(speed, i).floatValue(), -1.0, -1.0, -1.0, new PowerBalanceBean(), -1);
            } else {
                if (lastTimeStop == 0) {
                    // lastTime is taken from index i-1 only when i > 1; a stop that starts at
                    // index 0 or 1 keeps the earlier value, which is initially 0.
                    if (i > 1) {
                        lastTime = time.get(i - 1).longValue();
                    }
                }
                lastTimeStop = time.get(i).longValue();
            }
        }

        try {
            activity.getCalories();
            long elapsedMillis = activity.getElapsedTime() != null ? activity.getElapsedTime().getSeconds() * 1000L : 0L;
            long endTime = activity.getStartDate().getTime() + elapsedMillis;

            DateUtils.formatDate("yyyy/MM/dd", DateUtils.fromMillis(endTime));
            endTime = activity.getStartDate().getTime() + elapsedMillis;
            // encode runs only while the handler is still building, and isBuilding is cleared
            // afterwards in either case.
            if (fitHandler.isBuilding) {
                fitHandler.encode(null, false, false, endTime);
            }
            fitHandler.isBuilding = false;
            // Each session total is copied only when the summary provides it; otherwise the
            // session message keeps whatever value it already had.
            if (activity.getTotalElevationGain() != null) {
                fitHandler.sessionMesg.setTotalAscent(Float.valueOf(activity.getTotalElevationGain().getMeters()).intValue());
            }
            if (activity.getDistance() != null) {
                fitHandler.sessionMesg.setTotalDistance(activity.getDistance().getMeters());
            }
            if (activity.getAverageSpeed() != null) {
                fitHandler.sessionMesg.setAvgSpeed(activity.getAverageSpeed().getMetersPerSecond());
            }
            if (activity.getMovingTime() != null) {
                fitHandler.sessionMesg.setTotalMovingTime((float) activity.getMovingTime().getSeconds());
            }
            if (activity.getElapsedTime() != null) {
                fitHandler.sessionMesg.setTotalElapsedTime((float) activity.getElapsedTime().getSeconds());
            }
            fitHandler.label = ActivitySource.strava.value;

            copyExternalData(fitHandler, activity);

            // get() returns null once the referenced activity has been collected, and that null is
            // passed on to toFitBean.
            final FitBean fitBean = fitHandler.toFitBean((BaseActivity) activityContext.get(), false);

            FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
            if (fitHandler.fitFile != null) {
                fitHandler.fitFile.delete();
            }

            // The stored last-updated time only moves forward; an older activity leaves it
            // unchanged.
            if (fitHandler.getStartMillis() > FavoritesHelper.getInstance().getStravaLastActivityUpdated()) {
                FavoritesHelper.getInstance().setStravaLastActivityUpdated(fitHandler.getStartMillis());
            }
        } catch (Exception ex) {
            // Failures while finishing or saving are logged and swallowed, so the caller cannot
            // tell whether the activity was stored.
            ErrorLogger2.log(ex, "fitHandler.error ", "StravaHelper");
        }

        activity.getExternalID();
    }

    /**
     * Schedules job id 2 with afterTime under STRAVASYNC_TIME_AFTER and the current user id under
     * TAG_UUID. Unlike launchBatch, it checks only the Strava sign-in flag. Failures are logged,
     * and "requested" is logged in every case.
     */
    public static void requestSync(Context context, long afterTime) {
        ActivityBoxHelper.logDebug("StravaHelper", "requestSync with time " + DateUtils.formatTimestamp(afterTime));
        PersistableBundle extras = new PersistableBundle();

        extras.putLong("STRAVASYNC_TIME_AFTER", (afterTime));
        extras.putString("TAG_UUID", AuthHelper.getCurrentUserUid());
        try {
            if (AuthHelper.hasUnverifiedUser()) {
                if (PreferencesHelper.getInstance().isStravaSigned()) {

                    // The dialog appears only for the settings or notification screen, showing
                    // afterTime formatted as dd/MM/yy.
                    if (context instanceof Activity_Settings || context instanceof Activity_Notification) {
                        DialogHelper.showMessage((BaseActivity) context, String.format(context.getString(R.string.strava_helper_message), DateUtils.formatMillis("dd/MM/yy", afterTime)));
                    }
                    ActivityBoxHelper.logDebug("StravaHelper", "getMassiveDownloadStravaJobInfo");
                    JobInfo jobInfo = new StravaMassiveDownloadService().buildJobInfo(context, 0L, 0L, extras, 2);
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

                    // Success and failure codes are both only written to the debug log.
                    int resultCode = jobScheduler.schedule(jobInfo);
                    if (resultCode == JobScheduler.RESULT_SUCCESS) {
                        ActivityBoxHelper.logDebug("StravaHelper", "Scheduled job successfully!");
                    } else {
                        ActivityBoxHelper.logDebug("StravaHelper", "Scheduled job failed: " + resultCode);

                    }
                } else {
                    ActivityBoxHelper.logError("StravaHelper", "external systems not connected. Skip");
                }
            } else {
                ActivityBoxHelper.logError("StravaHelper", "user not logged in");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex, "error launch batch ", "StravaHelper");
        }
        ActivityBoxHelper.logDebug("StravaHelper", "requested");
    }

    
    /**
     * Ignores both arguments and always returns 1.0.
     */
    public float scaleFactor(float f, float f2) {
        return 1.0f;
    }

    /**
     * Wall-clock epoch milliseconds, which can jump if the device clock changes.
     */
    public long now() {
        return System.currentTimeMillis();
    }


    /**
     * A removed child's snapshot goes to removePartakerSnapshot.
     */
    @Override
    public void onChildRemoved(
            DataSnapshot snapshot) {
        MultiplayerCtrl.getMisterVinInstance().removePartakerSnapshot(snapshot);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory called) {
        // Asks the multi-factory for its GlideUrl-to-InputStream loader and wraps it in a
        // UrlLoader; the factory holds nothing, so teardown has nothing to release.
        return new UrlLoader(called.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }

    /**
     * Added and changed children both go to insertOrUpdatePartaker with the snapshot; cancellation
     * and moves are ignored.
     */
    @Override
    public void onChildAdded(
            DataSnapshot snapshot, String previousChildName) {
        MultiplayerCtrl.getMisterVinInstance().insertOrUpdatePartaker(snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        MultiplayerCtrl.getMisterVinInstance().insertOrUpdatePartaker(snapshot);
    }

    @Override
    public void onCancelled(DatabaseError failure) {

    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

    }

    /**
     * Returns the result of the supplier that providerType selects. Cases 23 and 25 and the
     * default branch narrow their result to int before boxing. Codes without a case, such as 8 or
     * 29, reach the default branch.
     */
    public Object getValue() {
        switch (this.providerType) {
            case 15:
                return zzpi.zza();
            case 16:
                return zzqp.zzd();
            case 18:
                return zzpc.zzau();
            case 19:
                return zzpc.zzU();
            case 20:
                return zzpc.zzS();
            case 21:
                return zzpc.zzaf();
            case 22:
                return zzpc.zzy();
            case 23:
                return (int) zzpc.zzas();
            case 24:
                return zzpc.zzH();
            case 25:
                return (int) zzqm.zzd();
            case 26:
                return zzpc.zzad();
            case 27:
                return zzpc.zzY();
            case 28:
                return zzpc.zzab();
            default:
                return (int) zzpc.zzv();
        }
    }

    /**
     * The key an activity is stored under: its time (or Garmin id) in ms as text, the name of its
     * JSON file and, with ".fit", of its FIT file.
     */
    public String key(long millis) {
        // Plain decimal text with no padding, so 1500 gives "1500".
        return String.valueOf(millis);
    }
}
