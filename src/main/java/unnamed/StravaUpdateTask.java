/*
 * Background task with two modes fixed by its constructor. Mode 0 fetches one page of workout
 * search results for a filter screen and appends each result as a Workout to the screen's view
 * model; on completion it refreshes the summary or shows the error. Mode 1 asks the upload-status
 * service about an upload id and records the activity id or error against the named JSON file.
 * While that upload is still pending, it schedules a ReprogramTask for itself on a Timer. The
 * result field carries an exception or an UploadStatus from doInBackground to onResult.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.exception.StravaAPIException;

import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.strava.upload.model.UploadStatus;
import es.zalreto.xproject.strava.upload.rest.UploadRest;
import es.zalreto.xproject.trainerday.workouts.model.TrainerdaySegment;
import es.zalreto.xproject.trainerday.workouts.model.TrainerdayWorkout;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import retrofit2.Call;
import retrofit2.Response;

public final class StravaUpdateTask extends CoroutineAsyncTask {
    /**
     * Mode 1: target is the JSON file found by name, payload is the upload id, and retryCount
     * starts at 1.
     */
    public StravaUpdateTask(WeakReference weakReference, Long uploadId, String fileName) {
        super("StravaUpdateActivityId");
        this.mode = 1;
        this.retryCount = 1;
        this.activityRef = weakReference;
        this.target = FileHandler.getInstance().getJsonFileByName(fileName);
        this.payload = uploadId;
    }

    /**
     * Mode 0: retryCount carries the page number passed to the search. payload is a TaggedValue3
     * built from the activity the reference holds now; onPreExecute and onResult use it to show
     * and dismiss progress.
     */
    public StravaUpdateTask(Activity_TrainerdayFilter filter, WeakReference weakReference, int page) {
        super("TrainerdayFilter");
        this.mode = 0;
        this.target = filter;
        this.activityRef = weakReference;
        this.retryCount = page;
        this.payload = new TaggedValue3((KeyEvent.Callback) (BaseActivity) weakReference.get(), 10);
    }

    @Override
    public final void onPreExecute() {
        // Only mode 0 shows progress; mode 1 runs with no UI.
        switch (this.mode) {
            case 0:
                ((TaggedValue3) this.payload).showDefaultProgress();
                return;
            default:
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0: {
                Activity_TrainerdayFilter filter = (Activity_TrainerdayFilter) this.target;
                Boolean success;
                try {
                    Log.e("TrainerdayFilter", "doInBackground ");
                    // An empty search box becomes a null query. The query is stored in the view
                    // model, and the view model is registered with FavoritesHelper before the
                    // search runs.
                    String query;
                    if (!TextUtils.isEmpty(filter.searchEdit.getText().toString())) {
                        query = filter.searchEdit.getText().toString();
                    } else {
                        query = null;
                    }
                    filter.viewModel.query = query;
                    FavoritesHelper.getInstance().setTrainerdayViewModel(filter.viewModel);
                    TrainerdayViewModel viewModel = filter.viewModel;
                    // The category is picked from the view model's categories array by
                    // trainingType; the duration bounds and the page number complete the request.
                    ArrayList list = TrainerdayApi.search(viewModel.categories[viewModel.trainingType], query,
                            viewModel.minDuration, filter.viewModel.maxDuration, retryCount);
                    // a full page means more results may follow
                    Activity_TrainerdayFilter.hasMore = list.size() == 25;
                    // Results are appended, so successive pages build up in the same list. On any
                    // failure the exception stays in result, where onResult shows it. Each result
                    // is handed on as a Workout (its segments as steps), as the list, its filter
                    // and the import read it.
                    for (Object item : list) {
                        TrainerdayWorkout result = (TrainerdayWorkout) item;
                        Workout workout = new Workout();
                        workout.mainBlocks = new ActivityRecords();
                        workout.warmupBlocks = new ActivityRecords();
                        workout.extraBlocks = new ActivityRecords();
                        workout.name = result.getWorkoutName();
                        workout.fileName = TrainerdayWorkout.getTaggedName(result.getWorkoutName());
                        workout.description = result.getDominantZone();
                        if (result.getSegments() != null) {
                            for (TrainerdaySegment segment : result.getSegments()) {
                                // All segments go into warmupBlocks, so the main and extra blocks
                                // stay empty when computeType runs.
                                workout.warmupBlocks.add(new WorkoutStep(segment));
                            }
                        }
                        workout.computeType();
                        filter.viewModel.items.add(workout);
                    }
                    success = Boolean.TRUE;
                } catch (Exception e) {
                    this.result = e;
                    success = Boolean.FALSE;
                }
                return success;
            }
            default: {
                File file = (File) this.target;

                try {
                    // The options get disabled set to false before the config is built. The
                    // config's Retrofit instance then supplies the upload-status client.
                    StravaConfigBuilder options = StravaClientFactory.createOptions();
                    options.disabled = false;
                    Config config = options.build().buildStravaConfig();

                    Call<UploadStatus> call = ((UploadRest) config
                            .getRetrofit()
                            .create(UploadRest.class))
                            .checkUploadStatus((Long) payload);

                    Response response;
                    try {
                        // A network failure becomes a StravaAPIException with a fixed message and
                        // the IOException as cause, which lands in the outer catch.
                        response = call.execute();
                    } catch (IOException e) {
                        throw new StravaAPIException("A network error happened contacting Strava API", e);
                    }

                    if (!response.isSuccessful()) {
                        // A non-successful reply throws with only the HTTP status code as its
                        // message, such as "404".
                        throw new StravaAPIException("" + response.code());
                    } else {
                        this.result = (UploadStatus) response.body();
                        // An activity id means the upload is finished: the file gets the upload
                        // and activity ids with a null error, listeners are notified, and true is
                        // returned. Without one, an error text is recorded with the ids and false
                        // is returned. With neither, the upload is taken as pending.
                        if (this.result != null && ((UploadStatus) this.result).getActivityID() != null) {
                            FileHandler.getInstance().updateStravaSync(file.getName(), ((UploadStatus) this.result).getId(), ((UploadStatus) this.result).getActivityID(), (String) null);
                            StravaSyncEvents.notifyUpdated();
                            return true;
                        } else if (this.result != null && !TextUtils.isEmpty(((UploadStatus) this.result).getError())) {
                            FileHandler.getInstance().updateStravaSync(file.getName(), ((UploadStatus) this.result).getId(), ((UploadStatus) this.result).getActivityID(), ((UploadStatus) this.result).getError());
                            return false;
                        } else {
                            // upload still in progress: check again later with a growing delay
                            if (retryCount < 10) {
                                ActivityBoxHelper.logInfo("StravaUpdateActivityId", "reprograming task " + retryCount);
                                Timer t = new Timer();
                                // A retry is scheduled only while retryCount is below 10. With
                                // retryCount 1 the delay is 2500 * 2 * 1 = 5000 ms; with 9 it is
                                // 45000 ms. The count itself is not changed here.
                                t.schedule(new ReprogramTask(this, 1), 2500 * 2 * (long) retryCount);
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {
                    // Every failure is reported. If an UploadStatus was already stored, its ids
                    // are recorded with the exception text as the error. A failure while recording
                    // is reported together with the first exception.
                    ErrorReporter2.getInstance().report(e);
                    try {
                        ActivityBoxHelper.logError("StravaUpdateActivityId", "error updateStravaSync " + e);
                        if (this.result != null) {
                            FileHandler.getInstance().updateStravaSync(file.getName(), ((UploadStatus) this.result).getId(), ((UploadStatus) this.result).getActivityID(), e.toString());
                        }
                    } catch (Exception nested) {
                        ErrorReporter.reportNested(nested, e, "error FileHandler.getInstance().updateStravaSync ", "StravaUpdateActivityId");
                    }

                    return false;
                }
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0: {
                // obj is the Boolean returned by doInBackground.
                Boolean success = (Boolean) obj;
                Reference ref = this.activityRef;
                Activity_TrainerdayFilter filter = (Activity_TrainerdayFilter) this.target;
                try {
                    ((TaggedValue3) this.payload).dismissProgress();
                    // Progress is dismissed and the loading flag cleared before the activity
                    // check, so both reset even when the screen is gone.
                    filter.scrollListener.loading = false;
                    // Views are touched only while the activity is still referenced and not
                    // finishing.
                    if (ref.get() != null && !((BaseActivity) ref.get()).isFinishing()) {
                        if (success) {
                            filter.viewModel.updateSummary();
                            // An empty summary leaves the previous text in place.
                            if (!TextUtils.isEmpty(filter.viewModel.summary)) {
                                filter.summaryText.setText(filter.viewModel.summary);
                            }
                        } else {
                            // In mode 0, result holds the exception caught in doInBackground.
                            DialogHelper.showMessage((BaseActivity) ref.get(), " Se ha producido un error: " + (Exception) this.result);
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                return;
            }
            default: {
                try {
                    // A finished upload refreshes the file's entry only when the live activity is
                    // an Activity_Activities; any other screen gets no update.
                    boolean success = (Boolean) obj;
                    if (success) {
                        if (this.activityRef != null &&
                                this.activityRef.get() != null &&
                                !((BaseActivity) this.activityRef.get()).isFinishing() &&
                                (this.activityRef.get() instanceof Activity_Activities)) {
                            ((Activity_Activities) this.activityRef.get()).updateFileEntry((File) this.target);
                        }
                        return;
                    }

                    // On failure a dialog appears only when the status carries an error text. A
                    // pending upload or a network or HTTP failure shows nothing here.
                    if (this.activityRef != null && this.activityRef.get() != null && !((BaseActivity) this.activityRef.get()).isFinishing()) {
                        if (this.result != null && !TextUtils.isEmpty(((UploadStatus) this.result).getError()) && this.activityRef.get() != null) {
                            DialogHelper.showError((Activity) this.activityRef.get(), ((UploadStatus) this.result).getError());
                        }
                        return;
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    ActivityBoxHelper.logError("DownloadFiles", "Update error! " + e.getMessage());
                }
                return;
            }
        }
    }

    private final void reset() {
    }

    /**
     * 0 for the workout search, 1 for the upload-status check.
     */
    public final int mode;

    /**
     * Set by doInBackground and read by onResult: the caught exception in mode 0, the UploadStatus
     * body in mode 1.
     */
    public Object result;

    /**
     * The filter activity in mode 0; in mode 1, the JSON File whose sync data is updated.
     */
    public final Object target;

    /**
     * The progress helper in mode 0, the Long upload id in mode 1.
     */
    public final Object payload;

    public final WeakReference activityRef;

    /**
     * Page number in mode 0. In mode 1 it is the factor in the retry delay and is checked against
     * 10 before rescheduling.
     */
    public int retryCount;
}
