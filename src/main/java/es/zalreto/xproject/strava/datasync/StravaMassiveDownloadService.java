/*
 * Pulls new activities from two remote sources into local storage. processIntervals lists
 * Intervals.icu activities in a date window and, through processIntervalsActivity, links or
 * downloads each one. processStrava pages through the athlete's Strava activities after a saved
 * time and passes each page to processActivities, which exports FIT files for those not yet
 * stored. Each of these methods returns how many activities it added or updated, and errors are
 * logged rather than rethrown. onStartJob only posts a TaskDispatcher to a new HandlerThread and
 * returns.
 */
package es.zalreto.xproject.strava.datasync;

import unnamed.IntervalsAuthInterceptor;

import android.app.job.JobParameters;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.teldarix.stravazpot.athlete.api.AthleteAPI;
import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.StravaConfig;
import com.teldarix.stravazpot.common.model.Time;

import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.services.VinSchedulerService;
import es.zalreto.xproject.strava.activity.model.Activity;
import es.zalreto.xproject.strava.activity.rest.ActivityRest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityBoxHelper;
import unnamed.ActivityBoxUpdater;
import unnamed.FileHandler;
import unnamed.StravaHelper;
import unnamed.ActivityRepository;
import unnamed.ActivityStreamSource;
import unnamed.AuthInterceptor;
import unnamed.DateUtils;
import unnamed.ErrorLogger;
import unnamed.IntervalsDownloadTask;
import unnamed.GoogleSignInManager;
import unnamed.HttpClientFactory;
import unnamed.IntervalsApiClient;
import unnamed.DatabaseHandler;
import com.teldarix.stravazpot.common.api.StravaAPI;
import unnamed.TaskDispatcher;
import unnamed.RetrofitBuilder;
import unnamed.AuthHelper;
import unnamed.StravaClientFactory;
import unnamed.StravaConfigBuilder;
import unnamed.UserSyncRequest;

public class StravaMassiveDownloadService extends VinSchedulerService {

  /**
   * Starting value of the counters returned by processIntervals, processStrava and
   * processActivities.
   */
  public static final int INITIAL_COUNT = 0;


  private static final String TAG = "StravaMassive";

  /**
   * A lastActivityTime of 0 means resume from the stored Intervals.icu refresh time. The request
   * window ends now, and setLastRefresh runs only after every listed activity has been processed,
   * so a failed listing leaves the stored mark as it was for the next run.
   */
  public static int processIntervals(long lastActivityTime) {

    int counter = INITIAL_COUNT;

    ActivityBoxHelper.logInfo(TAG, " intervalsProcess");

    IntervalsApiClient retrofit;
    // Any exception while building the authenticated client returns 0 before the window is
    // computed or the refresh mark is touched.
    try {
      retrofit = new IntervalsApiClient(new RetrofitBuilder(HttpClientFactory.create(false, new IntervalsAuthInterceptor(PreferencesHelper.getInstance().getUser().getIntervalsToken())
      )));
    } catch (Exception e) {
      ErrorLogger.logException(e, e, "intervalsProcess exception ", TAG);
      return counter;
    }

    try {
      if (lastActivityTime == 0) {
        lastActivityTime = FavoritesHelper.getInstance().getLastRefresh("Intervals.icu");
      }
      ActivityBoxHelper.logDebug(TAG, "IntervalsHelper.lastActivityTime " + DateUtils.formatDateTime(lastActivityTime));
      Calendar now = DateUtils.toCalendar(lastActivityTime);
      Calendar nowEnd = Calendar.getInstance();
      // Windows longer than 90 days get a new start: with a stored time 100 days ago, a free
      // user's window starts 90 days before now, so the oldest 10 days are not requested, while a
      // premium or beer user's start moves to 270 days before now.
      if (DateUtils.daysBetween(now, nowEnd) > 90) {
        now = (Calendar) nowEnd.clone();
        if (PreferencesHelper.getInstance().isPremiumOrBeer()) {
          now.add(Calendar.DATE, -270);
        } else {
          now.add(Calendar.DATE, -90);
        }
      }
      ActivityBoxHelper.logDebug(TAG, "Retrieving activities from " + DateUtils.formatDateTime(now.getTimeInMillis()) + " to " + DateUtils.formatDateTime(nowEnd.getTimeInMillis()));


      final IntervalsActivityRest intervalsActivityAPI = retrofit.create(IntervalsActivityRest.class);
      // Both ends are sent as yyyy-MM-dd, so the time of day is dropped and activities already
      // seen on the start day can come back; processIntervalsActivity treats those as existing
      // entries.
      final List<IntervalsActivity> activities = StravaAPI.execute(intervalsActivityAPI.activities(
              PreferencesHelper.getInstance().getUser().getIntervalsId(), DateUtils.formatCalendar("yyyy-MM-dd", now), DateUtils.formatCalendar("yyyy-MM-dd", nowEnd)));


      for (final IntervalsActivity activity : activities) {
        counter += processIntervalsActivity(activity, retrofit);
      }
      FavoritesHelper.getInstance().setLastRefresh("Intervals.icu");

    } catch (Exception e) {
      // The nested try keeps a failure in logging or Crashlytics reporting from escaping, so the
      // method still returns the count reached so far.
      try {
        ActivityBoxHelper.logError(TAG, "intervalsProcess exception " + e);
        FirebaseCrashlytics.getInstance().recordException(e);
      } catch (Exception e2) {
        ErrorLogger.logException(e2, e2, "intervalsProcess exception ", TAG);
      }
    }
    return counter;
  }

