/*
 * Runs a timed interval test on a trainer. It drives a chronometer, two progress lines and a graph
 * loader from a shared WorkoutController view model, and shows the live metrics in text labels.
 * tickWorkout refreshes everything from the controller's state on each tick. startWorkout,
 * advanceInterval, pauseWorkout and resetWorkout move the session through start, lap change, pause
 * and end, and the bottom navigation bar calls them. Lifecycle callbacks save the charts and the
 * remaining lap time, and they hand the devices to a background service while the screen is
 * stopped. In onCreate, initViewModel must run before bindViews and setupMenuAndLayout, and those
 * before restoreTimerState.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.components.ProgressLineTime;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.ActivityHost;
import unnamed.BitmapUtils;
import unnamed.WorkoutGraphs;
import unnamed.DeviceHandler;
import unnamed.DialogHelper;
import unnamed.FitInstant;
import unnamed.NumberFormats;
import unnamed.AppConstants;
import unnamed.AuthHelper;
import unnamed.SportMode;
import unnamed.SwitchRunnable;
import unnamed.ToastHelper;
import unnamed.ViewOwner;
import unnamed.WorkoutStep;
import unnamed.WorkoutController;
import unnamed.WorkoutDialogClickListener;
import unnamed.WorkoutChart;
import unnamed.WorkoutTestClickListener;
import unnamed.WorkoutTickTimer;

/**
 * Workout test activity.
 */
public class Activity_WorkoutTest20 extends BaseWorkoutActivity implements ActivityHost, NavigationBarView.OnItemSelectedListener {
    /**
     * Value written back into controller.lastUpdate in onRestoreInstanceState once the restored
     * lap time has been adjusted.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Simple class name, used as the tag when onCreate logs a startup failure.
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * Updates the workout metrics and saves the current instant.
     */
    public static void tickWorkout(Activity_WorkoutTest20 activity) {
        // The whole tick is skipped unless the devices are started, so a paused or not yet started
        // session records no samples and changes no labels.
        if (activity.controller.devicesStarted) {

            // Shows controller.lastLapTime minus controller.avgPower as a time. This class raises
            // avgPower by one per tick below and by the whole seconds left in a lap in
            // advanceInterval.
            BaseActivity.setTextSafely(activity.metricLabel5, NumberFormats.formatTime((long) (activity.controller.lastLapTime - activity.controller.avgPower)));
            int currentPower = activity.controller.workoutState.power;
            int currentCadence = activity.controller.workoutState.cadence;
            Float currentSpeed = activity.controller.getSpeed();
            int currentHr = activity.controller.workoutState.heartRate;
            // Whole seconds shown on the chronometer, from its base; integer division truncates,
            // so 2,999 ms gives 2.
            long realSeconds = (SystemClock.elapsedRealtime() - activity.timer.getBase()) / 1000;

            activity.controller.setGradient(currentPower, currentHr);

            activity.controller.updatePowerDisplay(activity.metricLabel28, currentPower);

            // Each tick adds one sample with a step of 1.0 to the graphs. It moves both progress
            // lines and avgPower by the same step, so all four advance together.
            activity.dataLoader.addSample(realSeconds, 1.0f, currentHr, currentPower, currentCadence, activity.controller.getCadenceProgress());
            activity.secondaryTimeProgressLine.addDistance(1.0f);
            activity.controller.avgPower += 1.0f;
            activity.timeProgressLine.addDistance(1.0f);
            // saves the new instant.
            if (activity.preferences.getSettings().isWorkoutGps()) {
                // With the GPS setting on, the target speed bounds and the receiver's altitude
                // (stored as acceleration) go into the instant.
                double downLimit = activity.controller.workoutState.targetSpeedLow;
                double upperLimit = activity.controller.workoutState.targetSpeedHigh;
                float acceleration = Double.valueOf(activity.controller.getDevicesReceiver().altitude).floatValue();
                activity.controller.saveInstantEvent(realSeconds, currentHr, currentCadence, currentPower, currentSpeed, acceleration, downLimit, upperLimit);
            } else {
                // Without GPS, the altitude and both speed bounds are sent as -1.0.
                activity.controller.saveInstantEvent(realSeconds, currentHr, currentCadence, currentPower, currentSpeed, -1.0f, -1.0f, -1.0f);
            }
            // Distances below 1000 are shown as they are. From 1000 up they are divided by 1000,
            // so 2500 is shown through DECIMAL_FORMAT as 2.5.
            if (activity.controller.fitSession.getTotalDistance() < 1000.0f) {
                BaseActivity.setTextSafely(activity.metricLabel27, NumberFormats.formatDecimal(activity.controller.fitSession.getTotalDistance()));
            } else {
                BaseActivity.setTextSafely(activity.metricLabel27, NumberFormats.DECIMAL_FORMAT.format((double) (activity.controller.fitSession.getTotalDistance() / 1000.0f)));
            }
            BaseActivity.setTextSafely(activity.metricLabel29, NumberFormats.formatDecimal(activity.controller.fitSession.getAvgSpeedKmh()));
            // torque from power and cadence.
            float torque = 0;
            ViewOwner devices = activity.controller.getDevicesReceiver();
            // Torque stays 0 unless both power and cadence are positive, which also keeps a zero
            // cadence out of the divisor.
            if (devices.power > 0 && devices.cadence > 0) {
                // 9.5493 is 60/(2π), the factor that turns power over cadence in rpm into torque.
                // For example, 250 W at 90 rpm gives 250 × 9.5493 / 90 ≈ 26.5.
                torque = (float) (devices.power * 9.549296585513720648510754574658D / devices.cadence);
            }
            BaseActivity.setTextSafely(activity.metricLabel11, NumberFormats.formatDecimal(torque));

            BaseActivity.setTextSafely(activity.metricLabel7, activity.controller.getTss());
            BaseActivity.setTextSafely(activity.metricLabel15, String.valueOf(activity.controller.fitSession.getAvgPower()));
            BaseActivity.setTextSafely(activity.metricLabel14, String.valueOf(activity.controller.fitSession.getAvgHeartRate()));
            BaseActivity.setTextSafely(activity.metricLabel25, String.valueOf(activity.controller.fitSession.calculatedCalories));
            BaseActivity.setTextSafely(activity.metricLabel24, String.valueOf(activity.controller.fitSession.computeTss()));
            BaseActivity.setTextSafely(activity.metricLabel26, String.valueOf(activity.controller.fitSession.getNormalizedPower()));
            BaseActivity.setTextSafely(activity.metricLabel23, String.valueOf(activity.controller.getDecoupling()));
            BaseActivity.setTextSafely(activity.metricLabel16, String.valueOf(activity.controller.fitSession.getIntensityFactor()));


            // cadenceValue counts consecutive ticks with zero power and zero speed after the first
            // 10 seconds, when auto-pause is on. Any other tick resets it to 0 through the else
            // branch. On the sixth such tick in a row the count reaches 6 (> 5): a message is
            // shown, the timer's click listener runs, the count resets and a fall is flagged.
            if (activity.controller.autoPause && realSeconds > 10 && currentPower == 0 && currentSpeed == 0) {
                activity.controller.cadenceValue++;
                if (activity.controller.cadenceValue > 5) {
                    DialogHelper.showMessage(activity, activity.getString(R.string.workout_test20_message));
                    // This runs the listener that bindViews attaches to the chronometer, and
                    // bindViews attaches it only when paused is true.
                    activity.timer.callOnClick();
                    activity.controller.cadenceValue = 0;
                    activity.controller.workoutState.setFallDown(true);
                }
            } else {
                activity.controller.cadenceValue = 0;
            }
            // The multiplayer instant is sent on every tick, after the labels are updated.
            activity.controller.sendMultiplayerInstant();
        }
    }



