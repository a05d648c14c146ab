package unnamed;

import android.os.Bundle;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * View model of the outdoor (free ride) screen: the ride has no intervals, only the live readings,
 * the totals of ActivityViewModelBase and a FIT session built on first use. The ride can be timed
 * by the app's own timer (useVinTimer) or by the devices.
 */
public class OutdoorViewModel extends ActivityViewModelBase implements WorkoutStateHolder {
    public final String logTag = getClass().getSimpleName();
    /** Receiver of the devices' readings, bound to the screen in loadWorkout. */
    public WorkoutState workoutState;
    /** The ride is paused and resumed by tapping the timer instead of by the devices. */
    public boolean useVinTimer;
    /** Smaller texts and panels (the ambient layout). */
    public boolean compactMode;
    /** Whether a lost sensor is announced (0) or silently ignored. */
    public final AlertSettings alertSettings = new AlertSettings();

    /** 0 announces a lost sensor with a toast and hides its panel; any other value keeps quiet. */
    public static final class AlertSettings implements java.io.Serializable {
        /** Cadence and power sensors. */
        public int stopAlert;
        /** Heart-rate sensor. */
        public int lapAlert;
    }

    @Override
    public final boolean isTrainerMode() {
        return false;
    }

    @Override
    public final WorkoutState getDevicesReceiver() {
        return this.workoutState;
    }

    @Override
    public final boolean isPaused() {
        return this.paused;
    }

    /** Any recorded second counts as running, as for WorkoutController. */
    @Override
    public final boolean isRunning() {
        return this.totalTime > 0L;
    }

    /**
     * Takes the ride's file from the saved state or the WORKOUT extra and restores the saved ride
     * of that id, unless this model was kept over a recreate with its ride running. Returns true
     * for a new ride, false for a restored or kept one.
     */
    public final boolean loadWorkout(WithDevicesBaseActivity activity, Bundle savedInstanceState, boolean updateHandlers, boolean runWorkout) {
        if (savedInstanceState != null) {
            this.activityId = savedInstanceState.getString("WORKOUT");
        } else if (activity.getIntent().getExtras() != null) {
            this.activityId = activity.getIntent().getExtras().getString("WORKOUT");
        }
        // A kept model holds the live ride and its chart series; the stored state (written every
        // 20 samples) would put older ones over them.
        boolean resumed = this.activityId != null && (savedInstanceState != null && isRunning() || restoreState(this.activityId));
        if (this.workoutState == null) {
            this.workoutState = new WorkoutState(activity);
            // The ride is named after its workout file (Outdoor.xml), as WorkoutController's chart names a workout's ride.
            (this.workoutState.workoutChart = new WorkoutChart(this.activityId)).loadWorkout(activity);
        } else {
            this.workoutState.activity = activity;
        }
        if (runWorkout) {
            DeviceHandler.getInstance().updateHandlers(updateHandlers);
            if (resumed || isRunning()) {
                startWorkout(this.sportType);
            }
        }
        return !resumed;
    }

    public final boolean isWorkoutLoaded() {
        return this.workoutState != null && this.activityId != null;
    }

    /** Binds the receiver to the screen's views. */
    public final void prepare() {
        if (this.workoutState != null) {
            this.workoutState.init();
        }
    }

    /** Builds the FIT session for the ride's sport, once. */
    public final void setupWorkout() {
        startWorkout(this.sportType);
    }

    /** Applies the user's settings: auto-pause, and the app's timer when no device times the ride. */
    public final void initializeFromSettings() {
        this.autoPause = PreferencesHelper.getInstance().getUser().getSettings().isAutopause();
        this.useVinTimer = !DeviceHandler.getInstance().hasTrainer() && !DeviceHandler.getInstance().hasPower();
    }

    /** The ride's FIT session, built on first use. */
    public final FitHandler getSession() {
        if (this.fitSession == null) {
            startWorkout(this.sportType);
        }
        return this.fitSession;
    }

    /** The app's timer runs while the devices are started and the ride is not paused. */
    public final boolean isVinTimerRunning() {
        return this.useVinTimer && this.devicesStarted && !this.paused;
    }

    /** Indoor rides are recorded without positions. */
    public final void applyActivityType(SportMode type) {
        this.sportType = type;
        this.isIndoor = SportMode.INDOOR.equals(type);
        this.isOutdoor = SportMode.OUTDOOR.equals(type);
    }

    public final boolean hasTotals() {
        return this.summary.getDistance() > 0.0f || hasPowerOrHr();
    }

    public final void setGraphs(WorkoutGraphs chartDataSet, Averager averager) {
        setChartSeries(chartDataSet);
        setAltitudeValues(averager);
    }

    /** Something was recorded that no save has written yet. */
    public final boolean hasUnsavedData() {
        return isRunning() && this.fitSession != null && this.fitSession.isBuilding;
    }

    /** Leaving without saving: the stored instants of the ride are dropped. */
    public final void close() {
        FitInstant.releaseSession();
        resetPause();
    }

    /** Looks for the devices again, with auto-connect. */
    public final void refreshDevices() {
        DeviceHandler.getInstance().updateHandlers(true);
    }

    /**
     * Saves the ride: its FIT file is written off the main thread (as WorkoutController.persistWorkout
     * does), then the receiver asks whether to keep it when something was recorded.
     */
    public final void save() {
        FitHandler session = getSession();
        session.label = ActivitySource.APP.value;
        if (session.isBuilding) {
            new SaveTask(session, this.workoutState.activity, DeviceHandler.getInstance().hasTrainer(), DeviceHandler.getInstance().hasSession(), System.currentTimeMillis(), this).execute();
        } else {
            onSessionEnd();
        }
    }

    @Override
    public final void onSessionEnd() {
        this.workoutState.saveWorkout(getSession(), isRunning());
    }

    @Override
    public final void onError(Exception e) {
        DialogHelper.showMessage(this.workoutState.activity, this.workoutState.activity.getString(R.string.main_error_dialog) + e);
    }

    /** Binds the receiver to the screen again, after the ride was reset. */
    public final void bindActivity(WithDevicesBaseActivity activity) {
        if (this.workoutState != null) {
            this.workoutState.activity = activity;
            this.workoutState.init();
        }
    }
}
