/*
 * Sync adapter that, on each sync request, applies a thirty-minute throttle and checks that the
 * signed-in user matches the user passed in the extras. It then either marks the sync finished in
 * the content provider or starts a cloud update with a callback. Instance fields count runs and
 * record the last run time, while the user id is a static field shared by every instance. Two
 * static helpers work per activity: one exports fetched activities that lack a local json file,
 * the other links or downloads a given activity. Both log errors from their work and return how
 * many activities succeeded.
 */
package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.strava.activity.model.Activity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public final class StravaSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String LOG_TAG = "StravaSyncAdapter";
    /**
     * 1000 × 60 × 30 = 1,800,000 ms, which is thirty minutes. It is used both as the gap between
     * syncs and as the warm-up window after construction.
     */
    private static final long MIN_SYNC_INTERVAL = (1000 * 60) * 30;
    /**
     * Set at the start of each onPerformSync and cleared in onSyncCanceled; it appears in the log
     * lines.
     */
    public boolean syncing;
    /**
     * Incremented on every onPerformSync, including runs that are then throttled. A value of 1
     * marks the first run, and onSyncCanceled resets it to 0 so the next run counts as the first
     * again.
     */
    public int syncCount;
    /**
     * Zero means no run has completed the user checks yet. It is set to the current time after
     * every run that passes them with a signed-in user, whether that run skipped or started the
     * cloud update.
     */
    public long lastSyncTime;
    /**
     * Static, so all adapter instances share it. It is overwritten from the extras at the start of
     * each run and cleared on cancel.
     */
    public static String currentUserId;
    /**
     * Construction time in milliseconds. Non-immediate runs are skipped until lastSyncTime is at
     * least this time plus the interval.
     */
    public final long startTime;

    public StravaSyncAdapter(Context context) {
        // The true argument is the autoInitialize flag of AbstractThreadedSyncAdapter.
        super(context, true);
        ActivityBoxHelper.logInfo(LOG_TAG, " constructor");
        ActivityBoxHelper.logInfo(LOG_TAG, " validateSession");
        // The preference and file singletons get the context here, before any sync or export uses
        // them.
        PreferencesHelper.getInstance().init(context);
        FileHandler.getInstance().init(context);
        ActivityBoxHelper.logInfo(LOG_TAG, " started " + syncing);
        lastSyncTime = 0;
        startTime = Calendar.getInstance().getTimeInMillis();
        ActivityBoxHelper.logInfo(LOG_TAG, " started " + syncing);
    }

    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {

        ActivityBoxHelper.logInfo(LOG_TAG, " onPerformSync " + ++syncCount);
        ActivityBoxHelper.logInfo(LOG_TAG, " started " + syncing);
        syncing = true;
        // Null when the extras have no "TAG_UUID"; the signed-in uid is then adopted below.
        currentUserId = extras.getString("TAG_UUID");
        ActivityBoxHelper.logWarning(LOG_TAG, "user auth:  " + PreferencesHelper.getInstance().getUuidOfuscated(AuthHelper.getCurrentUserUid()));
        ActivityBoxHelper.logWarning(LOG_TAG, "user launcher:  " + currentUserId);
        long timeAgo = DateUtils.now() - MIN_SYNC_INTERVAL;
        boolean inmediate = extras.getBoolean("STRAVASYNC_INMEDIATE");
        ActivityBoxHelper.logInfo(LOG_TAG, " Sync inmediate " +inmediate);
        // An immediate request bypasses the throttle. Otherwise, a run 10 minutes after the last
        // one finds lastSyncTime later than now minus 30 minutes and returns without changing
        // lastSyncTime.
        if (!inmediate) {
            if (lastSyncTime > timeAgo) {
                ActivityBoxHelper.logInfo(LOG_TAG, " Sync at " + DateUtils.formatDateTime(lastSyncTime));
                ActivityBoxHelper.logInfo(LOG_TAG, " min interval not expired. Deny new sync up to " + DateUtils.formatDateTime(lastSyncTime + MIN_SYNC_INTERVAL));
                return;
            }
        }

        // When the extras name a user, a signed-out state or a different signed-in uid ends the
        // run without updating lastSyncTime.
        if (currentUserId == null) {
            currentUserId = AuthHelper.getCurrentUserUid();
        } else {
            String current = AuthHelper.getCurrentUserUid();
            if (current==null || !current.equals(currentUserId)) {
                ActivityBoxHelper.logWarning(LOG_TAG, "not same user, cancel sync.");
                return;
            }
        }
        // With no signed-in uid the run only logs an error and leaves lastSyncTime unchanged.
        if (AuthHelper.getCurrentUserUid()!=null) {
            currentUserId = AuthHelper.getCurrentUserUid();
            // Startup trace: built at T, the run at T+1 min is the first and is skipped, setting
            // lastSyncTime to T+1. The run at T+31 is skipped because T+1 is before T+30. The run
            // at T+61 sees T+31 and starts the update.
            if (!inmediate && (syncCount==1 || lastSyncTime < (startTime + MIN_SYNC_INTERVAL) )) {
                ActivityBoxHelper.logDebug(LOG_TAG, " first cycle or starting -> skip");
                try {
                    // The skip path writes STATUS=FINISHED to the provider URI. A RemoteException
                    // is only logged.
                    Uri startUri = StravaContentProvider.buildStravaUri(getContext());
                    ContentValues values = new ContentValues();
                    values.put("STATUS", "FINISHED");
                    provider.insert(startUri, values);
                } catch (RemoteException e) {
                    ActivityBoxHelper.logError(LOG_TAG, "error perfomrSync " + e);
                }
            } else {
                // The update runs asynchronously; the callback gets this adapter, the user, the
                // extras and the provider to finish the sync.
                CloudSyncCallback callback = new CloudSyncCallback(this, currentUserId, extras, provider, 7);
                ActivityBoxHelper.logDebug(LOG_TAG, " updateFromVinCloud");
                FirestoreDao.getActivitiesInstance().updateFromVinCloud(currentUserId, callback);
            }
            // Set after both branches, so a skipped run also restarts the throttle.
            lastSyncTime = DateUtils.now();
            ActivityBoxHelper.logInfo(LOG_TAG, " Sync at " + DateUtils.formatDateTime(lastSyncTime));
        } else {
            ActivityBoxHelper.logError(LOG_TAG, " FirebaseAuth.getUid null");
        }
    }

    @Override
    public final void onSyncCanceled() {
        super.onSyncCanceled();
        ActivityBoxHelper.logInfo(LOG_TAG, " onSyncCanceled " + syncCount);
        // Resetting the counter and the shared user id makes the next run act as a first run that
        // reads the user from the extras again.
        syncCount = 0;
        currentUserId = null;
        ActivityBoxHelper.logInfo(LOG_TAG, " started " + syncing);
        syncing = false;
    }

    // Exports every activity whose json file is missing; returns how many were exported.
    public static int processActivities(ActivityRepository sourceRepository,ActivityRepository activityRepository,
                                        List<Activity> theActivities) {
        ActivityBoxHelper.logInfo(LOG_TAG, "processActivities: " + theActivities.size());
        int numImported=0;
        // A failure for one activity, its detail fetch included, is logged with its stack and the
        // loop continues. Only exports that return normally are counted.
        for (Activity theActivity: theActivities) {
            ActivityBoxHelper.logInfo(LOG_TAG, " theActivity " + theActivity.getID() + ": " + theActivity.getName());
            try {
                // Details are fetched from activityRepository by id, while the streams for the
                // export come from sourceRepository below.
                ActivityRepository.ActivityRequest streamSource = activityRepository.getActivityById(theActivity.getID());
                Activity detailedActivity = streamSource.execute();
                ActivityBoxHelper.logInfo(LOG_TAG, "filehandler: " + detailedActivity.getExternalID());
                // The duplicate filter is checked before the json file, so a duplicate is skipped
                // even when no json file exists.
                if (FileHandler.getInstance().filterDuplicates(detailedActivity, true)) {
                    ActivityBoxHelper.logDebug(LOG_TAG, "File " + detailedActivity.getExternalID() + " exists. Download cancelled. ");
                } else {
                    // The file is named by the activity's start key; an existing file means that
                    // activity is not exported again.
                    File jsonFile = FileHandler.getInstance().getJsonFileByName(StravaHelper.activityStartKey(detailedActivity));
                    if (!jsonFile.exists()) {
                        ActivityBoxHelper.logInfo(LOG_TAG, "no existe el fichero json: "+jsonFile.getAbsolutePath());
                        ActivityBoxHelper.logInfo(LOG_TAG, "stravaProcess activity: " + detailedActivity.getName());
                        ActivityBoxHelper.logInfo(LOG_TAG, "stravaProcess file: " + detailedActivity.getExternalID());
                        ActivityBoxHelper.logInfo(LOG_TAG, "stravaProcess startDate: " + (DateUtils.formatDateTime(detailedActivity.getStartDate().getTime())));
                        ActivityBoxHelper.logInfo(LOG_TAG, "stravaProcess startDateLocal: " + (DateUtils.formatDateTime(detailedActivity.getStartDateLocal().getTime())));
                        // numImported is incremented only after this export returns; a throw skips
                        // the increment and moves on to the next activity.
                        StravaHelper.exportActivityToFit(new WeakReference<>(null), detailedActivity, sourceRepository.getStreamSource(detailedActivity.getID()));

                        numImported +=1;
                    } else {
                        ActivityBoxHelper.logInfo(LOG_TAG, "file " + jsonFile.getName() + " exists");
                    }
                }
            } catch (Exception e) {
                ActivityBoxHelper.logError(LOG_TAG, "processActivities error " + e);
                StackTraceElement[] stack = e.getStackTrace();
                for (StackTraceElement element: stack) {
                    ActivityBoxHelper.logError(LOG_TAG, element.toString());
                }
            }
        }
        return numImported;
    }


    // Returns 1 when the stored activity got its intervals id or the fit file was imported, else 0.
    public static int importIntervalsActivity(IntervalsActivity intervalsActivity, IntervalsApiClient intervalsClientHolder) {
        int results = 0;
        ActivityBoxHelper.logDebug(LOG_TAG, "intervals activity " + intervalsActivity.getName());
        // Looks for an already stored record matching the given activity.
        ActivityBox activityBox = ActivityBoxHelper.findActivityForIntervals(intervalsActivity);
        if (activityBox!=null) { // activity exists, skip
            ActivityBoxHelper.logDebug(LOG_TAG, "File with " + intervalsActivity.getId() + " exists. Skip update data.");
            // Only an empty intervalsId is filled in; a record that already has an id returns 0.
            if (TextUtils.isEmpty(activityBox.intervalsId)) {
                ActivityBoxHelper.logDebug(LOG_TAG, "updating intervalsid " +intervalsActivity.getId());
                ActivityBoxUpdater.updateIntervalsId(activityBox, intervalsActivity.getId());
                results = 1;
            }
        } else {
            try {
                ActivityBoxHelper.logDebug(LOG_TAG, "getFitFile from " + intervalsActivity.getId());
                IntervalsActivityRest intervalsActivities = intervalsClientHolder.create(IntervalsActivityRest.class);
                String athId=intervalsActivity.getId();
                GoogleSignInManager downloader = new GoogleSignInManager(athId, intervalsActivities, intervalsClientHolder);
                // The downloader is built from the activity id, the created REST service and the
                // client.
                File fitFile = downloader.downloadFitFile();
                // Only an existing file is loaded and counted. An exception anywhere in this
                // branch is logged and the method returns 0.
                if (fitFile.exists()) {
                    IntervalsDownloadTask.loadFitFromFile(fitFile, null, intervalsActivity);
                    results = 1;
                }
            } catch (Exception e) {
                ActivityBoxHelper.logError(LOG_TAG, "error downloading activity fit file " + intervalsActivity.getName() + ": " + e);
            }
        }
        return results;
    }
}
