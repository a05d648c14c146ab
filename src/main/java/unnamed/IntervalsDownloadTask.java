/*
 * Background task that downloads activities from Intervals.icu, turns their FIT files into local
 * activity records and reports progress and the outcome on the calling screen. onPreExecute shows
 * a progress dialog. doWork checks sign-in, builds an authenticated Retrofit client, then either
 * lists activities over a date range or loads one chosen activity, and sends each through
 * downloadActivity. loadFitFromFile splits the fetched FIT file by sport session, and
 * processActivity matches each result against local files before creating a cache file and writing
 * it to Firestore. Failures are kept in error2, and handleResult picks the message to show from
 * the boolean result and that field.
 */
package unnamed;

import retrofit2.Retrofit;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_PowerProfile;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.api.IntervalsAPIException;
import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.OkHttpClient;
import es.zalreto.xproject.R;

public final class IntervalsDownloadTask extends VinBaseTask {
    private static final String TAG = "IntervalsDownloadTask";

    /**
     * Holds the last failure seen; doWork and each failed downloadActivity set it, and
     * handleResult reads it only when doWork returned false.
     */
    public Exception error2;
    public boolean openPowerProfile;
    public TaggedValue3 progressDialog;
    /**
     * Counts activities handled, including ones skipped because a local record already exists.
     */
    public int downloadedCount;

    /**
     * Non-null only when the task was built for one activity; doWork and handleResult then use it
     * instead of a date range.
     */
    public IntervalsActivity activity;

    public final WeakReference<BaseActivity> activityRef;
    public final boolean forceSync;
    /**
     * Normalized start of the sync window, used when neither activity nor fromDate is set.
     */
    public final Calendar syncStartDate;
    /**
     * When set, doWork fetches this one day only.
     */
    public Calendar fromDate;

    /**
     * The flag only chooses where the window starts: the stored Strava sync offset when true,
     * otherwise Checks.defaultSyncStart().
     */
    public IntervalsDownloadTask(WeakReference<BaseActivity> activityRef, boolean forceSync){
        this.activityRef = activityRef;
        this.forceSync = false;
        Calendar startDate =
            forceSync ? DateUtils.toCalendar(PreferencesHelper.getInstance().getStravaActivitiesSyncOffset())
                : Checks.defaultSyncStart();
        syncStartDate = DateUtils.normalize(startDate);

    }

    /**
     * Limits the download to the single day that contains fromDate.
     */
    public IntervalsDownloadTask(WeakReference<BaseActivity> activityRef, Calendar fromDate){
        this.activityRef = activityRef;
        this.fromDate = DateUtils.startOfDay(fromDate);
        this.forceSync = false;
        syncStartDate = DateUtils.normalize(Checks.defaultSyncStart());
    }

    /**
     * Targets one activity by id; forceSync is true, so downloadActivity fetches the FIT file even
     * when a local record already matches. The Strava id is stored as text, so a null stravaId
     * becomes the string "null".
     */
    public IntervalsDownloadTask(WeakReference<BaseActivity> activityRef, String id, Long stravaId, String name){
        this.activityRef = activityRef;
        this.activity = new IntervalsActivity();
        activity.setName(name);
        activity.setStrava_id(stravaId+"");
        activity.setId(id);

        this.forceSync = true;
        syncStartDate = DateUtils.normalize(Checks.defaultSyncStart());
    }

    @Override
    public final void onPreExecute() {
        // Assumes the referenced screen is still alive; a cleared reference throws here.
        activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog = new TaggedValue3((KeyEvent.Callback) activityRef.get(), 10);
        downloadedCount = 0;
        progressDialog.showProgressDialog(activityRef.get().getString(R.string.download_files));
    }

    @Override
    public final void onProgressUpdate(Object... params) {
        String[] values = (String[]) params;
        super.onProgressUpdate(values);
        // values[0] is the phase and values[1] the activity title; the keys must match the strings
        // downloadActivity publishes, including the spelling "PROCESING".
        if ("DOWNLOADING".equals(values[0])){
            progressDialog.setProgressMessage(activityRef.get().getString(R.string.downloading_from_intervals_1, values[1]));
        }else if("PROCESING".equals(values[0])){
            progressDialog.setProgressMessage(activityRef.get().getString(R.string.processing_fits, values[1]));
        }else if("FINISHED".equals(values[0])){
            // no progress message
        }
    }