  /**
   * Returns 1 when an already stored match that had no Intervals id gets one attached, or when the
   * FIT file is downloaded and loaded; otherwise 0. A match that already has an id is left
   * untouched, and download errors are only logged, so one bad activity does not stop the loop in
   * processIntervals.
   */
  public static int processIntervalsActivity(IntervalsActivity theActivity, IntervalsApiClient retrofit) {
    int counter = 0;

    ActivityBoxHelper.logDebug(TAG, "intervals activity " + theActivity.getName());
    final ActivityBox activityWithExternalId = ActivityBoxHelper.findActivityForIntervals(theActivity);

    if (activityWithExternalId != null) {
      ActivityBoxHelper.logDebug(TAG, "File with " + theActivity.getId() + " exists. Skip update data.");
      if (TextUtils.isEmpty(activityWithExternalId.intervalsId)) {
        ActivityBoxHelper.logDebug(TAG, "updating intervalsid " + theActivity.getId());
        ActivityBoxUpdater.updateIntervalsId(activityWithExternalId, theActivity.getId());
        counter++;
      }
    } else {
      try {
        ActivityBoxHelper.logDebug(TAG, "getFitFile from " + theActivity.getId());
        final GoogleSignInManager googleSignInManager = new GoogleSignInManager(theActivity.getId(), retrofit.create(IntervalsActivityRest.class), retrofit);
        final File activityFile = googleSignInManager.downloadFitFile();
        // A download that leaves no file on disk is neither loaded nor counted.
        if (activityFile.exists()) {
          IntervalsDownloadTask.loadFitFromFile(activityFile, null, theActivity);
          counter++;
        }
      } catch (Exception e) {
        ActivityBoxHelper.logError(TAG, "error downloading activity fit file " + theActivity.getName() + ": " + e);
      }
    }


    return counter;
  }