    /**
     * Restores the current timer state.
     */
    public final void restoreTimerState() {
        // Only a session the controller already marks as started is resumed here. Otherwise the
        // optional confirmation question may be shown.
        if (controller.started) {
            long base = SystemClock.elapsedRealtime();
            // Called before totalTime is read, with its return value unused; startWorkout does the
            // same before rebasing.
            controller.getElapsedTime();
            // Rebases the chronometer so it already shows totalTime seconds. For example, a
            // totalTime of 300 sets the base 300,000 ms before now, so the display reads 05:00.
            timer.setBase(base - (controller.totalTime * DateUtils.SECOND_IN_MILLIS));
            // Read before startWorkout runs, so the check below uses the device state from before
            // the restart.
            boolean devicesStarted = controller.devicesStarted;
            // keepAlive stays true only while startWorkout runs. onNavigationItemSelected skips
            // its toast sound when keepAlive is true.
            controller.keepAlive = true;
            startWorkout();
            // If the devices had not been running, the timer's click listener runs once after the
            // restart.
            if (!devicesStarted) {
                timer.callOnClick();
            }
            controller.keepAlive = false;
        } else if (preferences.isHideInfo(this) && (controller.getCurrentWorkout() != null) && controller.getCurrentWorkout().needsConfirmation()) {
            DialogHelper.showQuestion(this, getString(R.string.workout_test20_question), new WorkoutDialogClickListener(this, 1), null);
        }
        // Heart-rate mode follows the training-system setting, whichever branch above ran.
        controller.setHeartRateMode((PreferencesHelper.getInstance().getSettings().isTrainingSystemHeartRate()));
    }