    @Override
    public final boolean doWork(String... args) {
        try {
            // Failing the sign-in check throws an IntervalsAPIException with code "1400", which
            // the outer catch stores without reporting.
            if (!PreferencesHelper.getInstance().isIntervalsSigned()) {
                String msg = activityRef.get().getString(R.string.not_logged_in, "Intervals.icu");
                throw new IntervalsAPIException("1400", msg);
            }
            String token = PreferencesHelper.getInstance().getUser().getIntervalsToken();

            // Every request made through this client carries the stored Intervals token through
            // the interceptor.
            final Retrofit httpClient = HttpClientFactory.create(false, new IntervalsAuthInterceptor(token));
            final RetrofitBuilder rb = new RetrofitBuilder(httpClient);
            final IntervalsApiClient client = new IntervalsApiClient(rb);

            try {
                if(activity == null) {
                    Calendar retrieveStartDate = DateUtils.startOfDay(syncStartDate);
                    Calendar retrieveEndDate = DateUtils.startOfDay(Calendar.getInstance());

                    // A fixed day sets both the start and the end to that same day.
                    if (fromDate != null) {
                        retrieveStartDate = DateUtils.startOfDay(fromDate);
                        retrieveEndDate = (Calendar) retrieveStartDate.clone();
                    } else {
                        // A window longer than 90 days is reset to end today and reach back 270
                        // days for premium or beer users and 90 for others. Example: a start 200
                        // days ago for a non-premium user becomes today minus 90 days.
                        if (DateUtils.daysBetween(retrieveStartDate, retrieveEndDate) > 90) {
                            retrieveStartDate = (Calendar) retrieveEndDate.clone();
                            if (PreferencesHelper.getInstance().isPremiumOrBeer()) {
                                retrieveStartDate.add(Calendar.DAY_OF_MONTH, -270);
                            } else {
                                retrieveStartDate.add(Calendar.DAY_OF_MONTH, -90);
                            }
                        }
                    }

                    // The end moves one day later, so a single-day request for 5 March asks for 5
                    // March to 6 March.
                    retrieveEndDate.add(Calendar.DAY_OF_MONTH, 1);

                    ActivityBoxHelper.logDebug("IntervalsDownloadTask", "Retrieving activities from " + DateUtils.format("yyyy/MM/dd", retrieveStartDate) + " to " + DateUtils.format("yyyy/MM/dd", retrieveEndDate));

                    List<IntervalsActivity> intervalsActivities = ResponseUnwrapper.unwrap(client.create(IntervalsActivityRest.class)
                        .activities(PreferencesHelper.getInstance().getUser().getIntervalsId(),
                            DateUtils.format("yyyy-MM-dd", retrieveStartDate), DateUtils.format("yyyy-MM-dd", retrieveEndDate)));

                    ActivityBoxHelper.logDebug("IntervalsDownloadTask", "Retrieved " + intervalsActivities.size() + " activities");

                    // downloadActivity catches its own errors, so one failed activity neither
                    // stops the loop nor changes the true result.
                    for (IntervalsActivity intervalsActivity : intervalsActivities) {
                        downloadActivity(intervalsActivity, null, client);
                    }
                }else{
                    // The single activity is filled in from the API before its file is fetched,
                    // and the screen is passed on to processing.
                    client.loadActivity(activity);
                    downloadActivity(activity, activityRef.get(), client);
                }

                // FINISHED is sent only when something was handled, and it shows no message.
                if (downloadedCount > 0) {
                    publishProgress(new String[]{"FINISHED", null});
                }

                return true;
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
                error2 = e;
                return false;
            }
        } catch (Exception e) {
            // Reached for failures before the client is built, such as the sign-in check or a
            // missing user or token.
            this.error2 = e;
            return false;
        }
    }

    @Override
    public final void onResult(Object result) {
        // The result from doWork arrives boxed and is passed on as a Boolean.
        handleResult((Boolean) result);
    }