  /**
   * A lastActivityTime of 0 resumes from the saved last-updated time plus one millisecond, or from
   * the configured sync offset when nothing was saved. Pages are fetched after that time until a
   * page holds 20 or fewer items or the signed-in user stops matching theUser, which isStillValid
   * checks before each fetch and before each page is processed.
   */
  public static int processStrava(long lastActivityTime) {
    int counter = INITIAL_COUNT;

    try {
      ActivityBoxHelper.logInfo(TAG, " STATUS_RUNNING");
      final StravaConfigBuilder configBuilder = StravaClientFactory.createOptions();
      configBuilder.disabled = true;
      final StravaClientFactory clientFactory = configBuilder.build();
      ActivityBoxHelper.logInfo(TAG, " stravaConfig");
      final StravaConfig stravaConfig = clientFactory.buildStravaConfig();
      ActivityBoxHelper.logInfo(TAG, " activityAPI");

      final User theUser = PreferencesHelper.getInstance().getUser();
      ActivityBoxHelper.logInfo(TAG, " USER " + theUser.getName());
      // When the user has no Strava id, the current athlete's id is fetched and set on theUser,
      // then the user record is read through DatabaseHandler with a UserSyncRequest; any failure
      // here is logged and the sync goes on.
      if (theUser.getStravaId() == 0) {
        try {
          ActivityBoxHelper.logInfo(TAG, "get strava athlete id data ");
          final AthleteAPI athleteAPI = new AthleteAPI(stravaConfig);
          theUser.setStravaId(athleteAPI.retrieveCurrentAthlete().execute().getID());
          final DatabaseHandler instance = DatabaseHandler.getInstance();
          final User currentUser = PreferencesHelper.getInstance().getUser();
          instance.readUser(currentUser.getUuid(), new UserSyncRequest(instance, currentUser, 5), null, null);
          ActivityBoxHelper.logInfo(TAG, "user updated ");
        } catch (Exception e) {
          ActivityBoxHelper.logError(TAG, "unable to update athlete id data " + e);
        }
      }

      // Both repositories share stravaConfig: activityAPI fetches details by id and supplies the
      // Retrofit for listing, streamAPI supplies stream sources for export.
      final ActivityRepository activityAPI = new ActivityRepository(stravaConfig);
      final ActivityRepository streamAPI = new ActivityRepository(stravaConfig);

      if (lastActivityTime == 0) {
        long lastActivityUpdated = FavoritesHelper.getInstance().getStravaLastActivityUpdated();
        ActivityBoxHelper.logInfo(TAG, " getStravaLastActivityUpdated " + lastActivityUpdated);
        if (lastActivityUpdated == 0) {
          long timeInMillis = PreferencesHelper.getInstance().getStravaActivitiesSyncOffset();
          ActivityBoxHelper.logInfo(TAG, " getStravaActivitiesSyncOffset " + timeInMillis);
          lastActivityTime = timeInMillis;
        } else {
          // last activity is processed
          lastActivityTime = lastActivityUpdated;
          lastActivityTime++;
        }
      }

      // Only the saved last-updated value is reset to now here; this run keeps querying from
      // lastActivityTime as it stands, and later runs that pass 0 start from the reset value.
      if (lastActivityTime > Calendar.getInstance().getTimeInMillis()) {
        ActivityBoxHelper.logInfo(TAG, " time in future ");
        FavoritesHelper.getInstance().setStravaLastActivityUpdated(Calendar.getInstance().getTimeInMillis());
      }
      // Integer division by 1000 drops the milliseconds: 1,700,000,000,123 ms gives 1,700,000,000
      // s, which fits the int the Time constructor takes.
      Calendar now = DateUtils.toCalendar(lastActivityTime);

      // Strava expects the "after" filter in epoch seconds
      Time timeAfter = new Time(Long.valueOf(now.getTimeInMillis() / 1000).intValue());


      ActivityBoxHelper.logInfo(TAG, " timeAfter " + lastActivityTime);
      ActivityBoxHelper.logInfo(TAG, " int timeAfter " + Long.valueOf(now.getTimeInMillis() / 1000).intValue());

      boolean areMore = true;
      while (areMore && isStillValid(theUser)) {
        ActivityBoxHelper.logInfo(TAG, "Calendar timeAfter: " + DateUtils.formatDateTime(lastActivityTime));
        // activityAPI.config is cast to Config to reach its Retrofit instance, and the
        // ActivityRest service is rebuilt for each page.
        final ActivityRest activityService = ((Config) activityAPI.config).getRetrofit().create(ActivityRest.class);

        // Asking for up to 21 items lets one extra reveal another page: a 21-item page sets
        // areMore and its last start date becomes the next after filter, while a page of 20 or
        // fewer ends the loop.
        List<Activity> activityList = StravaAPI.execute(activityService.getMyActivities(null, timeAfter, null, 21));

        areMore = ((activityList.size() > 20));
        ActivityBoxHelper.logInfo(TAG, "more " + areMore + ": "+activityList.size());
        if (areMore) {
          lastActivityTime = activityList.get(activityList.size() - 1).getStartDate().getTime();

          timeAfter = new Time(Long.valueOf(lastActivityTime / 1000).intValue());
          ActivityBoxHelper.logInfo(TAG, "New Calendar timeAfter: " + DateUtils.formatCalendar("yyyy/MM/dd", DateUtils.toCalendar(lastActivityTime)));
          // the last activity opens the next page, so it is processed there
          activityList.remove(activityList.size() - 1);
        }
        // Checked again after the fetch so a sign-out or account switch during the request leaves
        // that page unprocessed.
        if (isStillValid(theUser)) {
          counter += processActivities(streamAPI, activityAPI, activityList);
        }
        ActivityBoxHelper.logInfo(TAG, "counter: " + counter);
      }
    } catch (Exception ex) {
      // Any uncaught error, such as a failed page fetch, ends the loop and returns the count
      // exported so far.
      ErrorLogger.logFailure(ex, "error strava process ", TAG);
    }
    return counter;
  }

