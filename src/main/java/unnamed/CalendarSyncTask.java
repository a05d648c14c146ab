package unnamed;

import android.os.AsyncTask;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PlanFilter;

/**
 * The plans' sync with the signed-in user's Google Calendar (the ".googleCalendar" export format, both
 * calendar scopes granted). The Google Calendar service is a server that no served client reaches here, so
 * the sync does not take place and the user is told so when the task ends.
 */
public final class CalendarSyncTask extends AsyncTask<Void, Void, Boolean> {
    public final Activity_PlanFilter filter;

    public CalendarSyncTask(Activity_PlanFilter filter) {
        this.filter = filter;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ActivityBoxHelper.logDebug("CalendarSyncTask", "no Google Calendar service to sync with");
        return false;
    }

    @Override
    protected void onPostExecute(Boolean synced) {
        if (!synced && !filter.isFinishing()) {
            DialogHelper.showMessage(filter, filter.getString(R.string.an_error_occurred));
        }
    }
}