    @Override
    public final void handleResult(Boolean result) {
        try {
            // The dialog is closed first so no later branch leaves it showing.
            progressDialog.dismissProgress();
            boolean args = result;
            if (args) {
                if(activityRef.get() != null && !activityRef.get().isFinishing()) {
                    // This branch reads the single activity's start date and name, so it needs the
                    // constructor that sets activity.
                    if (openPowerProfile) {
                        Intent intent = new Intent(activityRef.get(), Activity_PowerProfile.class);
                        intent.putExtra("WORKOUT",
                            StravaHelper.getSharedInstance()
                                .key(activity.getStart_date_local().getTimeInMillis()));
                        intent.putExtra("NAME", activity.getName());
                        activityRef.get().startActivity(intent);
                    } else if (downloadedCount > 0) {
                        DialogHelper.showMessage(activityRef.get(), activityRef.get().getString(R.string.files_downloaded, downloadedCount));
                        UpdateStatisticsTask async;
                        if(forceSync) {
                            async = new UpdateStatisticsTask();
                        }else {
                            async = new UpdateStatisticsTask(new WeakReference<>(activityRef.get()));
                        }

                        async.execute2(new String[0]);
                        ((Activity_Activities) activityRef.get()).reloadAdapter();
                        Vin.resumeReady = true;
                    }else{
                        DialogHelper.showMessage(activityRef.get(), activityRef.get().getString(R.string.no_new_activities));
                    }
                }
            } else {
                // A message equal to "404" in any letter case means an inactive account; other API
                // exceptions show their own text, and everything else shows a generic connection
                // error.
                if ("404".equalsIgnoreCase(error2.getMessage())) {
                    DialogHelper.showError(activityRef.get(), activityRef.get().getString(R.string.error_active_account));
                } else if(error2 instanceof IntervalsAPIException){
                    DialogHelper.showError(activityRef.get(), ((IntervalsAPIException) error2).toString());
                } else {
                    DialogHelper.showError(activityRef.get(), activityRef.get().getString(R.string.connexion_impossible2, "Intervals.icu"));
                }
            }
            activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable t) {
            // Any throwable, such as a screen that is gone or is not an Activity_Activities, is
            // only logged under the tag "DownloadFiles".
            Log.e("DownloadFiles", "Update error! " + t.getMessage());
        }
    }


    /**
     * Fetches and processes one activity's FIT file unless a local record already exists and
     * forceSync is off. Either way the activity counts toward downloadedCount. Failures are logged
     * and kept in error2 but not rethrown.
     */
    public final void downloadActivity(IntervalsActivity intervalsActivity, BaseActivity activity, IntervalsApiClient client){

        File fitFile;

        try {
            String title = intervalsActivity.getName();
            // With no start date, the progress title is just the name.
            if (intervalsActivity.getStart_date() != null) {
                title += " " + DateUtils.formatDate(intervalsActivity.getStart_date());
            }

            publishProgress(new String[]{"DOWNLOADING", title});

            ActivityBox box = ActivityBoxHelper.findActivityForIntervals(intervalsActivity);

            if (box == null || forceSync) {
               ActivityBoxHelper.logWarning("IntervalsDownloadTask", "forceSync is "+ forceSync);
               publishProgress(new String[]{"PROCESING", title});

               ActivityBoxHelper.logWarning("IntervalsDownloadTask", "getFitFile activity "+ intervalsActivity.getId());
               IntervalsActivityRest activityRest = client.create(IntervalsActivityRest.class);
               GoogleSignInManager bm = new GoogleSignInManager(intervalsActivity.getId(), activityRest, client);
               fitFile = bm.downloadFitFile();

                // Only an existing file is processed and counted; a missing one is passed over
                // without an error.
                if(fitFile.exists()) {
                    loadFitFromFile(fitFile, activity, intervalsActivity);
                    downloadedCount++;
                }
            }else{
                ActivityBoxHelper.logDebug("IntervalsDownloadTask", "File with " + intervalsActivity.getId() + " exists. Skip update data.");
                downloadedCount++;
            }

        } catch (Exception ex) {
            ActivityBoxHelper.logError("IntervalsDownloadTask", "error downloading activity fit file " + intervalsActivity.getName() + ": " + ex);
            error2 = ex;
        }
    }


