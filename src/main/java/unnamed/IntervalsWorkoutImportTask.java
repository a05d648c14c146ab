/*
 * Imports an athlete's workouts from Intervals.icu into local workout files and shows progress to
 * the user. onPreExecute shows a wait dialog and keeps the screen on. doWork checks sign-in,
 * builds an HTTP client with the stored token and fetches the workout list. It then converts and
 * saves each workout whose local XML file is missing or older than the remote copy. handleResult
 * shows a summary or the error, refreshes the workout filter screen and clears the screen flag.
 * The fields workouts, importedCount, failedNames and error carry state from doWork to
 * handleResult.
 */
package unnamed;

import android.view.WindowManager;

import retrofit2.Retrofit;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.api.IntervalsAPIException;
import es.zalreto.xproject.intervals.event.rest.IntervalsEventRest;
import es.zalreto.xproject.intervals.model.IntervalsStep;
import es.zalreto.xproject.intervals.model.IntervalsWorkout;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IntervalsWorkoutImportTask extends VinBaseTask {

    /**
     * Sent as the path argument of the userWorkouts request.
     */
    public final String athleteId;
    /**
     * Filled with the fetched workouts in doWork, then walked one by one.
     */
    public final ArrayList workouts = new ArrayList();
    /**
     * Counts workouts that needed no save as well as those saved, so it is every workout that did
     * not throw.
     */
    public int importedCount = 0;
    /**
     * Names of workouts whose import threw; joined with ", " in the success message.
     */
    public final ArrayList failedNames = new ArrayList();

    public IntervalsWorkoutImportTask(BaseActivity baseActivity, String athleteId) {
        super(baseActivity);
        this.athleteId = athleteId;
    }

    /**
     * With one step, that step goes to the warmup blocks. With two or more, the first goes to
     * main, the last to extra and the rest to warmup. With no steps, every list stays empty.
     */
    public static Workout convertWorkout(IntervalsWorkout workout) {
        Workout result = new Workout();
        result.mainBlocks = new ActivityRecords();
        result.warmupBlocks = new ActivityRecords();
        result.extraBlocks = new ActivityRecords();
        // The id is the remote update time in milliseconds, so a workout edited remotely gets a
        // new id.
        result.id = workout.getUpdated().getTimeInMillis();
        result.name = workout.getName();
        result.fileName = workout.getVinWorkoutFile();
        result.description = workout.getDescription();
        result.shared = true;
        result.duration = workout.getMoving_time();
        result.mode = SportMode.DEFAULT;
        // Type matching ignores case; any type other than Swim or Run keeps DEFAULT.
        if ("Swim".equalsIgnoreCase(workout.getType())) {
            result.mode = SportMode.SWIMMING;
        } else if ("Run".equalsIgnoreCase(workout.getType())) {
            result.mode = SportMode.RUNNING;
        }
        result.subtitle = "Intervals.icu";
        result.owner = "Intervals.icu";

        IntervalsStep[] steps = workout.getWorkout_doc().getSteps();
        // Example with 3 steps: step 0 goes to main, step 2 goes to extra, and the loop below adds
        // only step 1 to warmup.
        if (steps.length > 1) {
            result.getMainBlocks().add(new WorkoutStep(steps[0]));
            result.getExtraBlocks().add(new WorkoutStep(steps[steps.length - 1]));
        }
        if (steps.length == 1) {
            result.getWarmupBlocks().add(new WorkoutStep(steps[0]));
        } else {
            for (int i = 1; i < steps.length - 1; i++) {
                result.getWarmupBlocks().add(new WorkoutStep(steps[i]));
            }
        }
        // Layout and type are computed before the intensity scan, which may then override
        // category.
        result.buildLayout();
        result.computeType();

        // calculate intensity mode
        Iterator block = result.getWarmupBlocks().iterator();
        // Scans warmup blocks in order and stops at the first one in "%lthr" units, which marks
        // the workout as heart-rate based. Otherwise category is left as it was.
        while (true) {
            if (!block.hasNext()) {
                break;
            } else {
                WorkoutStep warmBlock = (WorkoutStep) block.next();
                if ("%lthr".equals(warmBlock.units)) {
                    result.category = WorkoutType.HEART_RATE;
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The screen-on flag set below is cleared only in handleResult, on both success and
        // failure.
        host.showProgressById(R.string.dialog_wait);
        ((BaseActivity) this.host.payload).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onProgressUpdate(Object... values) {
        // The first value is the workout name that doWork published.
        String message = (String) values[0];
        super.onProgressUpdate(values);
        host.setProgressMessage(((BaseActivity) host.payload).getString(R.string.importing_action, message));
    }

    @Override
    public final boolean doWork(String[] strings) {
        try {
            Retrofit httpClient;
            try {
                // This exception is caught just below, so a missing sign-in ends in false with the
                // localized message as the error.
                if (!PreferencesHelper.getInstance().isIntervalsSigned()) {
                    String message = ((BaseActivity) this.host.payload).getString(R.string.auth_not_valid, "Intervals.icu");
                    throw new IntervalsAPIException("1400", message);
                }

                String intervalsToken = PreferencesHelper.getInstance().getUser().getIntervalsToken();
                httpClient = HttpClientFactory.create(false, new IntervalsAuthInterceptor(intervalsToken));
            } catch (Exception notSigned) {
                // failures before the client exists are not sent to the crash reporter
                this.error = notSigned;
                return false;
            }
            String athleteId = this.athleteId;
            IntervalsEventRest eventRestClient = (IntervalsEventRest) httpClient.create(IntervalsEventRest.class);

            List retrofitResponse;
            try {
                // A fetch failure is logged, then rethrown to the outer handler, which also
                // reports it to Crashlytics.
                retrofitResponse = (List) ResponseUnwrapper.unwrap(eventRestClient.userWorkouts(athleteId));
            } catch (Exception faultUserWorkOuts) {
                ActivityBoxHelper.logError("IntervalsWorkoutRequest", "error IntervalsUserWorkoutsRequest " + faultUserWorkOuts);
                throw faultUserWorkOuts;
            }

            // Uses addAll, so the list keeps anything already in it.
            workouts.addAll(retrofitResponse);
            Iterator workoutList = this.workouts.iterator();
            while (workoutList.hasNext()) {

                IntervalsWorkout workout = (IntervalsWorkout) workoutList.next();
                publishProgress(new String[]{((BaseActivity) host.payload).getString(R.string.importingModel, workout.getName())});
                try {
                    File file = FileHandler.getInstance().getXmlFile(workout.getVinWorkoutFile());
                    // Example: a file modified at 1000 ms and a workout updated at 2000 ms means
                    // the file is stale, so the workout is converted and saved again. An
                    // up-to-date file is skipped but still counted.
                    if (!file.exists() || file.lastModified() < workout.getUpdated().getTimeInMillis()) {
                        Workout convertedWorkout = convertWorkout(workout);
                        new ImportWorkoutHandler(convertedWorkout).saveWorkout(null);
                    }
                    importedCount++;
                } catch (Exception unableimport) {
                    ActivityBoxHelper.logError("IntervalsWorkoutTask", "unable to import " + workout.getName());
                    this.failedNames.add(workout.getName());
                }
            }

            // True means the list was fetched, even if every single import failed.
            return true;
        } catch (Exception errorInUserWorkOuts) {
            this.error = errorInUserWorkOuts;
            try {
                FirebaseCrashlytics.getInstance().recordException(errorInUserWorkOuts);
                return false;
            } catch (Exception ef) {
                this.error = ef;
                return false;
            }
        }

    }

    @Override
    public final void handleResult(Boolean workouts) {
        // The summary takes three format arguments: imported count, failed count and the joined
        // failed names.
        if (workouts) {
            DialogHelper.showMessage((BaseActivity) this.host.payload, ((BaseActivity) this.host.payload).getString(
                    R.string.import_success,
                    this.importedCount,
                    this.failedNames.size(),
                    android.text.TextUtils.join(", ", this.failedNames)));
            BaseActivity baseActivity = (BaseActivity) this.host.payload;
            // Only the workout filter screen is refreshed: its search box is set to the source
            // name and the list is filtered again.
            if (baseActivity instanceof Activity_WorkoutFilter) {
                ((Activity_WorkoutFilter) baseActivity).searchInput.setText( "Intervals.icu");
                // The list is read again, as onCreate reads it, so it holds the imported workouts.
                new FilterTask(new WeakReference(baseActivity), baseActivity.getIntent().getStringExtra("FILTER_BY_WORKOUT")).execute(new String[0]);
            }
        } else {
            // The error is appended through its toString, so the message shows the exception class
            // as well as its text.
            DialogHelper.showMessage((BaseActivity) this.host.payload, ((BaseActivity) this.host.payload).getString(R.string.workout_import_failed) + this.error);
        }
        ((BaseActivity) this.host.payload).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.host.dismissProgress();
    }

    /** Hands the values to onProgressUpdate on the main thread, as the progress of the import. */
    public final void publishProgress(String[] values) {
        // Posting to the main looper runs onProgressUpdate on the UI thread, whichever thread
        // publishProgress is called from.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onProgressUpdate((Object[]) values));
    }

    /** Starts the import in the background. */
    public final void execute(String[] params) {
        execute2((Object[]) params);
    }

    @Override
    public final void onResult(Object body) {
        // The body is cast to Boolean and unboxed in handleResult, so a null body would throw
        // there.
        this.handleResult((Boolean) body);
    }
}
