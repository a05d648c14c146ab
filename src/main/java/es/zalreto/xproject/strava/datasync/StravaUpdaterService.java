/*
 * Runs the Strava update job along two routes. A run without the RESCHEDULED extra, or one where
 * UnsafeAllocator reports it is running, goes through startUpdate, which posts a TaskDispatcher to
 * the service's own HandlerThread. Any other rescheduled run asks FirestoreDao to update from the
 * cloud for the current uid, with a TaskCompletionListener built from this service and the params.
 * Both routes finish the job without reschedule when hasUnverifiedUser is false.
 */
package es.zalreto.xproject.strava.datasync;

import android.app.job.JobParameters;
import android.os.Handler;
import android.os.HandlerThread;

import es.zalreto.xproject.services.VinSchedulerService;

import unnamed.ActivityBoxHelper;
import unnamed.FirestoreDao;
import unnamed.ErrorLogger;
import unnamed.TaskDispatcher;
import unnamed.AuthHelper;
import unnamed.TaskCompletionListener;
import unnamed.UnsafeAllocator;

public class StravaUpdaterService extends VinSchedulerService {

  public static final int INITIAL_COUNT = 0;

  private static final String TAG = "StravaUpdater";

  /**
   * Created on the first startUpdate that passes the user check and reused by later ones;
   * onDestroy quits and clears it.
   */
  private HandlerThread mThread;

  /**
   * When hasUnverifiedUser is false, the job ends without a reschedule. Otherwise the work goes to
   * the service's HandlerThread. Errors are only logged.
   */
  public final void startUpdate(final JobParameters params) {
    try {
      ActivityBoxHelper.logInfo(TAG, "post");
      if (!AuthHelper.hasUnverifiedUser()) {
        ActivityBoxHelper.logWarning(TAG, "not authenticated");
        jobFinished(params, false);
      } else {
        ActivityBoxHelper.logWarning(TAG, "start thread");
        // Offload work to a background thread so we don't block anything that expects
        // this job to return quickly.
        if (mThread == null) {
          mThread = new HandlerThread(TAG);
          mThread.start();
        }
        Handler mHandler = new Handler(mThread.getLooper());

        ActivityBoxHelper.logWarning(TAG, "handler.post");
        mHandler.post(new TaskDispatcher(13, this, params));
      }

    } catch (Exception e) {
      ErrorLogger.logException(e, e, "thread error ", TAG);
    }
  }

  @Override
  public final boolean onStartJob(final JobParameters params) {
    final StravaUpdaterService self = this;
    try {
      // The Firestore route is taken only when RESCHEDULED is present and UnsafeAllocator reports
      // it is not running.
      if (!params.getExtras().containsKey("RESCHEDULED") || UnsafeAllocator.getInstance().isRunning()){
        startUpdate(params);
      } else {
          if (!AuthHelper.hasUnverifiedUser()) {
            ActivityBoxHelper.logWarning(TAG, "not authenticated");
            jobFinished(params, false);
          } else {
            TaskCompletionListener listener = new TaskCompletionListener(7, self, params);
            ActivityBoxHelper.logDebug(TAG, " updateFromVinCloud");
            FirestoreDao.getActivitiesInstance().updateFromVinCloud(AuthHelper.getCurrentUserUid(), listener);
          }
      }


      // true is returned on every path that does not throw, including those that already called
      // jobFinished.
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

  @Override
  public void onDestroy() {
    // quitSafely lets messages already due in the queue run before the looper stops, and nulling
    // the field means a later startUpdate builds a new thread instead of posting to a stopped
    // looper.
    if (mThread != null) {
      mThread.quitSafely();
      mThread = null;
    }
    super.onDestroy();
  }

}