    /**
     * Static and synchronized, so every task runs this one call at a time on the class lock.
     * Single-sport files go through one FitHandler, and multisport files get one handler per
     * session. The temporary files and the downloaded file are deleted after processing.
     */
    public synchronized static void loadFitFromFile(File fitFile, BaseActivity activity, IntervalsActivity intervalsActivity) {
        try {
            ActivityBoxHelper.logDebug(TAG, "loadFitFromFile in executor " + fitFile.getName());
            FitHandler fitHandler = FitHandler.fromFile(fitFile);

            if (!fitHandler.mixedSports) {
                FitHandler processedHandler = new FitHandler(intervalsActivity.getName(), PreferencesHelper.getInstance().getFtp(), fitHandler.sport);
                processedHandler.processFitFile(fitHandler);

                processActivity(intervalsActivity, activity, processedHandler);

                // Deletes the file the processed handler produced once processActivity has used
                // it.
                processedHandler.fitFile.delete();
            } else {
                ActivityBoxHelper.logWarning(TAG, "multisport file");

                Map<String, File> files = new HashMap<>();

                for (SessionMesg sessionMesg : (List<SessionMesg>) fitHandler.sessions) {
                    try {
                        // Transition sessions between sports are skipped and produce no record.
                        if (Sport.TRANSITION.equals(sessionMesg.getSport())) {
                            ActivityBoxHelper.logDebug(TAG, "ignoring transition");
                            continue;
                        }
                        ActivityBoxHelper.logDebug(TAG, "sport session " + sessionMesg.getSport());

                        // Each session handler is named from the downloaded file's name, not from
                        // the Intervals activity name.
                        FitHandler sessionHandler = new FitHandler(FileHandler.extractName(fitFile.getName()), PreferencesHelper.getInstance().getFtp(), sessionMesg);
                        sessionHandler.mixedSports = true;

                        sessionHandler.processBySession(fitHandler);

                        processActivity(intervalsActivity, activity, sessionHandler);


                        // Files are kept by name and deleted after the loop; two sessions with the
                        // same file name keep only the later entry.
                        files.put(sessionHandler.fitFile.getName(), sessionHandler.fitFile);
                    } catch (Exception ex) {
                        // A failing session is reported, and the remaining sessions still run.
                        ActivityBoxHelper.logError(TAG, "error managing sport session " + ex);
                        ErrorReporter2.getInstance().report(ex);
                    }
                }

                for (String key : files.keySet()) {
                    File file = files.get(key);

                    file.delete();
                }

            }

            // An exception earlier in the method skips this delete and leaves the downloaded file
            // in place.
            fitFile.delete();
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }


    /**
     * Tags the handler with the Intervals id and the Garmin and Strava ids, then decides whether
     * to store it. An exact local JSON file for the same start time, or a nearby file with a close
     * moving time, marks the activity as already known; otherwise a cache file is created and
     * written to Firestore.
     */
    public static void processActivity(IntervalsActivity intervalsActivity, BaseActivity activity, FitHandler fitHandler) {
        boolean ignoreFile = false;
        fitHandler.sourceLabel = intervalsActivity.getId();
        fitHandler.markerTime = intervalsActivity.getGarminIdNullSafe();
        fitHandler.importType = intervalsActivity.getStravaIdNullSafe();
        fitHandler.label = ActivitySource.INTERVALS.value;
        DateUtils.startOfDayMillis(fitHandler.getStartMillis());

        try {
            // Files are keyed by start time through StravaHelper, so one start time maps to one
            // JSON file.
            File jsonFile = FileHandler.getInstance().getJsonFileByName(
                StravaHelper.getSharedInstance().key(fitHandler.getStartMillis()));
            if(jsonFile.exists()) {
                ActivityBoxHelper.logDebug(TAG, "local file exists " + jsonFile.getName());

                FitBean fitBean= FitParser.getInstance().parse(jsonFile, true);
                if(fitBean != null ) {
                    // A file from the app's own source is kept and only gets the Intervals id.
                    ignoreFile = ActivitySource.isOwnSource(fitBean.getSource());
                    ActivityBoxHelper.logDebug(TAG, "Ignore Intervals file matched with Vin file " +fitBean.getFileName());
                    if(ignoreFile){
                        updateIntervalsId(fitBean, intervalsActivity.getId(), intervalsActivity.getExternal_id());

                    }else if(fitBean.hasStravaActivityID()||fitBean.getGarminID()!= null){
                        fitHandler.importType = fitBean.getActivityID();
                        fitHandler.isSessionOnly = fitBean.hasStravaActivityID();
                        fitHandler.markerTime = fitBean.getGarminID();
                        fitHandler.baseName = fitBean.getName();
                    }
                }

            }else {
                ActivityBoxHelper.logDebug(TAG, "local file does not exists " + jsonFile.getName());
                // With no exact file, files within a window of 300 around the start time are
                // checked for a duplicate.
                List<File> simFiles = FileHandler.getInstance().findSimilarFiles(300, fitHandler.getStartMillis());
                for (File simFile : simFiles) {
                    try {
                        FitBean fitBean = FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(simFile.getName()), true);
                        if (fitBean != null) {
                            ActivityBoxHelper.logDebug(TAG, "filter for duplicates files -> fitBean name : " + simFile.getName());
                            ActivityBoxHelper.logDebug(TAG, "activity NAME: " + fitHandler.baseName);
                            ActivityBoxHelper.logDebug(TAG, "stravaProcess stravaExternalID: " + fitBean.getStravaExternalID());
                            ActivityBoxHelper.logDebug(TAG, "fitBean.totalMovingTime: " + fitBean.getTotalMovingTime());
                            ActivityBoxHelper.logDebug(TAG, "garmin.totalMovingTime: " + fitHandler.getMovingTime()
                            );
                            // Moving times less than 300 apart count as a match. Example: 3600 and
                            // 3750 differ by 150, so the file is treated as the same activity.
                            if (Math.abs(fitHandler.getMovingTime() - fitBean.getTotalMovingTime()) < 300) {

                                try {
                                    // A match with no Intervals id gets this one, and a match with
                                    // the same id is already linked; a different id means another
                                    // activity, so the loop moves on without ignoring the file.
                                    if (fitBean.getIntervalsId() == null) {
                                        ActivityBoxHelper.logDebug(TAG, "updating intervalsId: " + fitHandler.sourceLabel);
                                        updateIntervalsId(fitBean, fitHandler.sourceLabel, intervalsActivity.getExternal_id());
                                    } else if (fitBean.getIntervalsId().equals(fitHandler.sourceLabel)) {
                                        ActivityBoxHelper.logDebug(TAG, "Same intervalsId. Skip file.");
                                    } else {
                                        ActivityBoxHelper.logDebug(TAG, "intervalsId not null and not the same: " + fitHandler.markerTime);
                                        continue;
                                    }
                                } catch (Exception ex) {
                                    ErrorReporter2.getInstance().report(ex);
                                }

                                // Also reached when updating the id threw, because that catch only
                                // reports.
                                ignoreFile = true;
                            }
                        }

                    } catch (Exception ex) {
                        ErrorReporter2.getInstance().report(ex);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }

        // Only unmatched activities create a cache file and a Firestore entry.
        if (!ignoreFile) {
            FitBean fitBean = FileHandler.getInstance().createCacheFitFile(fitHandler, activity, true);
            FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
        } else {
            ActivityBoxHelper.logDebug(TAG, "fit file ignored ");
        }
        // The last refresh time for Intervals.icu only moves forward, and it moves even for
        // ignored files.
        if (fitHandler.getStartMillis() > FavoritesHelper.getInstance().getLastRefresh("Intervals.icu")) {
            FavoritesHelper.getInstance().setLastRefresh("Intervals.icu", fitHandler.getStartMillis());
        }
    }

    /**
     * Does nothing once the bean is Intervals-synchronized. Otherwise it sets the Intervals id,
     * fills the Strava external id only when that is empty, and saves the bean to the box, its
     * file and Firestore, in that order.
     */
    public static void updateIntervalsId(FitBean wrapper, String intervalsId, String stravaId) {
        if(!wrapper.isIntervalsSynchronized()) {
            wrapper.setIntervalsId(intervalsId);
            if(TextUtils.isEmpty(wrapper.getStravaExternalID())){
                wrapper.setStravaExternalID(stravaId);
            }
            ActivityBoxHelper.putFitBean(wrapper);
            wrapper.createOrUpdateFile();
            FirestoreDao.getActivitiesInstance().createOrUpdateActivity(wrapper, null);
        }
    }
}
