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

/**
 * Finds the remote activity that matches a local one and opens it. The activity is held weakly so
 * the task does not keep it alive.
 */
public final class IntervalsDetailTask extends VinBaseTask {
    public final WeakReference activityRef;
    public String intervalsActivityId;
    public final String localId;
    public final Long stravaId;
    public final long startTimeMillis;
    public final Long externalId;

    public IntervalsDetailTask(WeakReference weakReference, Long l, Long l2, long j, String str) {
        super((BaseActivity) weakReference.get());
        this.activityRef = weakReference;
        this.externalId = l;
        this.stravaId = l2;
        this.localId = str;
        this.startTimeMillis = j;
    }

    /**
     * Per item, the order of checks is: external id, then the other id, then the start time
     * against local or plain start. The first matching item in list order wins. An item that
     * throws is logged and skipped. A null or empty list gives null.
     */
    public final String findMatchingActivityId(List list) {
        try {
            if (list == null || list.isEmpty()) {
                return null;
            }
            for (Object item : list) {
                IntervalsActivity intervalsActivity = (IntervalsActivity) item;
                try {
                    Long l = this.externalId;
                    if (l == null || !String.valueOf(l).equals(intervalsActivity.getExternal_id())) {
                        Long l2 = this.stravaId;
                        if (l2 != null && String.valueOf(l2).equals(intervalsActivity.getStrava_id())) {
                            intervalsActivity.getId();
                            return intervalsActivity.getId();
                        }
                        long timeInMillis = intervalsActivity.getStart_date_local().getTimeInMillis();
                        long j = this.startTimeMillis;
                        if (j == timeInMillis || j == intervalsActivity.getStart_date().getTimeInMillis()) {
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
        } catch (Exception e2) {
            ErrorReporter.report(e2, "Unable to get IntervalsId ByExternalId ", "IntervalsDetailTask");
            return null;
        }
    }

    @Override
    public final void onResult(Object obj) {
        handleResult((Boolean) obj);
    }

    @Override
    public final void onPreExecute() {
        TaggedValue3 progressDialog2 = this.host;
        if (progressDialog2 != null) {
            progressDialog2.showProgressById(2131953012);
        }
    }

    @Override
    public final boolean doWork(String[] strArr) {
        boolean z = false;
        long j = this.startTimeMillis;
        try {
            DateUtils.formatDate("yyyy/MM/dd", DateUtils.toCalendar(j));
            if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getUser().getIntervalsToken())) {
                String intervalsToken = PreferencesHelper.getInstance().getUser().getIntervalsToken();
                Retrofit client = HttpClientFactory.create(false, new AuthInterceptor2(intervalsToken));
                Calendar calendar = DateUtils.toCalendar(j);
                IntervalsActivityRest rest = (IntervalsActivityRest) client.create(IntervalsActivityRest.class);
                String intervalsId = PreferencesHelper.getInstance().getUser().getIntervalsId();
                // The query window runs from the start date to the next day, so a start on day D
                // asks for D to D+1.
                String from = DateUtils.formatDate("yyyy-MM-dd", calendar);
                calendar.add(Calendar.DATE, 1);
                this.intervalsActivityId = findMatchingActivityId((List) ResponseUnwrapper.unwrap(rest.activities(intervalsId, from, DateUtils.formatDate("yyyy-MM-dd", calendar))));
            }
        } catch (Exception e) {
            this.error = e;
        }
        if (this.intervalsActivityId != null) {
            z = true;
        }
        return z;
    }

    @Override
    public final void handleResult(Boolean bool) {
        // The progress dialog is dismissed even if the activity is gone. UI is shown only while
        // the activity is alive and not finishing.
        try {
            BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
            ActivityBoxHelper.logDebug("IntervalsDetailTask", "onPostExecute " + bool);
            TaggedValue3 progressDialog2 = this.host;
            if (progressDialog2 != null) {
                progressDialog2.dismissProgress();
            }
            if (baseActivity != null && !baseActivity.isFinishing()) {
                if (bool.booleanValue()) {
                    baseActivity.openUri(Uri.parse(baseActivity.getString(R.string.url_intervals) + this.intervalsActivityId));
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
