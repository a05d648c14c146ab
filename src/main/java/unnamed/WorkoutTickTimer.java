/*
 * Runs the per-tick update of one workout screen, with mode choosing which one: 0 the workout
 * screen, 1 the outdoor screen, 2 the spinning screen, and any other value the Test20 screen. Each
 * tick casts the held activity to that screen's class and stops if the screen is finishing or its
 * current timer id fails isSameTimer. Otherwise it advances the screen model's time counters, adds
 * samples to charts and records, and refreshes the screen's text views. onFinish moves interval
 * workouts on: mode 0 chooses the next interval, repeats the interval or switches to the outdoor
 * screen, and mode 3 calls advanceInterval. Mode 1 does nothing at finish, and every other mode
 * only calls super.onFinish.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_WorkoutOutdoor;
import es.zalreto.xproject.activity.Activity_WorkoutSpinning;
import es.zalreto.xproject.activity.Activity_WorkoutTest20;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.BaseWorkoutActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;

public final class WorkoutTickTimer extends VinCountdownTimer {
    /**
     * Selects the branch in both onCountdownTick and onFinish, and so decides which activity class
     * the activity field is cast to; a mismatch between mode and activity type makes the cast
     * throw.
     */
    public final int mode;
    public final WithDevicesBaseActivity activity;

    /**
     * A finite countdown of millisInFuture with a 1000 ms tick interval, used for interval screens
     * whose onFinish advances the workout.
     */
    public WorkoutTickTimer(final BaseWorkoutActivity activity, final long millisInFuture, final int mode) {
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.activity = activity;
    }

    public WorkoutTickTimer(final WithDevicesBaseActivity activity, final int mode) {
        // Long.MAX_VALUE makes the countdown effectively open-ended, so millisUntilFinished starts
        // near that value; mode 2 therefore works from differences between ticks rather than
        // absolute values.
        super(Long.MAX_VALUE, 1000L);
        this.mode = mode;
        this.activity = activity;
        // The outdoor screen (kind 1) runs its tick with CountDownTimer's own start and cancel, so
        // its ticks pass from the start.
        this.started = mode == 1;
    }

    @Override
    public final void onCountdownTick(long millisUntilFinished) {
        WithDevicesBaseActivity activity = this.activity;

        switch (mode) {
            case 0: {
                Activity_Workout owner = (Activity_Workout) activity;

                try {
                    // A finishing screen cancels the countdown instead of updating views of a
                    // closing activity.
                    if (owner.isFinishing())
                        this.cancelCountdown();
                    else if (this.isSameTimer(owner.sessionHelper.timerId)) {
                        ActivityViewModelBase controller = owner.controller;
                        // The previous lapTimeMs must be saved before it is overwritten below. The
                        // tick gap then feeds onSensorData, e.g. 60000 then 59000 gives 1.0 s.
                        lastTick = controller.lapTimeMs;
                        controller.lapTimeMs = millisUntilFinished;
                        // totalTime counts ticks, one per tick interval.
                        ++controller.totalTime;
                        // Every tick below 4000 ms remaining shows workout_info_e, e.g. at 3000,
                        // 2000 and 1000.
                        if (millisUntilFinished < 4000L) {
                            ToastHelper toastHelper = ToastHelper.getInstance();
                            Context toastContext = owner.getApplicationContext();
                            toastHelper.show(toastContext, R.raw.workout_info_e);
                        } else if (owner.countdownSoundPending && millisUntilFinished < 6500L) {
                            ToastHelper toastHelper = ToastHelper.getInstance();
                            Context toastContext = owner.getApplicationContext();
                            toastHelper.showScaled(toastContext, R.raw.workout_tick_timer_scaled, 1.0F);
                            owner.countdownSoundPending = false;
                        }

                        owner.updateTimeText();
                        float elapsedSeconds = (lastTick - millisUntilFinished) / 1000.0F;
                        owner.onSensorData(elapsedSeconds);
                        owner.updateCadenceSeries();
                        WorkoutController workoutController = owner.controller;
                        // The check is on remaining whole seconds, so it fires only on ticks where
                        // lapTimeMs / 1000 is a multiple of 30, e.g. 60000 but not 59000.
                        if (workoutController.workoutState.powerEnabled && !workoutController.trainerTestDone && workoutController.lapTimeMs / 1000L % 30L == 0L) {
                            ActivityBoxHelper.logDebug(workoutController.logTag, "testTrainer");
                            workoutController.confirmTargetPower(false);
                        }
                    } else
                        this.cancelCountdown();
                } catch (Throwable error) {
                    try {
                        ErrorReporter2.getInstance().recordException(error);
                        ErrorReporter2.getInstance().log("null step " + owner.controller.lapCount + " in " + owner.controller.activityId);
                        this.cancelCountdown();
                    } catch (Exception reportError) {
                        ErrorReporter2.getInstance().recordException(reportError);
                    }
                }

                return;
            }
            case 1: {
                final Activity_WorkoutOutdoor owner = (Activity_WorkoutOutdoor) activity;
                if (owner.isFinishing()) {
                    this.cancelCountdown();
                } else if (this.isSameTimer(owner.activityTimerTask.timerId)) {
                    OutdoorViewModel controller = owner.workoutViewModel;
                    // Here preciseTime grows by exactly 1 per tick, unlike mode 2, which adds the
                    // measured gap between ticks.
                    ++controller.preciseTime;
                    controller.lapTimeMs = millisUntilFinished;
                    ++controller.totalTime;
                    // Samples, records, view text and auto-pause run only while the model is
                    // running; updateCharts and the periodic alert refresh below run on every
                    // matching tick.
                    if (owner.workoutViewModel.isRunning()) {
                        int power = owner.workoutViewModel.workoutState.power;
                        int cadence = owner.workoutViewModel.workoutState.cadence;
                        Float speed = owner.workoutViewModel.getSpeed();
                        int heartRate = owner.workoutViewModel.workoutState.heartRate;
                        owner.workoutViewModel.updateZones(power, heartRate);
                        OutdoorViewModel current = owner.workoutViewModel;
                        double latitude = current.workoutState.latitude;
                        double longitude = current.workoutState.longitude;
                        float altitude = Double.valueOf(current.workoutState.altitude).floatValue();
                        // Each alert flag is paired with one reading, as the code reads: the
                        // sensor alert with power, the lap alert with heart rate and the stop
                        // alert with cadence. The update runs only when that reading is positive.
                        if (owner.sensorAlertShown && power > 0)
                            owner.updateSensorAlert();

                        if (owner.lapAlertShown && heartRate > 0)
                            owner.updateLapAlert();

                        if (owner.stopAlertShown && cadence > 0)
                            owner.updateStopAlert();

                        // Whole seconds since the chronometer base, e.g. elapsedRealtime 125400
                        // and base 5400 give 120; this value keys the graph sample and the record.
                        long elapsedSeconds = (SystemClock.elapsedRealtime() - owner.elapsedTimer.getBase()) / 1000L;
                        owner.workoutViewModel.showPowerZone(owner.valueView3, power);
                        owner.graphManager.addSample(elapsedSeconds, 1.0F, heartRate, power, cadence, owner.workoutViewModel.getTargetValue());
                        // The altitude graph is started once, on the first running tick with a
                        // positive altitude while altitude is enabled, and it receives the route
                        // at that moment if one exists.
                        if (altitude > 0.0F && owner.isAltitudeEnabled() && !owner.altitudeGraph.isReady()) {
                            owner.altitudeGraph.start(altitude);
                            if (owner.workoutViewModel.hasRoute())
                                owner.altitudeGraph.setRoute(owner.workoutViewModel.routePoints);
                        }

                        // Real altitude, latitude and longitude are recorded only once the
                        // altitude graph is ready; otherwise the record gets -1 for all three.
                        if (owner.isAltitudeEnabled() && owner.altitudeGraph.isReady()) {
                            owner.altitudeGraph.addPoint(altitude, 0.0F);
                            owner.workoutViewModel.addRecord(elapsedSeconds, heartRate, cadence, power, speed, altitude, latitude, longitude);
                            // persist progress every 50 m
                            if (owner.workoutViewModel.summary.getDistance().floatValue() - owner.lastSavedDistance > 50.0) {
                                owner.lastSavedDistance = owner.workoutViewModel.summary.getDistance().floatValue();
                                // The save task is posted to a Handler on the current thread's
                                // looper, so it runs after this tick returns rather than inside
                                // it.
                                new Handler().post(new SwitchRunnable(owner.workoutViewModel, 3));
                            }
                        } else
                            owner.workoutViewModel.addRecord(elapsedSeconds, heartRate, cadence, power, speed, -1.0F, -1.0D, -1.0D);

                        // Distances under 1000 are shown as they are; larger ones are divided by
                        // 1000 and shown through decimalFormat, e.g. 2350 becomes 2.35 formatted.
                        if (owner.workoutViewModel.summary.getDistance() < 1000.0F) {
                            owner.valueView5.setText(NumberFormats.formatNumber(owner.workoutViewModel.summary.getDistance().floatValue()));
                        } else {
                            TextView distanceView = owner.valueView5;
                            double kilometers = owner.workoutViewModel.summary.getDistance() / 1000.0F;
                            distanceView.setText(NumberFormats.decimalFormat.format(kilometers));
                        }

                        owner.valueView14.setText(NumberFormats.formatNumber(owner.workoutViewModel.ascent));
                        owner.valueView12.setText(NumberFormats.formatNumber(owner.workoutViewModel.altitude));
                        TextView averageSpeedView = owner.valueView2;
                        double averageSpeed = owner.workoutViewModel.summary.getAverageSpeed();
                        averageSpeedView.setText(NumberFormats.decimalFormat.format(averageSpeed));
                        BaseActivity.setTextSafely(owner.valueView8, owner.workoutViewModel.getZoneName());
                        BaseActivity.setTextSafely(owner.valueView15,
                                String.valueOf(Integer.valueOf(owner.workoutViewModel.summary.getNormalizedPower().intValue())));
                        TextView intensityView = owner.valueView11;
                        double intensity = owner.workoutViewModel.getIntensity();
                        BaseActivity.setTextSafely(intensityView, NumberFormats.factorFormat.format(intensity));
                        // getWbalPrime from preferences is scaled by getWbalFraction and truncated
                        // to an int, e.g. 20000 × 0.75 shows 15000.
                        BaseActivity.setTextSafely(owner.valueView16, "" + (int) (owner.preferences.getWbalPrime() * owner.workoutViewModel.getWbalFraction()));
                        owner.valueView9.setText(String.valueOf(owner.workoutViewModel.summary.getAveragePower()));
                        owner.valueView10.setText(String.valueOf(owner.workoutViewModel.summary.getMaxPower()));
                        owner.valueView13.setText(String.valueOf(owner.workoutViewModel.summary.getAverageCadence()));
                        owner.valueView1.setText(String.valueOf(owner.workoutViewModel.summary.getMaxCadence()));
                        owner.valueView6.setText(String.valueOf(owner.workoutViewModel.summary.getAverageHeartRate()));
                        owner.valueView7.setText(String.valueOf(owner.workoutViewModel.summary.getMaxHeartRate()));
                        owner.valueView17.setText("" + heartRate);
                        owner.valueView4.setText(String.valueOf(owner.workoutViewModel.summary.getCalories()));
                        String dataLine = "data p:" + power + ",s:" + speed + ",c:" + cadence + ",h:" + heartRate;
                        ActivityBoxHelper.logDebug(owner.logTag, dataLine);
                        ActivityViewModelBase pauseModel = owner.workoutViewModel;
                        // auto-pause when power and speed stay at zero
                        if (pauseModel.autoPause && elapsedSeconds > 10L && (pauseModel.hasSpeedSensor() || DeviceHandler.getInstance().hasTrainer() || DeviceHandler.getInstance().hasPower())) {
                            if (power == 0 && speed.floatValue() == 0.0F) {
                                // The pre-increment makes the fourth consecutive tick with zero
                                // power and zero speed trigger: e.g. idleTicks 3 becomes 4 > 3.
                                // The chronometer click pauses, and the counter resets; any
                                // nonzero reading resets it earlier.
                                if (++owner.workoutViewModel.idleTicks > 3) {
                                    owner.elapsedTimer.callOnClick();
                                    OutdoorViewModel pausedModel = owner.workoutViewModel;
                                    pausedModel.idleTicks = 0;
                                    pausedModel.workoutState.setFallDown(true);
                                }
                            } else
                                owner.workoutViewModel.idleTicks = 0;
                        }
                    }

                    owner.workoutViewModel.updateCharts(owner.graphManager, owner.altitudeGraph);
                    // The counter is post-incremented, so the refresh needs a previous value above
                    // 60 and a new value divisible by 60. It first fires when the counter becomes
                    // 120 and then every 60 ticks after that. Exceptions from the refreshes are
                    // swallowed.
                    long previousCount = owner.lastUpdateTime2++;
                    if (previousCount > 60L && owner.lastUpdateTime2 % 60L == 0L)
                        try {
                            owner.updateSensorAlert();
                            owner.updateStopAlert();
                            owner.updateLapAlert();
                        } catch (Exception ignored) {
                        }
                } else {
                    this.cancelCountdown();
                }
                return;
            }
            case 2: {
                // The first tick only seeds lastTick, so the first delta is 0 and not the
                // whole span since start, which is enormous with the Long.MAX_VALUE constructor.
                if (lastTick == 0L) {
                    lastTick = millisUntilFinished;
                }
                // Remaining time shrinks from tick to tick, so the delta is positive, e.g.
                // lastTick 9000 and 8000 give 1.0 s.
                float elapsedDelta = (lastTick - millisUntilFinished) / 1000.0F;
                Activity_WorkoutSpinning owner = (Activity_WorkoutSpinning) activity;
                if (owner.isFinishing()) {
                    // This mode cancels the screen's updateTimer directly rather than calling
                    // cancelCountdown.
                    owner.updateTimer.cancel();
                } else if (this.isSameTimer(owner.updateTimer.timerId)) {
                    ActivityViewModelBase controller = owner.viewModel;
                    controller.lapTimeMs = millisUntilFinished;
                    if (lastTick > 0L) {
                        controller.activeTime += elapsedDelta;
                        // preciseTime keeps fractional seconds and totalTime is its rounding, e.g.
                        // 9.6 gives 10.
                        controller.totalTime = Math.round(controller.preciseTime += elapsedDelta);
                    }
                    // Stored after use so the next tick measures its gap from this one.
                    lastTick = millisUntilFinished;
                    WorkoutController workoutController = owner.viewModel;
                    if (workoutController.isRunning()) {
                        WorkoutState data = workoutController.workoutState;
                        int power = data.power;
                        int cadence = data.cadence;
                        Float speed = workoutController.getSpeed();
                        int heartRate = owner.viewModel.workoutState.heartRate;
                        owner.viewModel.updateZones(power, heartRate);
                        WorkoutController current = owner.viewModel;
                        // vertical distance from speed and grade percentage
                        float climb = Double.valueOf(current.getSpeed().floatValue() * current.grade / 100.0).floatValue();
                        // Altitude accumulates the signed climb. Positive climb adds to
                        // ascentTotal, while zero or negative climb adds to descentTotal. Each
                        // total is rounded into ascent or descent, e.g. speed 10 at grade 5 adds
                        // 0.5.
                        current.altitude += climb;
                        if (climb > 0.0F) {
                            current.ascent = Math.round(current.ascentTotal += climb);
                        } else {
                            current.descent = Math.round(current.descentTotal += climb);
                        }
                        // Alert flags pair with readings as written: hrWarningShown with power,
                        // cadenceWarningShown with heart rate and pausedWarningShown with cadence.
                        // Each update runs only when its reading is positive.
                        if (owner.hrWarningShown && power > 0)
                            owner.updatePowerAlert();

                        if (owner.cadenceWarningShown && heartRate > 0)
                            owner.updateCadenceAlert();

                        if (owner.pausedWarningShown && cadence > 0)
                            owner.updateHeartRateAlert();

                        TextView torqueView = owner.resistanceText;
                        // The torque view may be absent; with it, 200 W at 80 rpm gives about
                        // 23.87, and missing power or cadence shows 0.
                        if (torqueView != null) {
                            WorkoutState currentData = owner.viewModel.getWorkoutState();
                            int currentPower = currentData.power;
                            int currentCadence;
                            float torque;
                            // torque in Nm: power * 60 / (2 * PI * cadence)
                            if (currentPower > 0 && (currentCadence = currentData.cadence) > 0) {
                                torque = (float) (currentPower * 9.549296585513721 / currentCadence);
                            } else {
                                torque = 0.0F;
                            }
                            torqueView.setText(NumberFormats.formatNumber(torque));
                        }
                        TextView lapView = owner.lapText;
                        // The lap view's presence also gates the timeText update.
                        if (lapView != null) {
                            lapView.setText(owner.viewModel.getLapText());
                            owner.timeText.setText(owner.viewModel.getStepText());
                        }
                        owner.viewModel.showPowerZone(owner.targetText, power);
                        WorkoutGraphs graphManager = owner.chartManager;
                        ActivityViewModelBase sampleModel = owner.viewModel;
                        // Spinning samples are keyed by the rounded totalTime rather than a
                        // chronometer reading.
                        graphManager.addSample(sampleModel.totalTime, 1.0F, heartRate, power, cadence, sampleModel.getTargetValue());
                        // The slice chart starts once, on the first running tick with a positive
                        // model altitude when the screen has a workout image, and it receives the
                        // route if one exists.
                        if (owner.viewModel.altitude > 0.0F && owner.hasWorkoutImage() && !owner.sliceChart.isReady()) {
                            owner.sliceChart.start(owner.viewModel.altitude);
                            if (owner.viewModel.hasRoute()) {
                                owner.sliceChart.setRoute(owner.viewModel.routePoints);
                            }
                        }
                        // With the chart ready, the record carries the model altitude and the
                        // chart gets the grade as a float; otherwise altitude is -1. Latitude and
                        // longitude are always -1 here.
                        if (owner.hasWorkoutImage() && owner.sliceChart.isReady()) {
                            ActivityBoxHelper.logDebug("WorkoutSpinning",
                                    "update averages -> c:" + cadence + ",s:" + speed + ",p:" + power + ",h:" + heartRate);
                            Averager altitudeGraph = owner.sliceChart;
                            ActivityViewModelBase graphModel = owner.viewModel;
                            altitudeGraph.addPoint(graphModel.altitude, (float) graphModel.grade);
                            ActivityViewModelBase recordModel = owner.viewModel;
                            recordModel.addRecord(recordModel.totalTime, heartRate, cadence, power, speed, recordModel.altitude, -1.0, -1.0);
                        } else {
                            ActivityBoxHelper.logDebug("WorkoutSpinning",
                                    "update averages no graph -> c:" + cadence + ",s:" + speed + ",p:" + power + ",h:" + heartRate);
                            ActivityViewModelBase recordModel = owner.viewModel;
                            recordModel.addRecord(recordModel.totalTime, heartRate, cadence, power, speed, -1.0F, -1.0, -1.0);
                        }
                        if (owner.viewModel.summary.getDistance() < 1000.0F) {
                            owner.distanceText.setText(NumberFormats.formatNumber(owner.viewModel.summary.getDistance().floatValue()));
                        } else {
                            TextView distanceView = owner.distanceText;
                            double kilometers = owner.viewModel.summary.getDistance() / 1000.0F;
                            distanceView.setText(NumberFormats.decimalFormat.format(kilometers));
                        }
                        owner.elapsedText.setText(NumberFormats.formatNumber(owner.viewModel.ascent));
                        owner.speedText.setText(NumberFormats.formatNumber(owner.viewModel.altitude));
                        owner.averageSpeedText.setText(NumberFormats.formatNumber((float) owner.viewModel.summary.getAverageSpeed()));
                        owner.zoneText.setText(owner.viewModel.getZoneName());
                        owner.averagePowerText.setText(String.valueOf(owner.viewModel.summary.getAveragePower()));
                        owner.powerText.setText(String.valueOf(owner.viewModel.summary.getMaxPower()));
                        owner.cadenceText.setText(String.valueOf(owner.viewModel.summary.getAverageCadence()));
                        owner.rpmText.setText(String.valueOf(owner.viewModel.summary.getMaxCadence()));
                        owner.heartRateText.setText(String.valueOf(owner.viewModel.summary.getAverageHeartRate()));
                        owner.hrText.setText(String.valueOf(owner.viewModel.summary.getMaxHeartRate()));
                        owner.caloriesText.setText(String.valueOf(owner.viewModel.summary.getCalories()));
                        ActivityViewModelBase pauseModel = owner.viewModel;
                        // auto-pause when power and speed stay at zero
                        if (pauseModel.totalTime > 10L && (pauseModel.hasSpeedSensor() || DeviceHandler.getInstance().hasTrainer() || DeviceHandler.getInstance().hasPower())) {
                            if (owner.viewModel.autoPause && power == 0 && speed.floatValue() == 0.0F) {
                                if (++owner.viewModel.idleTicks > 3) {
                                    owner.workoutChronometer.callOnClick();
                                    WorkoutController pausedModel = owner.viewModel;
                                    pausedModel.idleTicks = 0;
                                    pausedModel.workoutState.setFallDown(true);
                                }
                            } else {
                                owner.viewModel.idleTicks = 0;
                            }
                        }
                        // While running, lapTimeMs is overwritten with the time since the lap
                        // chronometer's base. This replaces the countdown value set above, so the
                        // multiplayer instant sends the lap's elapsed time, not remaining time.
                        owner.viewModel.lapTimeMs = SystemClock.elapsedRealtime() - owner.intervalChronometer.getBase();
                        owner.viewModel.sendMultiplayerInstant();
                    }
                    // Charts update on every tick that passes the finishing and timer checks,
                    // whether or not the model is running.
                    owner.viewModel.updateCharts(owner.chartManager, owner.sliceChart);
                    // Same periodic rule as the outdoor branch: the counter must pass 60 and land
                    // on a multiple of 60, so the first refresh comes at 120.
                    long previousCount = owner.tickCount++;
                    if (previousCount > 60L && owner.tickCount % 60L == 0L) {
                        try {
                            owner.updatePowerAlert();
                            owner.updateHeartRateAlert();
                            owner.updateCadenceAlert();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    this.cancelCountdown();
                }
                return;
            }
            default: {
                // Every mode other than 0, 1 and 2 reaches this branch and is cast to
                // Activity_WorkoutTest20.
                Activity_WorkoutTest20 owner = (Activity_WorkoutTest20) activity;
                try {
                    if (owner.isFinishing()) {
                        // A finishing Test20 screen cancels its sessionHelper rather than this
                        // countdown.
                        owner.sessionHelper.cancel();
                    } else if (this.isSameTimer(owner.sessionHelper.timerId)) {
                        ActivityViewModelBase controller = owner.controller;
                        controller.lapTimeMs = millisUntilFinished;
                        ++controller.totalTime;
                        if (millisUntilFinished < 4000L) {
                            ToastHelper toastHelper = ToastHelper.getInstance();
                            Context context = owner.getApplicationContext();
                            toastHelper.show(context, R.raw.workout_info_e);
                        }

                        // Remaining whole seconds are split into mm:ss, e.g. 125000 ms becomes 125
                        // s and shows "02:05".
                        long numberTime = owner.controller.lapTimeMs / 1000L;
                        long seconds = numberTime % 60L;
                        long minutes = numberTime / 60L;
                        String time = String.format("%02d:%02d", minutes, seconds);
                        owner.metricLabel1.setText(time);
                        Activity_WorkoutTest20.tickWorkout(owner);
                        // The target power is refreshed only when the current step's grade differs
                        // from the model's grade.
                        if (owner.controller.getStepGrade() != owner.controller.grade)
                            owner.updateTargetPower();
                    } else {
                        this.cancelCountdown();
                    }
                } catch (Exception error) {
                    ErrorReporter2.getInstance().recordException(error);
                }
                return;
            }

        }

    }

    @Override
    public void onFinish() {
        WithDevicesBaseActivity activity = this.activity;

        switch (mode) {
            case 0: {
                final Activity_Workout owner = (Activity_Workout) activity;

                try {
                    // The superclass finish runs first, before any interval handling.
                    super.onFinish();
                    ActivityBoxHelper.logDebug("Activity_Workout", "interval finished ");
                    if (!owner.isFinishing())
                        if (owner.controller.isOutdoor()) {
                            WorkoutController controller = owner.controller;
                            if (controller.getCurrentWorkout().isNoneOrFreeRide() || controller.getCurrentWorkout().isOutdoor()) {
                                // A single-lap free ride restarts through previousInterval.
                                // Otherwise the outdoor screen is started with START set to "true"
                                // and WORKOUT set to the activity id. switchingActivity is set
                                // before this screen finishes.
                                if (controller.lapCount == 1) {
                                    ActivityBoxHelper.logDebug("Activity_Workout", "is free ride, begin interval again");
                                    owner.previousInterval();
                                } else {
                                    final Intent startIntent = new Intent(owner.getApplicationContext(), Activity_WorkoutOutdoor.class);
                                    startIntent.putExtra("START", "true");
                                    startIntent.putExtra("WORKOUT", owner.controller.activityId);
                                    owner.startActivity(startIntent);
                                    owner.switchingActivity = true;
                                    owner.finish();
                                }
                            } else {
                                ActivityBoxHelper.logDebug("Activity_Workout", "next interval");
                                owner.nextInterval();
                            }
                        } else {
                            ActivityBoxHelper.logDebug("Activity_Workout", "next interval");
                            owner.nextInterval();
                        }

                    ActivityBoxHelper.logDebug("Activity_Workout", "onFinish executed ");
                } catch (Exception error) {
                    ErrorReporter2.getInstance().recordException(error);
                }

                return;
            }
            // Mode 1 does nothing at finish, not even super.onFinish.
            case 1:
                break;
            // Test20 interval timers advance the test through advanceInterval once the superclass
            // finish has run; errors are only recorded.
            case 3: {
                try {
                    super.onFinish();
                    Activity_WorkoutTest20 owner = (Activity_WorkoutTest20) activity;
                    owner.advanceInterval();
                } catch (Exception error) {
                    ErrorReporter2.getInstance().recordException(error);
                }

                return;
            }
            // Mode 2 and every other unmatched mode end here with only the superclass finish.
            default:
                super.onFinish();
                return;
        }

    }
}
