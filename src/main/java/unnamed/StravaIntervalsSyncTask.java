/*
 * Imports workouts for the signed-in user, first from Intervals.icu and then from Strava, each
 * only when the user is signed into that service. Both imports add their counts to processedCount.
 * handleResult reads processedCount after doWork finishes, so it must run second. A lastSyncTime
 * of 0 makes each service fall back to its own stored resume point. Failures inside either import
 * are logged and reported rather than propagated, so doWork's true result does not signal that
 * syncing succeeded.
 */
package unnamed;

import retrofit2.Retrofit;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.teldarix.stravazpot.athlete.api.AthleteAPI;
import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.StravaAPI;
import com.teldarix.stravazpot.common.api.StravaConfig;
import com.teldarix.stravazpot.common.model.Time;

import es.zalreto.xproject.R;
import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.strava.activity.model.Activity;
import es.zalreto.xproject.strava.activity.rest.ActivityRest;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class StravaIntervalsSyncTask extends VinBaseTask {

    /**
     * Start point in epoch milliseconds; 0 means each service uses its own stored last-sync value.
     */
    public final long lastSyncTime;
    public final Context context;
    public final ContentProviderClient providerClient;
    public final ContentValues statusValues;
    /**
     * Running total of activities imported by both services; only a value above zero makes
     * handleResult post a status message.
     */
    public int processedCount;

    public StravaIntervalsSyncTask(Context context, ContentProviderClient providerClient, ContentValues statusValues, long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        this.context = context;
        this.providerClient = providerClient;
        this.statusValues = statusValues;
        this.processedCount = 0;
    }

    @Override
    public final boolean doWork(String... args) {
        // The Intervals branch never modifies timeAfter, while the Strava branch may overwrite it.
        // Running Intervals first therefore means it always sees the caller's original value.
        long timeAfter = this.lastSyncTime;

        if (PreferencesHelper.getInstance().isIntervalsSigned()) {
            ActivityBoxHelper.logInfo("VinBaseTask", " INTERVALS processing... " + timeAfter);
            ActivityBoxHelper.logInfo("StravaSyncAdapter", " intervalsProcess");
            int imported = 0;
            try {
                String intervalsToken = PreferencesHelper.getInstance().getUser().getIntervalsToken();
                // The outer try covers building the client from the stored token. The inner try
                // covers fetching and importing, so failures from each stage are reported through
                // different reporters.
                Retrofit httpClient = HttpClientFactory.create(false, new IntervalsAuthInterceptor(intervalsToken));
                IntervalsApiClient client = new IntervalsApiClient(new RetrofitBuilder(httpClient));
                try {
                    long lastRefresh;
                    // With no explicit start, the stored last refresh time recorded for
                    // "Intervals.icu" is used.
                    if (timeAfter == 0L) {
                        lastRefresh = FavoritesHelper.getInstance().getLastRefresh("Intervals.icu");
                    } else {
                        lastRefresh = timeAfter;
                    }
                    ActivityBoxHelper.logDebug("StravaSyncAdapter", "IntervalsHelper.lastActivityTime " + DateUtils.formatDate(lastRefresh));
                    Calendar from = DateUtils.toCalendar(lastRefresh);
                    Calendar now = Calendar.getInstance();
                    // Limit how far back activities are requested
                    if (DateUtils.daysBetween(from, now) > 90L) {
                        // Reached only when the gap is over 90 days: the window restarts from now
                        // and reaches back 270 days for premium users and 90 days otherwise. For
                        // example, a last refresh 200 days ago gives a start 90 days ago for a
                        // regular user and 270 days ago for a premium one.
                        from = (Calendar) now.clone();
                        if (PreferencesHelper.getInstance().isPremiumOrBeer()) {
                            from.add(Calendar.DATE, -270);
                        } else {
                            from.add(Calendar.DATE, -90);
                        }
                    }
                    ActivityBoxHelper.logDebug("StravaSyncAdapter",
                            "Retrieving activities from " + DateUtils.formatDate(from.getTimeInMillis()) + " to "
                            + DateUtils.formatDate(now.getTimeInMillis()));
                    // The range is sent as yyyy-MM-dd strings, so only whole days are requested.
                    // Each returned activity goes to importIntervalsActivity, and its return value
                    // is added to imported.
                    Iterator iterator = ((List) StravaAPI.execute(((IntervalsActivityRest) client.create(IntervalsActivityRest.class))
                            .activities(PreferencesHelper.getInstance().getUser().getIntervalsId(),
                            DateUtils.format("yyyy-MM-dd", from), DateUtils.format("yyyy-MM-dd", now)))).iterator();
                    while (iterator.hasNext()) {
                        imported += StravaSyncAdapter.importIntervalsActivity((IntervalsActivity) iterator.next(), client);
                    }
                    // The refresh time is stored only after every activity has been imported
                    // without an exception. After a failure the old point stays, so the next run
                    // requests the same window again.
                    FavoritesHelper.getInstance().setLastRefresh("Intervals.icu");
                } catch (Exception e) {
                    ActivityBoxHelper.logError("StravaSyncAdapter", "intervalsProcess exception " + e);
                    ErrorReporter2.getInstance().report(e);
                }
            } catch (Exception e) {
                ErrorReporter.report(e, e, "intervalsProcess exception ", "StravaSyncAdapter");
            }
            // Counts from activities imported before an exception are still kept.
            this.processedCount += imported;
            ActivityBoxHelper.logInfo("VinBaseTask", " INTERVALS done ");
        }

        if (PreferencesHelper.getInstance().isStravaSigned()) {
            ActivityBoxHelper.logInfo("VinBaseTask", " STRAVA processing... " + timeAfter);
            int imported = 0;
            try {
                ActivityBoxHelper.logInfo("StravaSyncAdapter", " STATUS_RUNNING");
                StravaConfigBuilder builder = StravaClientFactory.createOptions();
                builder.disabled = true;
                StravaClientFactory provider = builder.build();
                ActivityBoxHelper.logInfo("StravaSyncAdapter", " stravaConfig");
                StravaConfig config = provider.buildStravaConfig();
                ActivityBoxHelper.logInfo("StravaSyncAdapter", " activityAPI");
                User user = PreferencesHelper.getInstance().getUser();
                ActivityBoxHelper.logInfo("StravaSyncAdapter", " USER " + user.getName());
                // A Strava id of 0 is treated as not yet known: the current athlete is fetched and
                // the stored user is re-read with an update listener. Failure here is only logged,
                // and the import continues.
                if (user.getStravaId() == 0L) {
                    try {
                        ActivityBoxHelper.logInfo("StravaSyncAdapter", "get strava athlete id data ");
                        user.setStravaId(new AthleteAPI(config).retrieveCurrentAthlete().execute().getID());
                        DatabaseHandler repository = DatabaseHandler.getInstance();
                        User currentUser = PreferencesHelper.getInstance().getUser();
                        repository.readUser(currentUser.getUuid(), new UserUpdateListener(repository, currentUser, 5), null, null);
                        ActivityBoxHelper.logInfo("StravaSyncAdapter", "user updated ");
                    } catch (Exception e) {
                        ActivityBoxHelper.logError("StravaSyncAdapter", "unable to update athlete id data " + e);
                    }
                }
                // Both repositories share one config. activityApi also supplies the Retrofit used
                // for listing, and both are passed to processActivities.
                ActivityRepository activityApi = new ActivityRepository(config);
                ActivityRepository importApi = new ActivityRepository(config);
                // With no explicit start, the sync resumes one millisecond after the last stored
                // activity time so that activity is not asked for again. If nothing was ever
                // stored, the configured sync offset is used instead.
                if (timeAfter == 0L) {
                    long stravaLastActivityUpdated = FavoritesHelper.getInstance().getStravaLastActivityUpdated();
                    ActivityBoxHelper.logInfo("StravaSyncAdapter", " getStravaLastActivityUpdated " + stravaLastActivityUpdated);
                    if (stravaLastActivityUpdated == 0L) {
                        timeAfter = PreferencesHelper.getInstance().getStravaActivitiesSyncOffset();
                        ActivityBoxHelper.logInfo("StravaSyncAdapter", " getStravaActivitiesSyncOffset " + timeAfter);
                    } else {
                        timeAfter = stravaLastActivityUpdated + 1L;
                    }
                }
                // A start in the future resets the stored last-updated time to now, but timeAfter
                // keeps its value for this run.
                if (timeAfter > Calendar.getInstance().getTimeInMillis()) {
                    ActivityBoxHelper.logInfo("StravaSyncAdapter", " time in future ");
                    FavoritesHelper.getInstance().setStravaLastActivityUpdated(Calendar.getInstance().getTimeInMillis());
                }
                Calendar calendar = DateUtils.toCalendar(timeAfter);
                // The Strava Time takes whole epoch seconds as an int, so milliseconds are divided
                // by 1000 and truncated; 1000000000999 ms becomes 1000000000 s.
                Time time = new Time(Long.valueOf(calendar.getTimeInMillis() / 1000L).intValue());
                ActivityBoxHelper.logInfo("StravaSyncAdapter", " timeAfter " + timeAfter);
                ActivityBoxHelper.logInfo("StravaSyncAdapter",
                        " int timeAfter " + Long.valueOf(calendar.getTimeInMillis() / 1000L).intValue());
                // Paging continues only while the signed-in uid still equals this user's uuid.
                // Signing out or switching accounts during the sync therefore stops further
                // requests.
                boolean more = true;
                // Pages of 21 are requested; the extra activity marks the start of the next page
                while (more && AuthHelper.getCurrentUserUid() != null && AuthHelper.getCurrentUserUid().equals(user.getUuid())) {
                    ActivityBoxHelper.logInfo("StravaSyncAdapter", "Calendar timeAfter: " + DateUtils.formatDate(timeAfter));
                    List list = (List) StravaAPI.execute(((ActivityRest) ((Config) activityApi.config).getRetrofit().create(ActivityRest.class))
                            .getMyActivities(null, time, null, 21));
                    // A full page of 21 means more remain. The last activity's start time becomes
                    // the next request's after-time, and that activity is removed, leaving 20 to
                    // import. A page of 15 is imported whole and ends the loop.
                    more = list.size() > 20;
                    ActivityBoxHelper.logInfo("StravaSyncAdapter", "more " + more + ": " + list.size());
                    if (more) {
                        timeAfter = ((Activity) list.get(list.size() - 1)).getStartDate().getTime();
                        time = new Time(Long.valueOf(timeAfter / 1000L).intValue());
                        ActivityBoxHelper.logInfo("StravaSyncAdapter", "New Calendar timeAfter: " + DateUtils.format("yyyy/MM/dd", DateUtils.toCalendar(timeAfter)));
                        list.remove(list.size() - 1);
                    }
                    // The account is checked again after the network call, so a page fetched just
                    // before sign-out is not imported.
                    if (AuthHelper.getCurrentUserUid() != null && AuthHelper.getCurrentUserUid().equals(user.getUuid())) {
                        imported += StravaSyncAdapter.processActivities(importApi, activityApi, list);
                    }
                    ActivityBoxHelper.logInfo("StravaSyncAdapter", "counter: " + imported);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e, "error strava process ", "StravaSyncAdapter");
            }
            // As with Intervals, activities counted before an exception are kept.
            this.processedCount += imported;
            ActivityBoxHelper.logInfo("VinBaseTask", " STRAVA done ");
        }
        return true;
    }

    /**
     * The value is the Boolean produced by doWork.
     */
    @Override
    public final void onResult(Object res) {
        handleResult((Boolean) res);
    }

    @Override
    public final void handleResult(final Boolean result) {
        if (this.processedCount > 0) {
            try {
                // The imported count is formatted into the localised message, both for the log and
                // for the MESSAGE value.
                ActivityBoxHelper.logInfo("VinBaseTask", "to provider: " + String.format(context.getString(R.string.msg_workout_imported), processedCount));
                this.statusValues.put("STATUS", "FINISHED");
                this.statusValues.put("MESSAGE",
                        String.format(context.getString(R.string.msg_workout_imported), processedCount)
                );
                Uri token = StravaContentProvider.buildStravaUri(context);
                // A RemoteException from the insert is only reported, so the statistics update
                // below still runs.
                providerClient.insert(token, statusValues);

            } catch (RemoteException e) {
                ErrorReporter2.getInstance().report(e);
            }
        }
        ActivityBoxHelper.logInfo("VinBaseTask", "updateStatistics " + this.processedCount);
        UpdateStatisticsTask.startUpdate();
        ActivityBoxHelper.logInfo("VinBaseTask", " STATUS_FINISHED");
    }

}
