/*
 * Downloads Strava activities in the background, passes each one to a FIT export, and then reports
 * the outcome on the screen that started the task. onPreExecute opens a progress dialog and
 * doInBackground runs download. download either walks a date window page by page or fetches the
 * single activity given to the constructor, and each activity goes through downloadActivity.
 * Progress is published as a stage tag plus an activity name, and onResult passes download's
 * Boolean to showResult. The fields error, downloadedCount and activity are written on the
 * background side and read afterwards by showResult, while the screen is held only through a weak
 * reference so it may be gone by then.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.StravaAPI;
import com.teldarix.stravazpot.common.api.StravaConfig;
import com.teldarix.stravazpot.common.api.exception.StravaAPIException;
import com.teldarix.stravazpot.common.model.Time;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Notification;
import es.zalreto.xproject.activity.Activity_PowerProfile;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.strava.activity.model.Activity;
import es.zalreto.xproject.strava.activity.rest.ActivityRest;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public final class StravaActivityDownloadTask extends CoroutineAsyncTask {
    /**
     * True only when built with an activity ID. downloadActivity then exports even an activity the
     * duplicate filter reports as present, and showResult starts the statistics task without a
     * screen reference.
     */
    public boolean forceSync;
    /**
     * The UI steps are guarded either by a get() check or by progressDialog, which exists only if
     * the screen was present at start; download also tests its type to decide whether to fetch at
     * all.
     */
    public final WeakReference activityRef;
    public TaggedValue3 progressDialog;
    /**
     * Set whenever download returns false; showResult reads its message as a status code such as
     * "404" or "1400" to pick the error dialog.
     */
    public Exception error;
    /**
     * Incremented once for each activity handled in downloadActivity, whether it was exported or
     * skipped as already present.
     */
    public int downloadedCount;
    /**
     * After the ID constructor this holds only a name and an ID; download replaces it with the
     * fully fetched activity, which showResult uses for the power-profile intent.
     */
    public Activity activity;
    /**
     * Optional single day to download; when null, the window starts from the last updated
     * activity.
     */
    public Calendar startDate;
    /**
     * Not set in this class; when true and the download succeeds on the activities screen,
     * showResult opens the power profile instead of the summary dialogs.
     */
    public boolean openPowerProfile;

    /**
     * With no screen, the reference holds null, so the UI steps are skipped; download still
     * fetches, because its type check only stops on a non-null screen that is not the activities
     * list.
     */
    public StravaActivityDownloadTask() {
        super("StravaDownloadTask");
        this.forceSync = false;
        this.activityRef = new WeakReference<>(null);
    }

    public StravaActivityDownloadTask(WeakReference weakReference) {
        super("StravaDownloadTask");
        this.forceSync = false;
        this.activityRef = weakReference;
    }

    public StravaActivityDownloadTask(WeakReference weakReference, Calendar startDate) {
        super("StravaDownloadTask");
        this.forceSync = false;
        this.activityRef = weakReference;
        this.startDate = startDate;
    }

    /**
     * Single-activity mode; the stub carries only what downloadActivity needs before the full
     * fetch: the name for the progress message and the ID for the request.
     */
    public StravaActivityDownloadTask(WeakReference weakReference, Long activityID, String title) {
        super("StravaDownloadTask");
        this.forceSync = true;
        this.activityRef = weakReference;
        this.activity = new Activity();
        this.activity.setName(title);
        this.activity.setID(activityID);
    }

    @Override
    public final void onPreExecute() {
        if (this.activityRef.get() != null) {
            this.progressDialog = new TaggedValue3((KeyEvent.Callback) (BaseActivity) this.activityRef.get(), 10);
            this.progressDialog.showProgressDialog(((BaseActivity) this.activityRef.get()).getString(R.string.connection_stablish_strava));
        }
        // The counter starts at zero on each run, before doInBackground increments it.
        this.downloadedCount = 0;
    }

    @Override
    public final void onProgressUpdate(Object... progress) {
        super.onProgressUpdate(progress);
        if (this.progressDialog != null) {
            // progress[0] is the stage tag and progress[1] the activity name formatted into the
            // message; "FINISHED" matches neither branch, so it leaves the text unchanged.
            if ("DOWNLOADING".equals(progress[0])) {
                this.progressDialog.setProgressMessage(((BaseActivity) this.activityRef.get()).getString(R.string.task_sync_download_progress_activity, new Object[]{progress[1]}));
            } else if ("PROCESING".equals(progress[0])) {
                this.progressDialog.setProgressMessage(((BaseActivity) this.activityRef.get()).getString(R.string.task_sync_progress_processing, new Object[]{progress[1]}));
            }
        }
    }

    @Override
    public final Object doInBackground(Object... params) {
        return download();
    }

    @Override
    public final void onResult(Object aBoolean) {
        showResult((Boolean) aBoolean);
    }

    /**
     * Returns true on success or when the current screen needs no download; any exception,
     * including the not-signed-in case, is stored in error and turned into false.
     */
    public final Boolean download() {
        try {
            if (!PreferencesHelper.getInstance().isStravaSigned()) {
                // showResult maps this "1400" message to the connection-auth dialog.
                throw new StravaAPIException("1400");
            }
            StravaConfigBuilder options = StravaClientFactory.createOptions();
            options.disabled = false;
            StravaConfig config = options.build().buildStravaConfig();
            // On any other screen nothing is fetched here; for settings or notification screens,
            // showResult then requests a sync instead. A null screen falls through and downloads.
            if (this.activityRef.get() != null && !(this.activityRef.get() instanceof Activity_Activities)) {
                return Boolean.TRUE;
            }
            // Both repositories share one config; one is used for activity details and the other
            // for streams.
            ActivityRepository streamsApi = new ActivityRepository(config);
            ActivityRepository activityApi = new ActivityRepository(config);
            try {
                if (this.activity == null) {
                    // The default window starts at midnight of the day of the last updated
                    // activity, so that day is fetched again in full; endTime is today's midnight
                    // until the one-day shift below.
                    Calendar startTime = DateUtils.startOfDay(DateUtils.fromMillis(StravaHelper.getSharedInstance().getLastActivityUpdated()));
                    Calendar endTime = DateUtils.startOfDay(Calendar.getInstance());
                    if (this.startDate != null) {
                        startTime = DateUtils.startOfDay(this.startDate);
                        endTime = (Calendar) startTime.clone();
                    }
                    // The window ends at the start of the next day.
                    // With a start date of 3 March, the window runs from 3 March 00:00 to 4 March
                    // 00:00, covering exactly one day. Without a start date, it runs up to the end
                    // of today.
                    endTime.add(Calendar.DAY_OF_MONTH, 1);
                    // Epoch milliseconds become int seconds, for example 1,700,000,000,000 ms
                    // becomes 1,700,000,000.
                    Time after = new Time(Long.valueOf(startTime.getTimeInMillis() / 1000L).intValue());
                    Time before = new Time(Long.valueOf(endTime.getTimeInMillis() / 1000L).intValue());
                    ActivityBoxHelper.logDebug("StravaDownloadTask", "Retrieving activities from " + DateUtils.formatDate(startTime.getTimeInMillis()) + " to " + DateUtils.formatDate(endTime.getTimeInMillis()));
                    // The loop ends once a page comes back null or with 20 or fewer entries.
                    boolean next = true;
                    while (next) {
                        // 21 are requested for a page of 20; the extra one marks that more remain
                        List<Activity> activityList = (List<Activity>) StravaAPI.execute(((Config) activityApi.config).getRetrofit().create(ActivityRest.class)
                                .getMyActivities(before, after, null, 21));
                        next = false;
                        if (activityList != null) {
                            if (activityList.size() > 20) {
                                next = true;
                            }
                            if (next) {
                                // The extra entry's start time becomes the new lower bound and the
                                // entry is dropped from this page, so the next request begins
                                // there while before stays fixed; a page of 21 thus processes 20.
                                after = new Time(Long.valueOf(activityList.get(activityList.size() - 1).getStartDate().getTime() / 1000L).intValue());
                                activityList.remove(activityList.size() - 1);
                            }
                            for (Activity activity : activityList) {
                                downloadActivity(activity, activityApi, streamsApi);
                            }
                        }
                    }
                } else {
                    // Single mode returns the full activity, which replaces the stub.
                    this.activity = downloadActivity(this.activity, activityApi, streamsApi);
                }
                // Published only when at least one activity was handled.
                if (this.downloadedCount > 0) {
                    publishProgress("FINISHED", null);
                }
            } catch (Exception e) {
                this.error = e;
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        } catch (Exception e) {
            this.error = e;
            return Boolean.valueOf(false);
        }
    }

    /**
     * Every step is wrapped, so a failure while the screen is closing is only logged.
     */
    public final void showResult(Boolean aBoolean) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismissProgress();
            }
            if (this.activityRef.get() != null) {
                if (aBoolean) {
                    if ((this.activityRef.get() instanceof Activity_Activities)) {
                        if (this.openPowerProfile) {
                            Intent intent = new Intent((Context) this.activityRef.get(), Activity_PowerProfile.class);
                            // Reads this.activity, which only the single-activity path fills with
                            // a fetched activity.
                            intent.putExtra("WORKOUT", StravaHelper.getSharedInstance().activityStartKey(this.activity));
                            intent.putExtra("NAME", this.activity.getName());
                            ((BaseActivity) this.activityRef.get()).startActivity(intent);
                        } else {
                            // This title dialog appears on every success here; the count dialog,
                            // statistics task and list reload follow only when something was
                            // handled.
                            DialogHelper.showInfoDialog((android.app.Activity) this.activityRef.get(), ((BaseActivity) this.activityRef.get()).getString(R.string.task_sync_downloaded_title));
                            if (this.downloadedCount > 0) {
                                DialogHelper.showInfoDialog((android.app.Activity) this.activityRef.get(), ((BaseActivity) this.activityRef.get()).getString(R.string.task_sync_downloaded_notification, new Object[]{Integer.valueOf(this.downloadedCount)}));
                                // In forceSync mode the statistics task is built without a screen
                                // reference.
                                UpdateStatisticsTask statisticsTask = this.forceSync ? new UpdateStatisticsTask() : new UpdateStatisticsTask(new WeakReference((BaseActivity) this.activityRef.get()));
                                statisticsTask.execute2(new String[0]);
                                ((Activity_Activities) this.activityRef.get()).reloadAdapter();
                                Vin.resumeReady = true;
                            }
                        }
                    } else if ((this.activityRef.get() instanceof Activity_Settings) || (this.activityRef.get() instanceof Activity_Notification)) {
                        // Settings and notification screens arrive here with the early true from
                        // download and ask StravaHelper for a sync using the stored offset.
                        StravaHelper.getSharedInstance().requestSync((Context) this.activityRef.get(), PreferencesHelper.getInstance().getStravaActivitiesSyncOffset());
                    }
                } else {
                    // The error message is compared as a status-code string; anything unmatched
                    // falls through to the generic integration dialog.
                    if ("404".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showErrorDialog(((BaseActivity) this.activityRef.get()), ((BaseActivity) this.activityRef.get()).getString(R.string.activities_sync_not_found));
                    } else if ("401".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showErrorDialog(((BaseActivity) this.activityRef.get()), ((BaseActivity) this.activityRef.get()).getString(R.string.error_strava_401));
                    } else if ("400".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showErrorDialog(((BaseActivity) this.activityRef.get()), ((BaseActivity) this.activityRef.get()).getString(R.string.error_basic_auth_invalid));
                    } else if ("429".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showErrorDialog(((BaseActivity) this.activityRef.get()), ((BaseActivity) this.activityRef.get()).getString(R.string.auth_error_too_many_requests));
                    } else if ("1400".equalsIgnoreCase(this.error.getMessage())) {
                        DialogHelper.showErrorDialog(((BaseActivity) this.activityRef.get()), ((BaseActivity) this.activityRef.get()).getString(R.string.error_connection_auth, new Object[]{"Strava"}));
                    } else {
                        DialogHelper.showErrorDialog(((BaseActivity) this.activityRef.get()), ((BaseActivity) this.activityRef.get()).getString(R.string.error_generic_integration, new Object[]{"Strava"}));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DownloadFiles", "Update error! " + e.getMessage());
        }
    }

    /**
     * Fetches the full activity by the summary's ID, exports it with its streams unless it is
     * skipped as a duplicate, and returns the full activity.
     */
    public final Activity downloadActivity(Activity activityResp, ActivityRepository activityApi, ActivityRepository streamsApi) {
        publishProgress("DOWNLOADING", activityResp.getName());
        Activity activity = activityApi.getActivityById(activityResp.getID()).execute();
        // When filterDuplicates returns true, the else branch logs that the file exists and skips
        // the stream fetch; forceSync overrides that and exports anyway.
        if (!FileHandler.getInstance().filterDuplicates(activity, false) || this.forceSync) {
            ActivityBoxHelper.logWarning("StravaDownloadTask", "forceSync is " + this.forceSync);
            ActivityStreamSource streams = streamsApi.getStreamSource(activity.getID());
            publishProgress("PROCESING", activity.getName());
            StravaHelper.getSharedInstance().exportActivityToFit(this.activityRef, activity, streams);
            this.downloadedCount++;
        } else {
            ActivityBoxHelper.logDebug("StravaDownloadTask", "File with " + activity.getExternalID() + " exists. Skip update data.");
            // Skipped activities are counted too, so downloadedCount is the number handled, not
            // only the number exported.
            this.downloadedCount++;
        }
        return activity;
    }

}
