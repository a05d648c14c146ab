package unnamed;

import es.zalreto.xproject.activity.WithDevicesBaseActivity;

/**
 * Runtime state of a structured (indoor) workout, held by WorkoutController: the workout chart
 * being ridden on top of the sensor handling of ViewOwner. GpxFileTask is the GPX route
 * counterpart.
 */
public final class WorkoutState extends ViewOwner {
    public WorkoutChart workoutChart;
    /** The last target power re-sent to the trainer while retrying its target. */
    public int lastTargetPower;
    /** Whether the workout's blocks carry cadence targets to show. */
    public boolean showCadence;
    /** Serial number of the connected trainer, copied into the FIT session when it is saved. */
    public long serialNumber;

    public WorkoutState(WithDevicesBaseActivity activity) {
        super(activity);
    }

    /** Binds the workout views of the activity; the activity must be set first. */
    public final void init() {
        bindViews();
    }

    /**
     * A workout long enough to keep goes to the upload choice; a shorter one is discarded, its FIT
     * file deleted, and the screen closed.
     */
    public final void saveWorkout(FitHandler fitHandler, boolean keep) {
        if (keep) {
            showExitDialog(fitHandler);
        } else {
            confirmExit(fitHandler);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String getTitle() {
        return workoutChart != null ? workoutChart.workout.getName() : null;
    }

    @Override
    public String getUnit() {
        return workoutChart != null ? workoutChart.workout.getName() : null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public void onRelease() {
    }

    /**
     * The delete button of the workout screens: asks whether to delete the workout shown; confirmed,
     * DialogClickListener2 (kind 22) deletes it.
     */
    public final void confirmDelete() {
        DialogHelper.showConfirm(activity, activity.getString(es.zalreto.xproject.R.string.delete_confirm, workoutChart.workout.getName()),
                new DialogClickListener2(this, 22), null);
    }

    /** 0 announces a lost cadence or power sensor with a toast and hides its panel (as OutdoorViewModel.AlertSettings.stopAlert). */
    public int sampleCount;
    /** 0 announces a lost heart-rate sensor (as OutdoorViewModel.AlertSettings.lapAlert). */
    public int speedSampleCount;

    /** The id the workout's stored copy goes by: its file name, as the workouts vault keys it. */
    public final String getSessionId() {
        return workoutChart.fileName;
    }

    /** The workout's timer stops: its devices and the thread that runs its ticks are released. */
    public final void stop() {
        release();
    }
}