    @Override
    public final void showHelp() {
        // Shows the five help strings together, in this order.
        DialogHelper.showAdvices(this, new String[]{getString(R.string.workout_test20_text), getString(R.string.workout_test20_text_460),
                getString(R.string.workout_test20_text_461), getString(R.string.workout_test20_text_462),
                getString(R.string.workout_test20_text_463)});
    }

    /**
     * Starts the workout.
     */
    public final void startWorkout() {
        // Starts only if the devices are already started, the controller is running, or the user's
        // disclaimer flag is set. Otherwise the disclaimer dialog is shown instead.
        if (controller.devicesStarted || controller.isRunning() || PreferencesHelper.getInstance().getUser().isDisclaimer()) {
            controller.setupMenu(bottomNav, bottomNav.getMenu().getItem(0));

            BitmapUtils.setMenuItemIcon(bottomNav.getMenu(), R.id.workout_test20_nav_item, ContextCompat.getDrawable(this, R.drawable.workout_test20_menu_item_icon));
            // start the timer.
            if (!controller.devicesStarted) {
                long base = SystemClock.elapsedRealtime();
                controller.getElapsedTime();
                timer.setBase(base - (controller.totalTime * DateUtils.SECOND_IN_MILLIS));

                // start devices.
                controller.startDevices(this);
            }
            timer.start();

            // show time progress.
            if (timeProgressLine.running) {
                timeProgressLine.running = true;
            } else if (controller.started) {
                // For a session that was already started, the interval's progress line restarts at
                // the full interval length and is moved past the time already used. lapTimeMs
                // holds the remaining lap time, so a 300 s interval with 120,000 ms left is moved
                // by 180.
                if (controller.currentInterval != null) {
                    timeProgressLine.startWithColor(controller.heartRate, controller.currentInterval.time);
                    timeProgressLine.moveBy((int) (controller.currentInterval.time - (controller.lapTimeMs / 1000)));
                    // Target power as a percentage of FTP picks the zone label. For example, 200 W
                    // with an FTP of 250 gives 80.0, which is rounded to 80.
                    float f = controller.targetPower * 100.0f / preferences.getFtp();
                    metricLabel3.setText(String.format("%d", Integer.valueOf(controller.targetPower)));
                    metricLabel30.setText(WorkoutChart.getZoneLabel(this, Math.round(f)));
                    updateIntervalInfo();
                }
            }

            // show the distance progress.
            if (!secondaryTimeProgressLine.running) {
                secondaryTimeProgressLine.start((long) controller.getElapsedSeconds());
                // The graph loader is created once, from the elapsed seconds and the chronometer,
                // and is reused by later calls.
                if (dataLoader == null) {
                    dataLoader = new WorkoutGraphs(this, controller.getElapsedSeconds(), timer);
                }
                dataLoader.start();
                // For a restored session, each chart is refilled from the series the controller
                // kept, and only when both the chart and its series are non-null.
                if (controller.started) {

                    if (controller.hasPowerOrHr()) {
                        ProgressLineData hrChart = (ProgressLineData) dataLoader.hrLine;
                        if (hrChart != null && controller.hrSeries != null) {
                            hrChart.setValues(controller.hrSeries);
                        }
                        ProgressLineData powerChart = (ProgressLineData) dataLoader.powerLine;
                        if (powerChart != null && controller.powerSeries != null) {
                            powerChart.setValues(controller.powerSeries);
                        }
                        ProgressLineData cadenceChart = (ProgressLineData) dataLoader.cadenceLine;
                        if (cadenceChart != null && controller.cadenceSeries != null) {
                            cadenceChart.setValues(controller.cadenceSeries);
                        }
                        dataLoader.setWbalValues(controller.wbalSeries);
                        if (controller.hasPowerOrHr()) {
                            setVisibilityById(R.id.workout_test20_visibility_by_id_6f3, View.VISIBLE);
                        }
                    }

                    // Catches the secondary line up by avgPower, the count of steps already taken.
                    secondaryTimeProgressLine.moveBy(controller.avgPower);
                }
                // Hands the current graph loader back to the controller, so its series can be
                // saved on pause or save.
                controller.setChartSeries(this.dataLoader);
            }


            // start the workout.
            controller.startWorkout(SportMode.DEFAULT);

            // start interval.
            if (controller.lapCount == 0) {
                // A lapCount of 0 means no interval has been taken yet, so advanceInterval loads
                // the first one.
                advanceInterval();
            } else {
                // Otherwise a new countdown is started for the remaining lapTimeMs of the current
                // interval.
                sessionHelper = new WorkoutTickTimer(this, controller.lapTimeMs, 3);
                sessionHelper.startCountdown();
            }

            // stay awake.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            loadRewardedAd();
            setVisibilityById(R.id.workout_test20_visibility_by_id_2a1, View.VISIBLE);
            setViewVisibility(timer, View.VISIBLE);
            setVisibilityById(R.id.workout_test20_visibility_by_id_258, View.VISIBLE);
            setVisibilityById(R.id.workout_test20_visibility_by_id, View.VISIBLE);
            setVisibilityById(R.id.cadenceSeriesButton, View.GONE);
            setVisibilityById(R.id.pedalView, View.GONE);
        } else {
            // No session, timer or device is started from this branch.
            DialogHelper.showDisclaimer(this);
        }
    }