  /**
   * True only while a user is signed in and that uid equals the uuid of the user read at the start
   * of processStrava; a null current uid gives false.
   */
  private static boolean isStillValid(User theUser) {
    return AuthHelper.getCurrentUserUid() != null && AuthHelper.getCurrentUserUid().equals(theUser.getUuid());
  }

  /**
   * Fetches full details for each summary. A FIT file is exported only when the activity is
   * neither a duplicate nor already stored as a JSON file under its start key. Errors, a failed
   * getActivityById included, are logged and that activity is skipped. Returns the export count.
   */
  public static int processActivities(ActivityRepository streamAPI, ActivityRepository activitiesAPI, List<Activity> activitesArray) {
    int counter = INITIAL_COUNT;
    ActivityBoxHelper.logInfo(TAG, "processActivities: " + activitesArray.size());

    for (final Activity smallActivity : activitesArray) {
      ActivityBoxHelper.logInfo(TAG, " theActivity " + smallActivity.getID() + ": " + smallActivity.getName());
      try {
        final Activity theActivity = activitiesAPI.getActivityById(smallActivity.getID()).execute();
        ActivityBoxHelper.logInfo(TAG, "filehandler: " + theActivity.getExternalID());
        final boolean fileExists = FileHandler.getInstance().filterDuplicates(theActivity, true);
        if (fileExists) {
          ActivityBoxHelper.logDebug(TAG, "File " + theActivity.getExternalID() + " exists. Download cancelled. ");

        } else {
          final File file = FileHandler.getInstance().getJsonFileByName(StravaHelper.getSharedInstance().activityStartKey(theActivity));
          if (!file.exists()) {

            ActivityBoxHelper.logInfo(TAG, "no existe el fichero json: " + file.getAbsolutePath());
            ActivityBoxHelper.logInfo(TAG, "stravaProcess activity: " + theActivity.getName());
            ActivityBoxHelper.logInfo(TAG, "stravaProcess file: " + theActivity.getExternalID());
            ActivityBoxHelper.logInfo(TAG, "stravaProcess startDate: " + DateUtils.formatDateTime(theActivity.getStartDate().getTime()));
            ActivityBoxHelper.logInfo(TAG, "stravaProcess startDateLocal: " + DateUtils.formatDateTime(theActivity.getStartDateLocal().getTime()));

            final StravaHelper namer = StravaHelper.getSharedInstance();
            final ActivityStreamSource source = streamAPI.getStreamSource(theActivity.getID());

            namer.exportActivityToFit(new WeakReference<>(null), theActivity, source);

            counter++;
          } else {
            ActivityBoxHelper.logInfo(TAG, "file " + file.getName() + " exists");
          }
        }
      } catch (Exception e) {
        ActivityBoxHelper.logError(TAG, "processActivities error " + e);
        // The exception is not rethrown, so its stack is written frame by frame to the app log
        // before the loop moves on to the next summary.
        for (StackTraceElement stack : e.getStackTrace()) {
          ActivityBoxHelper.logError(TAG, stack.toString());
        }
      }
    }
    return counter;
  }

  /**
   * Returning true tells JobScheduler the work goes on in the background, so the job stays active
   * until jobFinished is called for these params; false is returned only if starting the thread or
   * posting the task throws. A new HandlerThread is started on each call.
   */
  @Override
  public final boolean onStartJob(JobParameters params) {
    ActivityBoxHelper.logDebug(TAG, "onStartJob");
    final StravaMassiveDownloadService self = this;
    try {
      // Offload work to a background thread so we don't block anything that expects
      // this job to return quickly.
      HandlerThread mThread = new HandlerThread(TAG);
      mThread.start();
      Handler mHandler = new Handler(mThread.getLooper());

      mHandler.post(new TaskDispatcher(12, self, params));

      return true;
    } catch (Exception e) {
      ErrorLogger.logException(e, e, "unexpected error ", TAG);
      return false;
    }
  }

  @Override
  public final boolean onStopJob(JobParameters params) {
    ActivityBoxHelper.logDebug(TAG, "onStopJob() was called");
    return true; // Tell the job scheduler to retry.
  }

}
