/*
 * A background task that looks up, on the Intervals API, the remote activity matching a local
 * recording, then opens it in the browser. doWork reads the user's Intervals token and id, fetches
 * the activities in a two-day window starting on the recording's day, and stores the first match
 * in intervalsActivityId; any failure is kept in error. onResult hands doWork's Boolean to
 * handleResult, which reads intervalsActivityId and error as doWork left them. It dismisses the
 * progress dialog that onPreExecute showed and then opens the match and saves its id on the local
 * ActivityBox, or shows an info dialog.
 */
package unnamed;

import retrofit2.Retrofit;

import android.net.Uri;
import android.text.TextUtils;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import es.zalreto.xproject.R;

public final class IntervalsDetailTask extends VinBaseTask {
    /**
     * Held weakly so the pending task does not keep the screen alive; handleResult gets null once
     * the activity is collected and then skips all UI work.
     */
    public final WeakReference activityRef;
    /**
     * Set only by doWork, and only when a token exists and no exception is thrown; null means no
     * match and makes doWork return false.
     */
    public String intervalsActivityId;
    /**
     * Passed to findActivityByFileName, so it must be the local record's file name for the
     * Intervals id to be saved.
     */
    public final String localId;
    public final Long stravaId;
    /**
     * Used both for the query window and for exact millisecond comparison against each remote
     * start date.
     */
    public final long startTimeMillis;
    public final Long externalId;

    public IntervalsDetailTask(WeakReference activityRef, Long externalId, Long stravaId, long startTimeMillis, String localId) {
        super((BaseActivity) activityRef.get());
        this.activityRef = activityRef;
        this.externalId = externalId;
        this.stravaId = stravaId;
        this.localId = localId;
        this.startTimeMillis = startTimeMillis;
    }

    /**
     * Per item, the checks run in order: external id, then Strava id, then start time, and the
     * first item in list order that passes any check wins. The ids compare as strings, so
     * externalId 42 matches only an external_id of exactly "42". For example, if item one has no
     * matching ids but the same start time and item two matches by external id, item one is
     * returned. A null or empty list returns null.
     */
    public final String findMatchingActivityId(List list) {
        try {
            if (list == null || list.isEmpty()) {
                return null;
            }
            for (Object item : list) {
                IntervalsActivity intervalsActivity = (IntervalsActivity) item;
                try {
                    Long externalId = this.externalId;
                    if (externalId == null || !String.valueOf(externalId).equals(intervalsActivity.getExternal_id())) {
                        Long stravaId = this.stravaId;
                        if (stravaId != null && String.valueOf(stravaId).equals(intervalsActivity.getStrava_id())) {
                            intervalsActivity.getId();
                            return intervalsActivity.getId();
                        }
                        // Start times must be equal to the millisecond, against either the local
                        // or the plain start date; a recording one second off does not match.
                        long timeInMillis = intervalsActivity.getStart_date_local().getTimeInMillis();
                        long startTime = this.startTimeMillis;
                        if (startTime == timeInMillis || startTime == intervalsActivity.getStart_date().getTimeInMillis()) {
                            intervalsActivity.getId();
                            return intervalsActivity.getId();
                        }
                    } else {
                        intervalsActivity.getId();
                        return intervalsActivity.getId();
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logError("IntervalsDetailTask", "error while inspect activity " + e);
                }
            }
            return null;
        } catch (Exception e) {
            ErrorReporter.report(e, "Unable to get IntervalsId ByExternalId ", "IntervalsDetailTask");
            return null;
        }
    }

    @Override
    public final void onResult(Object result) {
        handleResult((Boolean) result);
    }

    @Override
    public final void onPreExecute() {
        TaggedValue3 progressDialog = this.host;
        if (progressDialog != null) {
            progressDialog.showProgressById(R.string.intervals_detail_task_progress_by_id);
        }
    }

    @Override
    public final boolean doWork(String[] strArr) {
        boolean found = false;
        long startTime = this.startTimeMillis;
        try {
            DateUtils.formatDate("yyyy/MM/dd", DateUtils.toCalendar(startTime));
            // With an empty or missing token no request is made, so intervalsActivityId stays null
            // and error stays unset; handleResult then takes its last branch.
            if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getUser().getIntervalsToken())) {
                String intervalsToken = PreferencesHelper.getInstance().getUser().getIntervalsToken();
                Retrofit client = HttpClientFactory.create(false, new IntervalsAuthInterceptor(intervalsToken));
                Calendar calendar = DateUtils.toCalendar(startTime);
                IntervalsActivityRest rest = (IntervalsActivityRest) client.create(IntervalsActivityRest.class);
                String intervalsId = PreferencesHelper.getInstance().getUser().getIntervalsId();
                // The query spans from the recording's day to the next day, so an activity listed
                // under either date can be found; add mutates calendar, so the upper bound is
                // formatted afterwards.
                String from = DateUtils.formatDate("yyyy-MM-dd", calendar);
                calendar.add(Calendar.DATE, 1);
                this.intervalsActivityId = findMatchingActivityId((List) ResponseUnwrapper.unwrap(rest.activities(intervalsId, from, DateUtils.formatDate("yyyy-MM-dd", calendar))));
            }
        } catch (Exception e) {
            // The exception is kept for handleResult, which appends it to the "not yet uploaded"
            // message.
            this.error = e;
        }
        if (this.intervalsActivityId != null) {
            found = true;
        }
        return found;
    }

    @Override
    public final void handleResult(Boolean bool) {
        try {
            // Fetched before the try body does anything else, so every later branch works on the
            // same reference.
            BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
            ActivityBoxHelper.logDebug("IntervalsDetailTask", "onPostExecute " + bool);
            TaggedValue3 progressDialog = this.host;
            if (progressDialog != null) {
                progressDialog.dismissProgress();
            }
            // A null or finishing activity gets no dialog or browser intent, but the progress
            // dialog has already been dismissed above.
            if (baseActivity != null && !baseActivity.isFinishing()) {
                if (bool.booleanValue()) {
                    // The URL is the url_intervals string with the id appended.
                    baseActivity.openUri(Uri.parse(baseActivity.getString(R.string.url_intervals) + this.intervalsActivityId));
                    // The id is written back only if a local record with this file name exists;
                    // the list reload happens only on the Activity_Activities screen.
                    ActivityBox findActivityByFileName = ActivityBoxHelper.findActivityByFileName(this.localId);
                    if (findActivityByFileName != null) {
                        ActivityBoxUpdater.updateIntervalsId(findActivityByFileName, this.intervalsActivityId);
                        if (baseActivity instanceof Activity_Activities) {
                            ((Activity_Activities) baseActivity).reloadAdapter();
                        }
                    }
                } else if (error != null) {
                    DialogHelper.showInfoDialog(baseActivity, baseActivity.getString(R.string.progress_activity_not_yet_uploaded) + error);
                } else {
                    DialogHelper.showInfoDialog(baseActivity, baseActivity.getString(R.string.progress_activity_might_not_yet_uploaded));
                    baseActivity.openUri(Uri.parse(baseActivity.getString(R.string.url_intervals_dashboard, PreferencesHelper.getInstance().getUser().getIntervalsId())));
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, e, "onPostExecute ", "IntervalsDetailTask");
        }
    }
}