    /**
     * Stops the workout timers, resets the views and persists the workout.
     */
    public final void resetWorkout() {
        // Stops the countdown and the graphs, clears the chronometer and the views, and then
        // persists the workout through the controller. Persisting comes last, after the views are
        // reset.
        if (sessionHelper != null) {
            sessionHelper.cancelCountdown();
        }
        if (dataLoader != null) {
            dataLoader.stop();
        }
        setViewVisibility(metricLabel6, View.INVISIBLE);
        if (timer != null) {
            timer.stop();
            // Setting the base to now makes the stopped chronometer read zero.
            timer.setBase(SystemClock.elapsedRealtime());
        }

        metricLabel3.setText("0");
        metricLabel1.setText("00:00");
        this.timeProgressLine.reset();
        this.secondaryTimeProgressLine.reset();
        controller.persistWorkout(this);
    }

    /**
     * Builds the provider by hand from the activity's store, default factory and default extras.
     * The key is AndroidX's default-key prefix plus the qualified class name, which is the key
     * ViewModelProvider.get(Class) would use. The same WorkoutController instance is therefore
     * returned for this activity's store, including after a configuration change.
     */
    public final void initViewModel(Bundle savedInstanceState) {
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras defaultExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, defaultExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(WorkoutController.class);
        String canonicalName = modelClass.getQualifiedName();
        // getQualifiedName returns null for local and anonymous classes, and such classes are
        // refused as view models.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        controller = (WorkoutController) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
        // initWorkout receives the saved state, the GPS setting and paused. Its boolean result
        // decides only whether the message below is shown.
        boolean started = controller.initWorkout(this, savedInstanceState,
                preferences.getSettings().isWorkoutGps(), paused);
        // When the controller is not in trainer mode the activity finishes, and none of the later
        // onCreate steps should assume a usable session.
        if (!controller.isTrainerMode()) {
            String.format(getString(R.string.workout_filter_error), controller.activityId);
            finish();
        } else if (started) {
            DialogHelper.showMessage(this, (getString(R.string.workout_test20_message_5b1)));
        }
    }

    /**
     * Changes the target power and starts the next lap time counter.
     */
    public final void advanceInterval() {
        try {
            // A new lap is taken while intervals remain beyond lapCount and devicesReady is false.
            // Otherwise the workout ends: sound, optional screenshot, then resetWorkout.
            if (controller.getIntervals().size() > controller.lapCount && !controller.devicesReady) {

                // Time still left in the current lap is added in whole seconds to the secondary
                // line, to avgPower and to the graph span before the next lap replaces it. For
                // example, 45,500 ms left adds 45.
                if (controller.lapTimeMs > 0) {
                    secondaryTimeProgressLine.moveBy((int) (controller.lapTimeMs / 1000));
                    controller.avgPower += (controller.lapTimeMs / 1000);
                    dataLoader.extendTime(controller.lapTimeMs);
                }
                // increases the lap.
                controller.currentInterval = (WorkoutStep) controller.getIntervals().get(controller.lapCount++);
                // Multiplying by 1000L does the arithmetic in long, so long intervals cannot
                // overflow int milliseconds.
                controller.lapTimeMs = controller.currentInterval.time * 1000L;

                // Needs currentInterval to be set first, since it reads its power.
                updateTargetPower();

                // starts the timer.
                if (sessionHelper != null) {
                    // Any earlier countdown is cancelled so that only one counts down the lap.
                    sessionHelper.cancelCountdown();
                }

                sessionHelper = new WorkoutTickTimer(this, controller.lapTimeMs, 3);
                sessionHelper.startCountdown();

                controller.saveLap();
                timeProgressLine.startWithColor(controller.heartRate, controller.currentInterval.time);
                updateIntervalInfo();
            } else {
                ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.workout_test20_sound);
                // The screenshot needs both the preference and granted storage permission; 135 is
                // the request code passed with the request.
                if (PreferencesHelper.getInstance().getScreenshotActive() && requestStoragePermissions(135)) {
                    BitmapUtils.takeScreenshot(this, controller.getCurrentWorkout().getName());
                }
                resetWorkout();
            }
        } catch (Exception ex) {
            // Any exception while changing laps is shown to the user instead of being thrown.
            DialogHelper.showMessage(this, getString(R.string.main_error_dialog) + ex);
        }
    }

    /**
     * Pauses the workout. Stops the devices timer.
     */
    public final void pauseWorkout() {
        if (timer != null) {
            timer.stop();

            // lapStart records the chronometer's elapsed milliseconds at the moment of pausing.
            controller.lapStart = SystemClock.elapsedRealtime() - timer.getBase();
            this.timeProgressLine.running = false;

            // The devices are stopped only when a chronometer exists.
            controller.stopDevices(this);
        }
        if (sessionHelper != null) {
            // With a countdown active, SwitchRunnable(this, 6) runs 100 ms later on the current
            // thread's looper, because the Handler has no explicit looper.
            new Handler().postDelayed(new SwitchRunnable(this, 6), 100);
        }
    }

    /**
     * Notifies the power and the graphic gradient change.
     */
    public final void updateTargetPower() {
        try {
            // Scales the interval's power by lapIndex as a percentage, in integer arithmetic that
            // truncates. For example, 250 × 105 / 100 gives 262.
            controller.targetPower = controller.currentInterval.power * controller.lapIndex / 100;
            metricLabel3.setText(String.format("%d", controller.targetPower));
            // The percentage of FTP chooses a gradient of 1 to 4 against the aerobic, tempo and
            // threshold zone bounds.
            float f = controller.targetPower * 100.0f / preferences.getFtp();
            boolean flag = false;
            // For example, with f below AEROBIC_ZONE_MAX gradient 1.0 is requested; at or above
            // THRESHOLD_ZONE_MAX gradient 4.0 is requested.
            flag = f < AppConstants.AEROBIC_ZONE_MAX.intValue() ? controller.setTargetGradient(1.0d) :
                    (f < AppConstants.TEMPO_ZONE_MAX.intValue() ? controller.setTargetGradient(2.0d) :
                            (f < AppConstants.THRESHOLD_ZONE_MAX.intValue() ? controller.setTargetGradient(3.0d) : controller.setTargetGradient(4.0d)));
            // When setTargetGradient returns true, the current total distance is stored as the
            // reference; otherwise -1 marks that there is none.
            if (flag) {
                controller.targetGradientValue = controller.getDistanceTotal();
            } else {
                controller.targetGradientValue = -1.0d;
            }
        } catch (Exception ex) {
            DialogHelper.showError(this, getString(R.string.main_error_dialog) + ex);
        }
    }

    /**
     * Shows the target power and duration of the next interval.
     */
    public final void updateIntervalInfo() {
        // shows the workout info.
        setViewVisibility(metricLabel4, View.VISIBLE);
        CharSequence displayText;
        // lapCount already points past the running lap, so the interval shown here is the next
        // one.
        if (controller.getIntervals().size() > controller.lapCount) {
            WorkoutStep blockInterval = (WorkoutStep) controller.getIntervals().get(controller.lapCount);

            // Uses the same lapIndex percentage scaling as updateTargetPower, so the preview
            // matches the power that will be set.
            int displayPower = blockInterval.power * controller.lapIndex / 100;
            int displayTime = blockInterval.time;

            String powerText = displayPower + " W";

            // append power end value.
            if (blockInterval.isPowerRamp()) {
                // A ramp is shown as start-end without the unit. For example, 200 and 260 after
                // scaling show as 200-260.
                int displayPowerEnd = blockInterval.powerEnd * controller.lapIndex / 100;
                powerText = String.format("%d-%d", displayPower, displayPowerEnd);
            }

            if (preferences.getSettings().isTrainingSystemHeartRate()) {

                // In heart-rate training mode the text becomes a zone label taken from the
                // interval's unscaled power.
                powerText = WorkoutChart.getZoneLabel(this, blockInterval.power);
            }
            // Times over 60 s are split into minutes and seconds: 150 gives 2 and 30, 120 uses the
            // minutes-only string, and exactly 60 stays in the seconds form.
            if (displayTime > 60) {
                int minutes = displayTime / 60;
                int seconds = displayTime % 60;
                if (seconds > 0) {
                    displayText = String.format(getString(R.string.workout_test20_display_text_46a),
                            powerText, minutes, seconds);
                } else {
                    displayText = String.format(getString(R.string.workout_test20_display_text_46b), powerText, minutes);
                }
            } else {
                displayText = String.format(getString(R.string.workout_test20_display_text), powerText, blockInterval.time);
            }
            displayText = getString(ir.mahdi.mzip.R.string.workout_next_step, displayText);
        } else {
            // Shown when no interval remains after the current one.
            displayText = getText(R.string.youtube_workout_view_text);
        }
        metricLabel4.setText(displayText);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The activity id is saved under "WORKOUT". A running session is also marked as started,
        // and its chart series are handed to the controller so that startWorkout can refill the
        // charts on return.
        savedInstanceState.putString("WORKOUT", controller.activityId);
        if (controller.isRunning()) {
            controller.started = true;
            controller.setChartSeries(dataLoader);
            int CONSTANT = FitInstant.NONE;
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad banner resumes only outside picture-in-picture.
        if (isInPictureInPicture()) {
        } else {
            resumeAdBanner();
        }
        // stop service.
        stopDeviceService();
        // Runs after the device service is stopped, so the controller records the resume once the
        // screen owns the devices again.
        controller.saveResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        pauseAdBanner();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The background service takes over only when the devices are started. onResume stops it
        // again.
        if (controller.devicesStarted) {
            // start service.
            startDeviceService();
        }
    }

    @Override
    public final void releaseDevices() {
        // Stops the countdown, the chronometer and both progress lines before the running
        // session's charts and pause state are saved, and before super.releaseDevices runs.
        if (sessionHelper != null) {
            sessionHelper.cancelCountdown();
        }
        if (timer != null) {
            timer.stop();
        }
        if (secondaryTimeProgressLine != null) {
            secondaryTimeProgressLine.reset();
        }
        if (timeProgressLine != null) {
            timeProgressLine.reset();
        }
        try {
            if (controller.isRunning()) {
                // Marked as started so that a later restoreTimerState resumes this session.
                controller.started = true;
                if (dataLoader != null) {
                    dataLoader.stop();
                    controller.setChartSeries(dataLoader);
                }
                controller.savePause();
            }
        } catch (Exception ex) {
        }
        super.releaseDevices();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so restoreTimerState has already read started before it is
        // cleared here.
        controller.started = false;
        // validate for small time restorations.
        if (controller.lastUpdate > 0) {
            Calendar today = Calendar.getInstance();
            long time = today.getTimeInMillis();
            controller.lapTimeMs -= Math.round(Calendar.getInstance().getTimeInMillis() - controller.lastUpdate);
            if (controller.lapTimeMs < 1000) {
                controller.lapTimeMs = 1000;
            }
            controller.lastUpdate = DEFAULT_INT;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 1, the device list is cleared and rebuilt for the GPS setting, and the
        // graphs restart if the secondary line is running.
        if (requestCode == 1) {
            controller.clearDeviceList();
            DeviceHandler.getInstance().updateHandlers(PreferencesHelper.getInstance().getSettings().isWorkoutGps());
            controller.setHeartRateMode((controller.isRecording));
            if (secondaryTimeProgressLine.running) {
                if (dataLoader != null) {
                    dataLoader.start();
                    controller.setChartSeries(this.dataLoader);
                }
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The return value is always false, so the bar never shows any of these items as selected.
        switch (itemId) {
            // With the devices running this takes a screenshot, if permission is granted.
            // Otherwise it stops the controller's timer.
            case R.id.action_multi_device_search:
                if (controller.devicesStarted) {
                    if (requestStoragePermissions(135)) {
                        BitmapUtils.takeScreenshot(this, controller.getCurrentWorkout().getName());
                    }
                } else {
                    controller.stopTimer();
                }
                break;
            // Exports files while stopped. While running it runs metricLabel1's click listener,
            // which bindViews sets only when paused is true.
            case R.id.workout_test20_nav_item:
                if (!controller.devicesStarted) {
                    SAFHelper.getInstance().exportFiles(this);
                } else {
                    metricLabel1.callOnClick();
                }
                break;
            // Start/pause toggle. It first applies either a target power of lapIndex × 0.3,
            // truncated so 100 gives 30, or a forced gradient, and then pauses if the devices run
            // or starts otherwise.
            case R.id.youtube_spinning_nav_item:
                if (controller.workoutState.powerEnabled) {
                    ActivityBoxHelper.logDebug(controller.logTag, "setTargetPowerStart");
                    controller.workoutState.setTargetPower((int) (controller.lapIndex * 0.3f), true);
                } else {
                    controller.forceGradient(0, 0.1f);
                }

                if (!controller.keepAlive) {
                    ToastHelper.getInstance().playSound(this, R.raw.main_toast);
                }

                // Pausing shows the back item, gives this item its stopped icon and title, and
                // swaps the other items to their stopped look before pauseWorkout runs.
                if (controller.devicesStarted) {
                    BitmapUtils.showMenuItem(R.id.workout_test20_nav_item_ae, bottomNav.getMenu());
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.workout_test20_icon));
                    item.setTitle(getString(R.string.workout_test20_title));
                    BitmapUtils.setMenuItem(bottomNav.getMenu(), R.id.action_multi_device_search, ContextCompat.getDrawable(this, R.drawable.workout_test20_menu_item_24a), getString(R.string.workout_test20_menu_item_257));
                    BitmapUtils.setMenuItem(bottomNav.getMenu(), R.id.workout_test20_nav_item, ContextCompat.getDrawable(this, R.drawable.workout_test20_replace_menu_item_icon), getString(R.string.workout_export_files));
                    pauseWorkout();
                } else {
                    BitmapUtils.hideMenuItem(R.id.workout_test20_nav_item_ae, bottomNav.getMenu());

                    if (!secondaryTimeProgressLine.running) {
                        // A fresh start goes ahead directly when heart-rate training, a power
                        // source or a bind is configured. Otherwise the user must confirm first.
                        if (preferences.getSettings().isTrainingSystemHeartRate() || preferences.hasAnyPowerSource() ||
                                preferences.hasKarooBind()) {
                            startWorkout();
                        } else {
                            DialogHelper.showConfirmDialog(this, (getString(R.string.workout_test20_confirm_dialog_470)),
                                    new WorkoutDialogClickListener(this, 2),
                                    new WorkoutDialogClickListener(this, 3));
                        }
                    } else {
                        startWorkout();
                    }
                }
                break;
            // The back item reuses handleBackPress, so it gets the same confirmation.
            case R.id.workout_test20_nav_item_ae:
                handleBackPress();
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public final void handleBackPress() {
        ToastHelper.getInstance().playNotification(getApplicationContext(), R.raw.main_toast);
        // Leaving needs confirmation while the devices run or a fit session exists. Otherwise the
        // pause is reset and the activity navigates back at once.
        if (controller.devicesStarted || controller.hasFitSession()) {
            DialogHelper.showConfirmDialog(this, getString(R.string.workout_test20_confirm_dialog),
                    new WorkoutDialogClickListener(this, 0), null);
        } else {
            controller.resetPause();
            navigateBack(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            // CALLER_ACTIVITY defaults to -1. paused is true for every caller other than 12 and 5.
            int caller = intent.getIntExtra("CALLER_ACTIVITY", -1);
            // paused decides the click listeners in bindViews, the menu items in
            // setupMenuAndLayout and how a startup error leaves the screen.
            paused = 12 != caller && 5 != caller;
            setContentView(R.layout.activity_workout_test20);
            // The layout's cadence series, trainer mode and harder/easier buttons are the ride screen's (its minimal
            // fields); the 20-minute test wires none of them.
            setVisibilityById(R.id.cadenceSeriesButton, View.GONE);
            setVisibilityById(R.id.pedalView, View.GONE);
            setVisibilityById(R.id.heartRateButton, View.GONE);
            setVisibilityById(R.id.powerButton, View.GONE);

            // Must come first, because every later step uses controller.
            initViewModel(savedInstanceState);
            // The workout state gets this activity before it binds its own views.
            controller.workoutState.activity = this;
            controller.workoutState.bindViews();
            controller.refreshStats();
            if (!controller.isRunning()) {
                AuthHelper.checkUserActive(this);
            }
            // bindViews sets the chronometer, the labels and the progress lines, which
            // setupMenuAndLayout and restoreTimerState then use.
            this.bindViews();
            this.setupMenuAndLayout();
            controller.refreshUi();

            requestBatteryOptimizationExemption();

            // Runs after the menu is set up, because startWorkout changes the bottom navigation
            // items.
            restoreTimerState();
            initAdBanner();

            setupFab();

            setVisibilityById(R.id.finishButton, View.GONE);
            setVisibilityById(R.id.workout_test20_visibility_by_id_28f, View.GONE);
            setupNavigationButtons();

        } catch (Exception ex) {
            // Any startup failure is recorded with Crashlytics and shown, and then the screen is
            // left: navigateBack when paused is true, finish otherwise.
            FirebaseCrashlytics.getInstance().recordException(ex);
            // displays the error message.
            DialogHelper.showError(this, getString(R.string.main_error_dialog) + ex);

            if (paused) {
                navigateBack(false);
            } else {
                // finishes the activity.
                finish();
            }
            String exMessage = "error " + ex;
            Log.e(logTag, exMessage);
        }
    }

    public final void bindViews() {
        // Resets lastTimestamp each time the views are bound.
        lastTimestamp = 0;
        metricLabel5 = (TextView) findViewById(R.id.metricLabel5);
        metricLabel6 = (TextView) findViewById(R.id.metricLabel6);
        this.metricLabel1 = (TextView) findViewById(R.id.metricLabel1);
        this.metricLabel3 = (TextView) findViewById(R.id.metricLabel3);
        this.metricLabel4 = (TextView) findViewById(ir.mahdi.mzip.R.id.info);

        metricLabel15 = (TextView) findViewById(R.id.metricLabel15);
        metricLabel14 = (TextView) findViewById(R.id.metricLabel14);

        metricLabel28 = (TextView) findViewById(R.id.metricLabel28);

        metricLabel23 = (TextView) findViewById(R.id.metricLabel23);
        metricLabel16 = (TextView) findViewById(R.id.metricLabel16);
        metricLabel25 = (TextView) findViewById(R.id.metricLabel25);
        metricLabel24 = (TextView) findViewById(R.id.metricLabel24);
        metricLabel26 = (TextView) findViewById(R.id.metricLabel26);
        metricLabel11 = (TextView) findViewById(R.id.metricLabel11);

        metricLabel7 = (TextView) findViewById(R.id.metricLabel7);

        metricLabel27 = (TextView) findViewById(R.id.metricLabel27);
        metricLabel29 = (TextView) findViewById(R.id.metricLabel29);
        metricLabel30 = (TextView) findViewById(R.id.metricLabel30);

        this.timer = (Chronometer) findViewById(R.id.timer);
        this.timeProgressLine = (ProgressLineTime) findViewById(R.id.timeProgressLine_724);
        this.secondaryTimeProgressLine = (ProgressLineTime) findViewById(R.id.secondaryTimeProgressLine);
        // the layout's values this test leaves empty (Activity_Workout fills them) go with their words
        for (int id : new int[]{R.id.metricLabel8, R.id.metricLabel9, R.id.metricLabel10, R.id.metricLabel17, R.id.metricLabel18, R.id.metricLabel19,
                R.id.metricLabel20, R.id.metricLabel21, R.id.metricLabel22, R.id.metricLabel27_67f, R.id.metricLabel29_67e})
            setVisibilityById(id, View.GONE);
        // this test writes TSS where Activity_Workout writes average torque, so the value's word says TSS here
        ((TextView) ((ViewGroup) metricLabel7.getParent()).getChildAt(0)).setText(R.string.lambert_tss);


        // These click listeners are attached only when paused is true, so timer.callOnClick and
        // metricLabel1.callOnClick elsewhere only have an effect in that case.
        if (paused) {
            this.timer.setOnClickListener(new WorkoutTestClickListener(this, 0));
            this.metricLabel3.setOnClickListener(new WorkoutTestClickListener(this, 1));
            this.metricLabel1.setOnClickListener(new WorkoutTestClickListener(this, 2));
        }
    }

    /**
     * Initializes the menu and labels.
     */
    public final void setupMenuAndLayout() {
        // initializes the menu and events.
        this.bottomNav = (NavigationBarView) findViewById(R.id.bottomNavigation_3f9);
        // This activity handles every bottom-navigation selection itself.
        this.bottomNav.setOnItemSelectedListener(this);
        BitmapUtils.setMenuItem(bottomNav.getMenu(), R.id.action_multi_device_search, getDrawable(R.drawable.workout_test20_menu_item_24a), getString(R.string.workout_test20_menu_item_257));
        // When paused is false, the back item is set up and the start/pause and screenshot items
        // are hidden.
        if (!paused) {
            BitmapUtils.setMenuItem(bottomNav.getMenu(), R.id.workout_test20_nav_item_ae, ContextCompat.getDrawable(this, R.drawable.workout_test20_menu_item), getString(R.string.workout_test20_menu_item));
            // hides the pause and start items.
            BitmapUtils.hideMenuItem(R.id.youtube_spinning_nav_item, bottomNav.getMenu());
            BitmapUtils.hideMenuItem(R.id.action_multi_device_search, bottomNav.getMenu());
        }

        // isInPictureInPictureMode needs API 24, so older versions always keep the full layout.
        if (Build.VERSION.SDK_INT >= 24) {
            // on picture in picture.
            if (this.isInPictureInPictureMode()) {
                // hides the navigation.
                bottomNav.setVisibility(View.GONE);
                // In picture-in-picture the container's margins are cleared and secondary views
                // are hidden, leaving mainly the target power, which is centred.
                RelativeLayout container = (RelativeLayout) findViewById(R.id.container_719);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                findViewById(R.id.nameEdit_713).setVisibility(View.GONE);
                findViewById(R.id.workout_test20_view_34a).setVisibility(View.GONE);
                findViewById(R.id.workout_test20_view_552).setVisibility(View.GONE);
                // reset the alignment.
                TableRow.LayoutParams tplp1 = (TableRow.LayoutParams) metricLabel3.getLayoutParams();
                tplp1.weight = 1;
                tplp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                // hide controls.
                metricLabel1.setVisibility(View.GONE);
                findViewById(R.id.workout_test20_view).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Stores the wall-clock time of any picture-in-picture change. onRestoreInstanceState uses
        // it to shorten the remaining lap.
        controller.lastUpdate = Calendar.getInstance().getTimeInMillis();
    }
}
