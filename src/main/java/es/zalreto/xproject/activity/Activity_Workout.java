/*
 * Runs the indoor training ride screen. It lays out the metric views, gets a WorkoutController
 * view model that holds the ride state, starts and pauses sensors and the chronometer, and walks
 * through the interval list. onCreate calls initLayout, which picks the layout and loads the
 * workout through initViewModel, then setupWorkoutUi, which binds the views and restarts a ride
 * the controller marks as started. Interval changes go through nextInterval and previousInterval,
 * which cancel the countdown, clear cadence series, set lapTimeMs, apply the new target and start
 * a fresh countdown. Each onSensorData call re-sends targets, checks the power alarm, feeds the
 * charts, records an event and refreshes the metric labels.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.components.ProgressLineTime;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import java.util.Objects;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Iterator;

import unnamed.ActivityBoxHelper;
import unnamed.ActivityClickListener;
import unnamed.AuthHelper;
import unnamed.BleTrainerHandler;
import unnamed.CadenceBean;
import unnamed.WorkoutGraphs;
import unnamed.ChartSeries;
import unnamed.DeviceHandler;
import unnamed.DialogHelper;
import unnamed.DialogDismissListener;
import unnamed.DrawableUtils;
import unnamed.ErrorLogger;
import unnamed.ErrorLogger2;
import unnamed.ErrorReporter;
import unnamed.ErrorReporter2;
import unnamed.FitInstant;

import unnamed.MultiplayerCtrl;
import unnamed.NumberFormats;
import unnamed.OffsetCalculator;
import unnamed.AppConstants;
import unnamed.BikePowerPlugin;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.WorkoutState;
import unnamed.ViewTouchHandler;
import unnamed.VinCountdownTimer;
import unnamed.WorkoutChart;
import unnamed.WorkoutClickListener;
import unnamed.WorkoutControlClickListener;
import unnamed.WorkoutController;
import unnamed.WorkoutRunnable;
import unnamed.WorkoutStep;
import unnamed.WorkoutTickTimer;
import unnamed.WorkoutType;

/**
 * Receives bottom navigation selections itself. onNavigationItemSelected returns false for every
 * item, so the navigation bar never marks a tapped item as selected and the items act as buttons.
 */
public class Activity_Workout extends BaseWorkoutActivity implements NavigationBarView.OnItemSelectedListener {

    /**
     * Cadence series being run, or null when none is active. updateCadenceSeries moves the head of
     * controller.pendingIntervals here and counts it down. clearCadenceSeries, and the end of a
     * series, set it back to null. Being static, it is shared by all instances of the screen and
     * outlives a recreated one.
     */
    public static CadenceBean currentCadenceBean;
    /**
     * Gates the power alarm in onSensorData. bindViews loads it from the alarm setting.
     * applyTargetPower switches it off for range intervals whose two bounds differ, and reloads
     * the setting for any other interval whose target changes.
     */
    public boolean alarmEnabled;
    /** False when caller 12 or 5 opened the screen (set in initLayout). */
    public boolean interactive;
    /**
     * Allows the speed-based series that evalCadenceSeries queues for Z4 and Z5 intervals.
     * bindViews sets it only for structured workouts that were not imported.
     */
    public boolean zoneSeriesEnabled;
    /**
     * Created in setupWorkoutUi. onDeviceStateChanged uses it to run tuneUpdateTask once, one
     * second after the last event of a burst of tune events.
     */
    public Handler tuneHandler;
    /**
     * Set by updateInfoText when the next step's power is at or above
     * AppConstants.THRESHOLD_ZONE_MAX, and cleared at the start of every nextInterval call.
     */
    public boolean intervalPending;
    /**
     * Looked up in setupWorkoutUi and again in bindViews. toggleCadenceSeries uses it without a
     * null check, so a layout without the button ends there in the catch that reports the
     * exception.
     */
    public ImageButton cadenceSeriesButton;
    /**
     * True while an all-out series runs with the trainer in power mode. updateCadenceSeries sets
     * it and clicks startStopListener. clearCadenceSeries clears it, restores a recovery target
     * and clicks startStopListener again. While it is true, onSensorData skips the toast for power
     * above target.
     */
    public boolean allOutActive;
    /**
     * Runs targetTextResetTask five seconds after applyTargetPower changes the zone label. Each
     * change removes the pending run first, so only the latest change is timed.
     */
    public Handler targetTextHandler;
    /**
     * Created in setupWorkoutUi with code 2 and posted through targetTextHandler by
     * applyTargetPower.
     */
    public WorkoutRunnable targetTextResetTask;
    /**
     * Set once the alarm toast has been shown for the current off-target stretch, so it is not
     * repeated. It is cleared, together with warningCount, when power comes back within 15 % of
     * target, when the alarm is off, or during the first ten seconds of an interval.
     */
    public boolean powerWarningShown;
    /**
     * Consecutive off-target ticks counted by the alarm. The test is warningCount++ > 3, so
     * starting from 0 the toast can first fire on the fifth consecutive tick, when the value
     * before the increment is 4.
     */
    public int warningCount;
    /**
     * While true, applyTargetPower returns at once, leaving targetPower, the labels and the
     * trainer unchanged.
     */
    public boolean targetPowerFrozen = false;
    /** The 6.5 s warning of the running interval is still to be played; each countdown arms it again. */
    public boolean countdownSoundPending;
    /** Set when the screen hands the ride over to Activity_WorkoutOutdoor before finishing. */
    public boolean switchingActivity;
    /**
     * Listener with code 3. bindViews attaches it to metricLabel4 when the layout has no
     * pedalView. clearCadenceSeries and updateCadenceSeries also call it directly with a null view
     * when an all-out series ends or starts.
     */
    public final WorkoutControlClickListener startStopListener = new WorkoutControlClickListener(this, 3);
    /**
     * Posted by onDeviceStateChanged, one second after the last tune event.
     */
    public final WorkoutRunnable tuneUpdateTask = new WorkoutRunnable(this, 0);

    /**
     * Static entry point for the listener classes. It goes through recreateFromBase, because
     * super.recreate can only be reached from an instance method of this class.
     */
    public static void recreateWorkout(Activity_Workout workout) {
        workout.recreateFromBase();
    }

    /**
     * Sets heart-rate mode on the controller before recreating. The controller lives in the
     * activity's ViewModelStore, which a recreate keeps, so the new instance starts with the mode
     * already on.
     */
    public static void enableHeartRateModeAndRecreate(Activity_Workout workout) {
        workout.controller.setHeartRateMode(true);
        workout.recreateFromBase();
    }

    /**
     * Setup runs in two stages, initLayout then setupWorkoutUi. If the first stage closed the
     * screen, the second is skipped. Any exception is reported and shown. An interactive screen
     * then navigates back, and any other screen just finishes. A failure before initLayout sets
     * interactive leaves the field false, so the screen finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initLayout(savedInstanceState);
            // A workout that could not be loaded has already closed the screen.
            if (isFinishing())
                return;
            setupWorkoutUi();
            // Cleared only after the whole setup has succeeded; the catch below sets it back to
            // true instead.
            Vin.firstRun = false;
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
            DialogHelper.showMessage(this, this.getString(R.string.main_error_dialog) + e);
            if (interactive)
                navigateBack(false);
            else
                finish();
            ErrorLogger2.logException(e, "error ", "Activity_Workout");
            Vin.firstRun = true;
        }
    }

    /**
     * Starts or resumes the ride. On the first call it starts the devices. It restarts the
     * chronometer and progress lines, restores chart series kept in the controller and opens the
     * ride session. It then either begins the first interval through nextInterval, or restarts the
     * countdown on the remaining lapTimeMs when an interval is already under way.
     */
    public void startWorkout() {

        // The disclaimer is asked for only when neither the devices nor the ride are running and
        // the user has not accepted it. After showDisclaimer nothing else runs, so the ride starts
        // only on a later call.
        if (!controller.devicesStarted && !controller.isRunning() && !PreferencesHelper.getInstance().getUser().isDisclaimer()) {
            DialogHelper.showDisclaimer(this);
            return;
        }

        // startWorkout passes the first menu item, while updateMenuState looks the start item up
        // by id; both go through controller.setupMenu.
        controller.setupMenu(bottomNav, bottomNav.getMenu().getItem(0));

        // Done only when the devices are not running yet. The chronometer base is set back by the
        // time already ridden, so a ride with totalTime 90 shows 01:30 at once. getElapsedTime is
        // called before totalTime is read, and its result is not used here.
        if (!controller.devicesStarted) {
            long start = SystemClock.elapsedRealtime();
            controller.getElapsedTime();
            timer.setBase(start - controller.totalTime * 1000L);
            controller.startDevices(this);

            // Outdoor rides show this message only before the first interval has been taken.
            if (controller.isOutdoor() && controller.lapCount == 0) {
                DialogHelper.showMessage(this, this.getString(R.string.workout_message));
            }

            // Picture-in-picture parameters are prepared only for indoor workouts that are not
            // free rides and not workout-ready, and only when the PiP setting is on.
            if (!controller.isOutdoor()
                    && (controller.getCurrentWorkout() == null || !controller.getCurrentWorkout().isFreeRide())
                    && !controller.isWorkoutReady() && preferences.getSettings().isPipMode())
                updatePictureInPictureParams();
        }

        timer.start();

        // A time line that is still running is left as it is. Otherwise, when a started ride has a
        // current interval, the line restarts in the zone colour and jumps by the part already
        // ridden. For example, a 300 s interval with lapTimeMs 120000 moves by 180.
        if (timeProgressLine != null && timeProgressLine.running) {
            timeProgressLine.running = true;
        } else if (controller.started && controller.currentInterval != null) {
            if (timeProgressLine != null) {
                timeProgressLine.startWithColor(controller.zoneColor, controller.currentInterval.time);
                timeProgressLine.moveBy((int) (controller.currentInterval.time.intValue() - controller.lapTimeMs / 1000L));
            }
            // Ramps show no fixed target. Other intervals get the target as a percentage of FTP;
            // for example, 200 W with an FTP of 250 gives 80.
            if (controller.currentInterval.ramp)
                showNoTarget();
            else
                updatePowerTexts(controller.targetPower * 100.0F / preferences.getFtp());
            updateInfoText();
        }

        // The elapsed line's running flag decides whether the chart has to be started.
        // WorkoutGraphs is created only once and restarted on later calls. For a started ride with
        // power or heart-rate data, the heart-rate, power, cadence and W'bal series kept in the
        // controller are put back, so the charts continue from where they stopped.
        if (!secondaryTimeProgressLine.running) {
            secondaryTimeProgressLine.start((long) controller.getElapsedSeconds());
            if (dataLoader == null) {
                dataLoader = new WorkoutGraphs(this, controller.getElapsedSeconds(), timer);
            }
            dataLoader.start();

            if (controller.started) {
                if (controller.hasPowerOrHr()) {
                    ChartSeries hrSeries = controller.hrSeries;
                    ProgressLineData hrLine = (ProgressLineData) dataLoader.hrLine;
                    if (hrLine != null && hrSeries != null) {
                        hrLine.setValues(hrSeries);
                    }
                    ChartSeries powerSeries = controller.powerSeries;
                    ProgressLineData powerLine = (ProgressLineData) dataLoader.powerLine;
                    if (powerLine != null && powerSeries != null) {
                        powerLine.setValues(powerSeries);
                    }
                    ChartSeries cadenceSeries = controller.cadenceSeries;
                    ProgressLineData cadenceLine = (ProgressLineData) dataLoader.cadenceLine;
                    if (cadenceLine != null && cadenceSeries != null) {
                        cadenceLine.setValues(cadenceSeries);
                    }
                    dataLoader.setWbalValues(controller.wbalSeries);
                    // The low W'bal view is shown again when the restored ride had already reached
                    // the low state.
                    if (controller.isWbalLow())
                        setVisibilityById(R.id.workout_test20_visibility_by_id_6f3, View.VISIBLE);
                }
                secondaryTimeProgressLine.setAndDraw(controller.avgPower);
            }
            // The controller is given the chart loader here. onSaveInstanceState, releaseDevices
            // and onActivityResult repeat the same call.
            controller.setChartSeries(dataLoader);
        }

        // The FIT session of the ride (once; a resumed ride already has it).
        controller.startWorkout(controller.getCurrentWorkout().mode);

        // The workout's frozen-power flag is passed to the controller on every start.
        controller.setTargetPowerFrozen(controller.getCurrentWorkout().powerFrozen);

        // lapCount 0 means no interval has been taken yet, so the ride begins with nextInterval.
        // Any other value means the ride is resuming inside interval number lapCount, so only the
        // countdown restarts from the remaining lapTimeMs.
        if (controller.lapCount == 0) {
            if (controller.isWorkoutReady()) {
                // rebuild the chart from the workout steps
                WorkoutChart chart = controller.workoutState.workoutChart;
                // Totals, blocks and the cached bitmap are reset before flattening, so a second
                // start does not add every block twice. Main blocks are flattened before extra
                // blocks, which keeps the chart in workout order.
                chart.totalDuration = 0;
                chart.blockCount = 0;
                chart.blocks.clear();
                chart.bitmap = null;
                Iterator iterator = chart.workout.getMainBlocks().iterator();
                while (iterator.hasNext()) {
                    chart.flattenBlock((WorkoutStep) iterator.next());
                }
                Iterator extraIterator = chart.workout.getExtraBlocks().iterator();
                while (extraIterator.hasNext()) {
                    chart.flattenBlock((WorkoutStep) extraIterator.next());
                }
                ImageView chartImage = (ImageView) findViewById(R.id.chartImage);
                controller.workoutState.workoutChart.prepareAndDraw(chartImage);

                ProgressLineTime elapsedLine = secondaryTimeProgressLine;
                long elapsedSeconds = controller.getElapsedSeconds();
                // The elapsed line is sized to a quarter of the screen height unless its height is
                // fixed; a 2400 px tall display gives 600. Its duration becomes the elapsed
                // seconds, and a zero move redraws it.
                DisplayMetrics metrics = elapsedLine.metrics = getResources().getDisplayMetrics();
                if (!elapsedLine.fixedHeight) {
                    elapsedLine.height = metrics.heightPixels / 4;
                }
                elapsedLine.duration = elapsedSeconds;
                elapsedLine.moveBy(0.0F);
            }
            nextInterval();
        } else {
            startCountDownTimer();
        }

        // Keeps the display on once the ride has started.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        updateMenuState();

        // Shows the riding views and hides the control that initLayout wires to listener code 7
        // for workouts without a finish button.
        setVisibilityById(R.id.workout_test20_visibility_by_id_2a1, View.VISIBLE);
        setViewVisibility(timer, View.VISIBLE);
        setVisibilityById(R.id.workout_test20_visibility_by_id_258, View.VISIBLE);
        setVisibilityById(R.id.workout_test20_visibility_by_id, View.VISIBLE);
        setVisibilityById(R.id.workout_visibility_by_id_2f6, View.VISIBLE);
        setVisibilityById(R.id.workout_test20_visibility_by_id_28f, View.GONE);
    }

    /**
     * While the devices run, leaving the screen starts the device service; onResume stops it
     * again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (controller.devicesStarted)
            startDeviceService();
    }

    /**
     * The ad banner resumes only outside picture-in-picture. The device service started in onStop
     * is stopped, and the controller saves its resume state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isInPictureInPicture())
            resumeAdBanner();
        stopDeviceService();
        controller.saveResume();
    }

    /**
     * Enters picture-in-picture on leaving only for indoor workouts that are neither free rides
     * nor imported, with the PiP preference on. The devices must be running, the controller's
     * started flag must be false, and the API level must be below S. Any exception is logged as a
     * warning and not thrown.
     */
    @Override
    public void onUserLeaveHint() {
        try {
            if (!controller.isOutdoor()
                    && !(controller.getCurrentWorkout() != null && controller.getCurrentWorkout().isFreeRide())
                    && !controller.getCurrentWorkout().isImported() && preferences.pipModeEnabled()) {
                if (controller.devicesStarted && !controller.started && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                    enterPipMode();
            }
        } catch (Exception e) {
            ErrorLogger.logWarning(e, "onUserLeaveHint: ", "Activity_Workout");
        }
    }

    /**
     * The single return after the switch gives false for every item. What most items do depends on
     * whether the devices are running.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // While running, a screenshot named after the workout file is saved, provided
            // screenshots are on and storage permission with request code 135 is granted. When not
            // running, the controller's timer is stopped instead.
            case R.id.action_multi_device_search:
                if (controller.devicesStarted) {
                    if (PreferencesHelper.getInstance().getScreenshotActive() && requestStoragePermissions(135)) {
                        DrawableUtils.saveScreenshot(this, controller.getCurrentWorkout().getFileName());
                    }
                } else {
                    controller.stopTimer();
                }
                break;
            // While running, this acts like a tap on metricLabel2, which bindViews wires to
            // listener code 4. When not running, the files are exported.
            case R.id.workout_test20_nav_item:
                if (controller.devicesStarted) {
                    metricLabel2.callOnClick();
                } else {
                    SAFHelper.getInstance().exportFiles(this);
                }
                break;
            // The start item switches between running and paused.
            case R.id.youtube_spinning_nav_item:
                toggleWorkoutState(item);
                break;
            // This item steps back an interval while running, or acts as the back action when not
            // running.
            case R.id.workout_test20_nav_item_ae:
                goToPreviousInterval();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Puts the bottom menu in its running form, the start item becoming pause, as
     * Activity_WorkoutTest20 does on start.
     */
    public final void updateMenuState() {
        // Looks the start item up by id, where startWorkout passes the first item of the menu.
        controller.setupMenu(bottomNav, bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
    }

    /**
     * Switches between running and paused. It first plays a tone and sends a starting target. In
     * power mode that is setTargetPower of lapIndex × 0.3 truncated, so lapIndex 250 gives 75.
     * Otherwise it is a forced gradient of 0.1f widened to double. With devices running, the menu
     * takes its paused form and pauseWorkout runs; otherwise the menu is restored and the ride
     * starts.
     */
    public final void toggleWorkoutState(MenuItem item) {
        ToastHelper.getInstance().showInfo(this, R.raw.main_toast);
        if (controller.workoutState.powerEnabled) {
            ActivityBoxHelper.logDebug(controller.logTag, "setTargetPowerStart");
            controller.workoutState.setTargetPower((int) (controller.lapIndex * 0.3F), true);
        } else {
            controller.forceGradient(0, 0.10000000149011612d);
        }
        if (controller.devicesStarted) {
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.workout_test20_icon));
            item.setTitle(getString(R.string.workout_test20_title));
            // While paused, workout-ready rides hide the back item; other rides keep it with a
            // different icon and title.
            if (controller.isWorkoutReady()) {
                DrawableUtils.hideMenuItem(R.id.workout_test20_nav_item_ae, this.bottomNav.getMenu());
            } else {
                DrawableUtils.setMenuItemIconAndTitle(this.bottomNav.getMenu(), R.id.workout_test20_nav_item_ae, ContextCompat.getDrawable(this, R.drawable.workout_menu_item), getString(R.string.workout_menu_item));
            }
            DrawableUtils.setMenuItemIconAndTitle(this.bottomNav.getMenu(), R.id.action_multi_device_search, ContextCompat.getDrawable(this, R.drawable.workout_test20_menu_item_24a), getString(R.string.workout_test20_menu_item_257));
            DrawableUtils.setMenuItemIconAndTitle(this.bottomNav.getMenu(), R.id.workout_test20_nav_item, ContextCompat.getDrawable(this, R.drawable.workout_test20_replace_menu_item_icon), getString(controller.videoMode ? R.string.youtube_video_list : R.string.workout_export_files));
            pauseWorkout();
            return;
        }
        if (controller.isWorkoutReady()) {
            DrawableUtils.setMenuItemVisible(R.id.workout_test20_nav_item_ae, this.bottomNav.getMenu());
        } else {
            DrawableUtils.setMenuItemIconAndTitle(this.bottomNav.getMenu(), R.id.workout_test20_nav_item_ae, ContextCompat.getDrawable(this, R.drawable.workout_menu_item_4b3), getString(R.string.workout_test20_menu_item));
        }
        // The ride starts without a question when the chart is already running, a recording is
        // active, or either preference check reports a source. Otherwise a confirmation dialog
        // with listeners 7 and 0 decides.
        if (secondaryTimeProgressLine.running) {
            startWorkout();
        } else if (controller.isRecording || preferences.hasAnyPowerSource() || preferences.hasKarooBind()) {
            startWorkout();
        } else {
            DialogHelper.showConfirmDialog(this, getString(R.string.workout_test20_confirm_dialog_470), new WorkoutClickListener(this, 7), new WorkoutClickListener(this, 0));
        }
    }

    /**
     * While running, it steps back only after an interval has been taken and only for rides that
     * are not workout-ready. With lapCount 1, previousInterval still runs and restarts the first
     * interval, because it goes back only when lapCount is above 1. The tone is skipped while
     * finishedFlag is true. When not running, the item behaves as back.
     */
    public final void goToPreviousInterval() {
        if (controller.devicesStarted) {
            if ((controller.lapCount >= 1) && (!controller.isWorkoutReady())) {
                if (!controller.finishedFlag) {
                    ToastHelper.getInstance().showInfo(getApplicationContext(), R.raw.main_toast);
                }
                previousInterval();
            }
            return;
        }
        handleBackPress();
    }

    /**
     * Wires the button to listener code 6 and refreshes its look. cadenceSeriesEnabled is negated
     * here and again inside toggleCadenceSeries, so it ends unchanged while the icon, word and
     * stored setting are brought in line. Passing true suppresses the tone. A missing button is
     * only logged.
     */
    public final void setupCadenceSeriesButton() {
        try {
            if (cadenceSeriesButton != null) {
                cadenceSeriesButton.setOnClickListener(new WorkoutControlClickListener(this, 6));
                controller.getWorkoutState().cadenceSeriesEnabled = !controller.getWorkoutState().cadenceSeriesEnabled;
                toggleCadenceSeries(true);
            } else {
                ActivityBoxHelper.logError("Activity_Workout", "cadenceseriesText is null!!");
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
        }
    }

    /**
     * Shows one of the two favourite views, depending on whether the current workout is in
     * favourites. Errors are reported, not thrown.
     */
    public final void updateFavoriteButton() {
        try {
            if (FavoritesHelper.getInstance().isWorkoutFavorites(controller.getCurrentWorkout())) {
                setVisibilityById(R.id.workout_visibility_by_id, View.VISIBLE);
                setVisibilityById(R.id.workout_visibility_by_id_15b, View.GONE);
            } else {
                setVisibilityById(R.id.workout_visibility_by_id_15b, View.VISIBLE);
                setVisibilityById(R.id.workout_visibility_by_id, View.GONE);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
        }
    }

    /**
     * Stops any cadence series and removes the cues it left on screen.
     */
    public final void clearCadenceSeries() {
        try {
            ActivityBoxHelper.logDebug("Activity_Workout", "clearCadenceSeries  ");

            // Leaving an all-out series restores a recovery target of 35 % of lapIndex, truncated,
            // so lapIndex 250 gives 87. Both wheel factors are set to 0.5, and startStopListener
            // is clicked again, pairing the click made when the series began.
            if (allOutActive) {
                allOutActive = false;
                controller.targetPower = Float.valueOf(controller.lapIndex * 35 / 100.0f).intValue();
                ActivityBoxHelper.logDebug("Activity_Workout", "mViewModel.mTarget recovery " + controller.targetPower);
                DeviceHandler.getInstance().wheelFactor = 0.5;
                BleTrainerHandler.speedFactor3 = BikePowerPlugin.scaleFactor = 0.5f;
                startStopListener.onClick(null);
            }
            // Queued series are dropped before the info text is rebuilt. R.id.metricLabel11, whose
            // background is cleared below, is the torque view held in field metricLabel12.
            controller.pendingIntervals.clear();
            setViewVisibility(metricLabel22, View.GONE);
            updateInfoText();

            TextView mCenterText = (TextView) findViewById(R.id.mCenterText);
            if (mCenterText != null) {
                mCenterText.setBackgroundResource(0);
            }
            mCenterText = (TextView) findViewById(R.id.metricLabel11);
            if (mCenterText != null) {
                mCenterText.setBackgroundResource(0);
            }
            currentCadenceBean = null;
        } catch (Exception ex) {
            ErrorLogger.logException(ex, ex, "clearCadenceSeries  ", "Activity_Workout");
        }
    }

    /**
     * Refreshes the cadence-series control. The icon tint, and the clearing of a running series,
     * are chosen from isAutoPause before cadenceSeriesEnabled is negated. The word, the
     * FavoritesHelper setting and the tone are chosen after the negation. Passing init as true
     * skips the tone.
     */
    public final void toggleCadenceSeries(boolean init) {
        try {
            Drawable dr;
            if (controller.isAutoPause()) {
                clearCadenceSeries();
                dr = DrawableUtils.tint(this, R.drawable.workout_dr, R.color.workout_dr_dd);
                cadenceSeriesButton.setImageDrawable(dr);
            } else {
                dr = DrawableUtils.tint(this, R.drawable.workout_dr, R.color.workout_dr);
                cadenceSeriesButton.setImageDrawable(dr);
            }
            controller.getWorkoutState().cadenceSeriesEnabled = !controller.getWorkoutState().cadenceSeriesEnabled;
            // The button's word says the state its colour shows.
            setTextSafely(findViewById(R.id.cadenceSeriesWord), getString(controller.isAutoPause() ? R.string.cadence_series_on : R.string.cadence_series_off));
            FavoritesHelper.getInstance().setCadenceSeriesEnabled(controller.isAutoPause());
            if (!init) {
                if (controller.isAutoPause()) {
                    ToastHelper.getInstance().showInfo(this, R.raw.workout_info_c);
                } else {
                    ToastHelper.getInstance().showInfo(this, R.raw.workout_info);
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().reportException(ex);
        }
    }

    /**
     * Resets the display, then persists the ride. A failure in either step is reported and shown
     * in a dialog.
     */
    public void stopWorkout() {
        try {
            resetWorkoutUi();
            controller.persistWorkout(this);
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
            DialogHelper.showMessage(this, this.getString(R.string.main_error_dialog) + e);
        }
    }

    /**
     * Arms the interval warning and starts a new WorkoutTickTimer from the current lapTimeMs, so
     * lapTimeMs has to be set first. The timer is kept in sessionHelper, so the next interval
     * change, pause, reset or release can cancel it.
     */
    public final void startCountDownTimer() {
        this.countdownSoundPending = true;
        (this.sessionHelper = new WorkoutTickTimer(this, controller.lapTimeMs, 0)).startCountdown();
        ActivityBoxHelper.logDebug("Activity_Workout", "countDownTimer id: " + sessionHelper.timerId);
    }

    /**
     * Goes back one interval, or restarts the current one.
     */
    public final void previousInterval() {
        try {
            ActivityBoxHelper.logDebug("Activity_Workout", "previousInterval " + controller.lapCount + " of " + controller.getIntervals().size());
            if (this.sessionHelper != null) {
                ActivityBoxHelper.logDebug("Activity_Workout", "countDownTimer.cancel");
                this.sessionHelper.cancelCountdown();
                ActivityBoxHelper.logDebug("Activity_Workout", "countDownTimer.cancelled");
            }
            clearCadenceSeries();

            ActivityBoxHelper.logDebug("Activity_Workout", "mViewModel.mTimeLeft " + controller.lapTimeMs);
            // This is the number of seconds already ridden in the current interval. For example,
            // time 300 with lapTimeMs 296500 gives 300 − floor(296.5) = 4, and the chart is
            // shifted back 4000 ms.
            float progressWorkout = (float) (controller.currentInterval.time.intValue() - Math.floor(controller.lapTimeMs / 1000.0F));
            ActivityBoxHelper.logDebug("Activity_Workout", "progressWorkout " + progressWorkout);
            this.dataLoader.shiftTime(progressWorkout * -1000.0F);

            // within the first seconds of an interval, step back to the previous one
            if (progressWorkout < 5.0F && controller.lapCount > 1) {
                // lapCount is one past the index of the interval that is playing. Decrementing it
                // and then reading index lapCount − 1 selects the interval before: lapCount 3
                // plays index 2, becomes 2 and reads index 1. The chart is also shifted back by
                // that interval's full length. After 5 s or more, or on the first interval, the
                // current interval restarts instead.
                controller.lapCount--;
                controller.currentInterval = (WorkoutStep) controller.getIntervals().get(controller.lapCount - 1);
                float intervalTime = controller.currentInterval.time.intValue();
                ActivityBoxHelper.logDebug("Activity_Workout", "progressWorkout " + intervalTime);
                this.dataLoader.shiftTime(intervalTime * -1000.0F);
            }
            ActivityBoxHelper.logDebug("Activity_Workout", "evalRaisePowerApply ");

            // The chosen interval then starts afresh. lapTimeMs is set to its full length,
            // avgPower is reset to its lastDuration and the line is redrawn. Cadence series are
            // evaluated from the second interval on, and the target is applied before the
            // countdown starts and the lap is saved.
            controller.updateFtpFlag();
            controller.lapTimeMs = controller.currentInterval.time.intValue() * 1000L;
            float avgPower = controller.avgPower = controller.currentInterval.lastDuration;
            secondaryTimeProgressLine.setAndDraw(avgPower);

            if (controller.lapCount > 1) {
                evalCadenceSeries();
            }
            ActivityBoxHelper.logDebug("Activity_Workout", "setTargetPower  ");
            applyTargetPower();
            ActivityBoxHelper.logDebug("Activity_Workout", "startCountDownTimer  ");
            startCountDownTimer();
            ActivityBoxHelper.logDebug("Activity_Workout", "lap  ");
            controller.saveLap();

            if (this.timeProgressLine != null)
                this.timeProgressLine.startWithColor(controller.zoneColor, controller.currentInterval.time);

            updateInfoText();
            ActivityBoxHelper.logDebug("Activity_Workout", "previous exit " + controller.lapCount);
        } catch (Exception ex) {
            DialogHelper.showMessage(this, this.getString(R.string.main_error_dialog) + ex);
            ErrorLogger.logWarning(ex, "exception  ", "Activity_Workout");
        }
    }

    /**
     * Leaves the current interval and starts the next one, or ends the ride when no interval is
     * left or the controller is finished.
     */
    public void nextInterval() {
        try {
            // The pending flag is cleared, the countdown cancelled and the cadence series dropped
            // first, so the old countdown and series cannot run on into the new interval.
            intervalPending = false;
            ActivityBoxHelper.logDebug("Activity_Workout", "nextInterval " + controller.lapCount + " of " + controller.getIntervals().size());
            if (this.sessionHelper != null) {
                ActivityBoxHelper.logDebug("Activity_Workout", "countDownTimer.cancel");
                this.sessionHelper.cancelCountdown();
                ActivityBoxHelper.logDebug("Activity_Workout", "countDownTimer.cancelled");
            }
            clearCadenceSeries();

            if (controller.getIntervals().size() > controller.lapCount && !controller.finished) {
                // Time left in an interval that was cut short is added to the chart and to the
                // elapsed line. Leftovers under a second also collect in lastSavedTime. Once that
                // is above 1000 ms, the line moves by it and only the remainder is kept; for
                // example, 1300 moves 1.3 and keeps 300.
                if (controller.lapTimeMs > 0) {
                    this.dataLoader.extendTime(controller.lapTimeMs);
                    this.secondaryTimeProgressLine.moveBy(controller.lapTimeMs / 1000F);

                    if (controller.lapTimeMs < 1000)
                        controller.lastSavedTime += controller.lapTimeMs;
                    if (controller.lastSavedTime > 1000) {
                        this.secondaryTimeProgressLine.moveBy(controller.lastSavedTime / 1000F);
                        controller.lastSavedTime = controller.lastSavedTime % 1000;
                    }
                }

                // Post-increment: lapCount 0 takes index 0 and becomes 1. After this line,
                // lapCount is the 1-based number of the interval now playing, which is also the
                // index of the next one.
                controller.currentInterval = (WorkoutStep) controller.getIntervals().get(controller.lapCount++);

                // Workouts that are not workout-ready place the elapsed line at the interval's
                // lastDuration when it is positive.
                if (!controller.isWorkoutReady() && controller.currentInterval.lastDuration > 0) {
                    float avgPower = controller.avgPower = controller.currentInterval.lastDuration;
                    secondaryTimeProgressLine.setAndDraw(avgPower);
                }

                // test workouts get an extra one-minute step appended after each interval
                if (controller.isWorkoutReady() && controller.cadenceValue >= 0) {
                    ActivityBoxHelper.logDebug("Activity_Workout", "isTest" + controller.cadenceValue);
                    // The extra step is inserted at index lapCount, right after the interval just
                    // taken. It lasts 60 s, with power 7 above that interval, so 150 becomes 157.
                    // Its lastDuration is 60 past the current one's, or the current time when that
                    // is 0. A cadenceValue of −1, set by onSensorData when the test ends, stops
                    // these steps.
                    WorkoutStep step = new WorkoutStep();

                    if (controller.currentInterval.lastDuration > 0) {
                        step.lastDuration = controller.currentInterval.lastDuration + 60L;
                    } else {
                        step.lastDuration = controller.currentInterval.time.intValue();
                    }

                    step.time = 60;
                    step.power = Double.valueOf(controller.currentInterval.power.intValue() + 7).intValue();
                    controller.getIntervals().add(controller.lapCount, step);

                    // The chart total becomes the elapsed seconds plus 60 and its block count
                    // grows by one. The chart and the elapsed line are redrawn as in startWorkout,
                    // and dataLoader gets the new elapsed time.
                    controller.workoutState.workoutChart.totalDuration = controller.getElapsedSeconds() + 60;
                    controller.workoutState.workoutChart.blockCount++;

                    ImageView view = (ImageView) findViewById(R.id.chartImage);
                    controller.workoutState.workoutChart.prepareAndDraw(view);

                    ProgressLineTime elapsedLine = secondaryTimeProgressLine;
                    long elapsedSeconds = controller.getElapsedSeconds();
                    DisplayMetrics metrics = elapsedLine.metrics = getResources().getDisplayMetrics();
                    if (!elapsedLine.fixedHeight) {
                        elapsedLine.height = metrics.heightPixels / 4;
                    }
                    elapsedLine.duration = elapsedSeconds;
                    elapsedLine.moveBy(0.0F);

                    this.dataLoader.setElapsed(controller.getElapsedSeconds());
                    ActivityBoxHelper.logDebug("Activity_Workout", "adjustLength " + controller.getElapsedSeconds());

                    float avgPower = controller.avgPower = controller.currentInterval.lastDuration;
                    secondaryTimeProgressLine.setAndDraw(avgPower);
                }
                controller.updateFtpFlag();

                // The countdown runs in milliseconds, so a 60 s interval gives 60000. Cadence
                // series are evaluated from the second interval on. The target is applied before
                // the countdown starts and the lap is saved.
                controller.lapTimeMs = (controller.currentInterval.time.intValue() * 1000L);

                if (controller.lapCount > 1) {
                    evalCadenceSeries();
                }

                ActivityBoxHelper.logDebug("Activity_Workout", "nextInterval setTargetPower  ");
                applyTargetPower();
                this.startCountDownTimer();
                ActivityBoxHelper.logDebug("Activity_Workout", "lap  ");
                controller.saveLap();

                if (this.timeProgressLine != null)
                    this.timeProgressLine.startWithColor(controller.zoneColor, controller.currentInterval.time);

                updateInfoText();
            } else {
                // End of the ride: a tone, an optional screenshot (skipped for the subclass
                // checked here), then stopWorkout, which resets the display and persists the ride.
                ActivityBoxHelper.logDebug("Activity_Workout", "endWorkout  ");
                ToastHelper.getInstance().showInfo(getApplicationContext(), R.raw.workout_test20_sound);
                if (!(this instanceof Activity_YoutubeWorkout) && PreferencesHelper.getInstance().getScreenshotActive()
                        && requestStoragePermissions(135)) {
                    DrawableUtils.saveScreenshot(this, controller.getCurrentWorkout().getFileName());
                }
                stopWorkout();
                ActivityBoxHelper.logDebug("Activity_Workout", "endWorkout  executed");
            }
            ActivityBoxHelper.logDebug("Activity_Workout", "nextInterval exit " + controller.lapCount);
        } catch (Exception ex) {
            DialogHelper.showMessage(this, this.getString(R.string.main_error_dialog) + ex);
            ErrorLogger.logWarning(ex, "exception  ", "Activity_Workout");
        }
    }

    /**
     * With a chronometer, it stops the chronometer and freezes the time line. It sets lapStart to
     * the chronometer's elapsed milliseconds, which is 90000 when the base lies 90 s back, and
     * stops the devices.
     */
    public final void pauseWorkout() {
        try {
            if (timer != null) {
                timer.stop();
                if (timeProgressLine != null)
                    timeProgressLine.running = false;
                controller.lapStart = SystemClock.elapsedRealtime() - timer.getBase();
                controller.stopDevices(this);
            }

            // In picture-in-picture the countdown is not cancelled here; WorkoutRunnable code 1 is
            // posted 100 ms later instead.
            if (this.sessionHelper != null) {
                if (!isInPictureInPicture())
                    this.sessionHelper.cancelCountdown();
                else
                    new Handler().postDelayed(new WorkoutRunnable(this, 1), 100L);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
        }
    }

    /**
     * Formats the time left in the interval as mm:ss: lapTimeMs 125400 is 125 s, shown as "02:05".
     * Minutes are not capped, so 3900 s gives "65:00". With devices, the target is re-applied on
     * each call, and applyTargetPower sends a command only when the computed value changes.
     */
    public final void updateTimeText() {
        long seconds = controller.lapTimeMs / 1000L;
        long minutes = seconds / 60L;
        long secs = seconds % 60L;
        String text = String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(secs));

        if (controller.hasDevices) {
            applyTargetPower();
        }

        setTextSafely(metricLabel2, text);
    }

    /**
     * Queues cadence series for the interval just taken. When isAutoPause is false, only the log
     * lines are written.
     */
    public void evalCadenceSeries() {
        ActivityBoxHelper.logDebug("Activity_Workout", "evalCadenceSeries ");
        if (controller.isAutoPause()) {
            if (!controller.getCurrentWorkout().isImported()) {

                // Series are queued only for workouts that were not imported, and only when at
                // least one interval lies beyond the current one (size > lapCount), so the last
                // interval gets none.
                int workoutIntervals = controller.getIntervals().size();
                if (workoutIntervals > controller.lapCount) {
                    // The zone lookup uses the interval power scaled by ftpScale, so 1.9 turns 100
                    // into 190.
                    double scale = controller.ftpScale;
                    String zone = WorkoutChart.getPowerZone((int) (controller.currentInterval.power.intValue() * scale));
                    int seconds = controller.currentInterval.time;

                    // Z4 and Z5 intervals, with zone series enabled, get one speed-based bean
                    // covering the whole interval with no warm-up.
                    if (zoneSeriesEnabled && ("Z4".equals(zone) || "Z5".equals(zone))) {
                        CadenceBean cadenceBean = new CadenceBean();
                        cadenceBean.warmup = 0;
                        cadenceBean.count = seconds;
                        cadenceBean.speedBased = true;
                        controller.pendingIntervals.add(cadenceBean);
                    } else if ("Z1".equals(zone)
                            && seconds > 180
                            && controller.fitSession.getAvgPower() < 105) {
                        // A Z1 interval longer than 180 s, while the session average power is
                        // under 105, gets one bean built from 60, seconds − 120, 120 and that
                        // average; a 600 s interval gives 60, 480 and 120. A shorter Z1 interval,
                        // or a higher average, falls through to the next test.
                        controller.pendingIntervals.add(new CadenceBean(60, seconds - 120, 120, controller.fitSession.getAvgPower()));
                    } else if (!"Z2".equals(zone) && !"Z3".equals(zone) || seconds < 300) {
                        if ("Z8".equals(zone)) {
                            controller.pendingIntervals.add(new CadenceBean(0, seconds, seconds, 1000));
                        } else {
                            clearCadenceSeries();
                        }
                    } else {
                        // split the remaining time in three series
                        int rest = (seconds - 120) / 3;
                        controller.pendingIntervals.add(new CadenceBean(60, rest, 120, controller.fitSession.getAvgPower()));
                        controller.pendingIntervals.add(new CadenceBean(0, rest, 120, Double.valueOf(controller.fitSession.getAvgPower() * 0.8).intValue()));
                        controller.pendingIntervals.add(new CadenceBean(0, rest, 120, controller.fitSession.getAvgPower() + 5));
                    }
                }
            }
        } else
            ActivityBoxHelper.logDebug("Activity_Workout", "workout imported -> skip");
        ActivityBoxHelper.logDebug("Activity_Workout", "evalCadenceSeries end ");
    }

    /**
     * Only hides the chronometer; it does not stop it.
     */
    public void hideChronometer() {
        setViewVisibility(timer, View.GONE);
    }

    /**
     * Advances the active cadence series by one step per call and updates its cues on screen.
     */
    public final void updateCadenceSeries() {
        try {
            if (currentCadenceBean != null || controller.pendingIntervals.size() > 0) {
                ActivityBoxHelper.logDebug("Activity_Workout", "updateCadenceSeries " + controller.pendingIntervals.size());
                // With no active bean, the head of pendingIntervals becomes active and is removed
                // from the queue.
                if (currentCadenceBean == null) {
                    CadenceBean next = currentCadenceBean = (CadenceBean) controller.pendingIntervals.get(0);
                    controller.pendingIntervals.remove(next);
                }
                // a target of 1000 marks an all-out series
                ActivityBoxHelper.logDebug("Activity_Workout",
                        new StringBuilder("csBean  -> s:").append(currentCadenceBean.warmup).append(",v:").append(currentCadenceBean.target)
                                .append(",d:").append(currentCadenceBean.count).append(" allOut ").append(currentCadenceBean.target == 1000).toString());

                CadenceBean bean = currentCadenceBean;
                // Warm-up is used up first, one per call, with no cues. Then count is used up, one
                // per call, with the cues below. When count reaches 0, one more call retires the
                // bean.
                if (bean.warmup > 0) {
                    bean.warmup--;
                } else if (bean.count > 0) {
                    if (bean.speedBased) {
                        // Speed-based series keep torque inside a band computed from the target:
                        // target × 60/(2π) divided by 60, and divided by 52. A 200 W target gives
                        // 31 and 36. A live 200 W at 55 rpm is 34.7, inside the band, so
                        // R.id.metricLabel11 (the torque view) gets the first background. Zero
                        // power or cadence gives torque 0, which is outside.
                        int lowCadenceTorque = Double.valueOf(controller.targetPower * 9.549296585513721D / 52.0).intValue();
                        int highCadenceTorque = Double.valueOf(controller.targetPower * 9.549296585513721D / 60.0).intValue();

                        // torque from power and cadence (60 / 2 PI)
                        WorkoutState trainer = controller.workoutState;
                        int livePower = trainer.power;
                        int liveCadence;
                        float torque;
                        if (livePower > 0 && (liveCadence = trainer.cadence) > 0) {
                            torque = (float) (livePower * 9.549296585513721D / liveCadence);
                        } else {
                            torque = 0.0F;
                        }
                        if (highCadenceTorque < torque && lowCadenceTorque > torque) {
                            setViewBackground(R.id.metricLabel11, R.drawable.workout_background_by_id);
                        } else {
                            setViewBackground(R.id.metricLabel11, R.drawable.workout_background_by_id_350);
                        }
                    } else {
                        int target = bean.target;
                        // All-out series want cadence above 90. Other series want cadence strictly
                        // between 0.94 and 1.08 times the target. A target of 90 gives bounds of
                        // 84.6 and 97.2, so cadences 85 to 97 are accepted.
                        if (target == 1000) {
                            if (controller.workoutState.cadence <= 90) {
                                setViewBackground(R.id.mCenterText, R.drawable.workout_background_by_id_350);
                            } else {
                                setViewBackground(R.id.mCenterText, R.drawable.workout_background_by_id);
                            }
                        } else {
                            int cadence = controller.workoutState.cadence;
                            float targetCadence = target;
                            if (!(cadence < 1.08F * targetCadence) || !(cadence > targetCadence * 0.94F)) {
                                setViewBackground(R.id.mCenterText, R.drawable.workout_background_by_id_350);
                            } else {
                                setViewBackground(R.id.mCenterText, R.drawable.workout_background_by_id);
                            }
                        }
                    }

                    CadenceBean active = currentCadenceBean;
                    // The first counted call announces the series once, with a tone, a toast and
                    // labels. An all-out series in power mode also sets allOutActive and clicks
                    // startStopListener. Later calls for cadence-target series refresh the
                    // remaining count in metricLabel4.
                    if (!active.announced) {
                        if (active.speedBased) {
                            ToastHelper.getInstance().showSuccess(this, R.raw.workout_success);
                            DialogHelper.showToast(this, this.getString(R.string.workout_toast_345) + "\n" + NumberFormats.formatSpeedPair(this, controller.targetPower, currentCadenceBean.count), 1);
                            setTextSafely(metricLabel4, NumberFormats.formatSpeedPair(this, controller.targetPower, currentCadenceBean.count));
                            setViewVisibility(metricLabel4, View.VISIBLE);
                            setTextSafely(metricLabel22, this.getString(R.string.workout_text, Integer.valueOf(55)));
                        } else if (active.target == 1000) {
                            ToastHelper.getInstance().showSuccess(this, R.raw.workout_success);
                            float gradient = controller.gradientFromPower(controller.targetPower);
                            DialogHelper.showToast(this,
                                    this.getString(R.string.workout_toast) + "\n" + NumberFormats.formatCount(currentCadenceBean.count) + " SIM " + NumberFormats.fractionFormat.format(gradient / 100.0F),
                                    1);
                            setTextSafely(metricLabel22, this.getString(R.string.workout_toast));
                            setTextSafely(metricLabel4, this.getString(R.string.workout_toast));

                            if (controller.workoutState.powerEnabled) {
                                allOutActive = true;
                                ActivityBoxHelper.logDebug("Activity_Workout", "ALLOUT");
                                startStopListener.onClick(null);
                            }
                        } else {
                            ToastHelper.getInstance().showSuccess(this, R.raw.workout_success);
                            String title = this.getString(R.string.workout_title);
                            CadenceBean current = currentCadenceBean;
                            DialogHelper.showToast(this, title + "\n" + NumberFormats.formatCadence(this, current.target, current.count), 1);
                            setTextSafely(metricLabel22, this.getString(R.string.workout_text, Integer.valueOf(currentCadenceBean.target)));
                        }
                        currentCadenceBean.announced = true;
                    } else if (!active.speedBased) {
                        int target = active.target;
                        if (target != 1000) {
                            setTextSafely(metricLabel4, NumberFormats.formatCadence(this, target, active.count));
                            setViewVisibility(metricLabel4, View.VISIBLE);
                        }
                    }

                    // In picture-in-picture, metricLabel22 is shown. The target text written after
                    // the speed-based text is the one that remains.
                    if (isInPictureInPicture() && currentCadenceBean.announced) {
                        setViewVisibility(metricLabel22, View.VISIBLE);
                        if (currentCadenceBean.speedBased) {
                            setTextSafely(metricLabel22, this.getString(R.string.workout_text, Integer.valueOf(55)));
                        }
                        int target = currentCadenceBean.target;
                        if (target == 1000) {
                            setTextSafely(metricLabel22, this.getString(R.string.workout_toast));
                        } else {
                            setTextSafely(metricLabel22, this.getString(R.string.workout_text, Integer.valueOf(target)));
                        }
                    }

                    // The count is decremented after the cues are shown, so the count on screen is
                    // the value before this call.
                    currentCadenceBean.count--;

                } else if (bean.count == 0) {

                    // A finished bean is dropped. Only when nothing more is queued are the label
                    // hidden, the completion toast and tone given and the backgrounds cleared;
                    // otherwise the next call starts the next queued bean.
                    currentCadenceBean = null;
                    if (controller.pendingIntervals.size() == 0) {
                        setViewVisibility(metricLabel22, View.GONE);
                        DialogHelper.showToast(this, this.getString(R.string.workout_title) + " " + this.getString(R.string.workout_toast_2be), 0);
                        ToastHelper.getInstance().showInfo(this, R.raw.workout_success);
                        updateInfoText();
                        TextView mCenterText = (TextView) findViewById(R.id.mCenterText);
                        if (mCenterText != null) {
                            mCenterText.setBackgroundResource(0);
                        }
                        mCenterText = (TextView) findViewById(R.id.metricLabel11);
                        if (mCenterText != null) {
                            mCenterText.setBackgroundResource(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
        }
    }

    /**
     * Runs the update for one sample. It returns at once unless the devices are running. The
     * argument is passed to addSample after the seconds, added to controller.avgPower and used to
     * move the elapsed line.
     */
    public void onSensorData(float speed) {
        if (!controller.devicesStarted) {
            return;
        }
        try {
            WorkoutStep interval = controller.currentInterval;
            // The interval's cue text is shown when the seconds ridden equal totalTime + 1. For
            // example, time 300 with lapTimeMs 289000 is 11 s in, which matches totalTime 10. A
            // failure here is only logged.
            if (interval != null && interval.text != null && interval.text.length() > 0
                    && controller.currentInterval.time.intValue() - controller.lapTimeMs / 1000L == controller.currentInterval.totalTime + 1L) {
                WithDevicesBaseActivity activity = controller.workoutState.activity;
                ToastHelper.getInstance().showSuccess(activity, R.raw.workout_success);
                DialogHelper.showToast(controller.workoutState.activity, controller.currentInterval.text, 1);
            }
        } catch (Exception e) {
            ActivityBoxHelper.logError(controller.logTag, "error showAdvices " + e);
        }
        controller.sendMultiplayerInstant();

        WorkoutState trainer = controller.workoutState;
        int power = trainer.power;
        int cadence = trainer.cadence;
        Float speedValue = controller.getSpeed();
        int heartRate = controller.workoutState.heartRate;
        // displayTime is the milliseconds since the chronometer base, and sec is its whole
        // seconds. remaining holds the seconds ridden in the interval: time 300 with lapTimeMs
        // 250000 gives 50.
        long displayTime = SystemClock.elapsedRealtime() - timer.getBase();

        controller.setGradient(power, heartRate);

        long sec = displayTime / 1000L;
        long intervalTime = controller.currentInterval.time.intValue();
        long timeLeft = controller.lapTimeMs;
        long remaining = intervalTime - timeLeft / 1000L;

        // Targets are re-sent only while more than 3 s remain. In power mode the target is sent
        // again when the device holds another value, or when power is off by more than a tenth of
        // the offset target: an offset target of 200 gives a 20 W tolerance, so 225 W triggers it.
        // Otherwise the gradient for the target is set.
        if (timeLeft > 3000L) {
            String debug = ErrorLogger.formatPrefix(power, "retryTargetApply ");
            ActivityBoxHelper.logDebug(controller.logTag, debug);

            WorkoutState retryTrainer = controller.workoutState;
            if (retryTrainer.powerEnabled) {
                int target = controller.targetPower;
                ActivityBoxHelper.logDebug("WorkoutUtil", "retryTargetApply " + target);

                if (retryTrainer.powerEnabled) {
                    if (target != DeviceHandler.getInstance().targetPower || Math.abs(power - target) > OffsetCalculator.getInstance().applyOffset(target) * 0.1) {
                        StringBuilder builder = StringUtils.build("retryTargetPower  ", power, "/", target, "/");
                        ErrorReporter.report(DeviceHandler.getInstance().targetPower, "WorkoutUtil", builder);
                        retryTrainer.setTargetPower(target, false);
                    }
                    retryTrainer.lastTargetPower = target;
                }
            } else {
                controller.setTargetGradient(controller.gradientFromPower(controller.targetPower));
            }
        }

        // power alarm
        try {
            // The alarm acts only more than 10 s into the interval. Off-target means off by more
            // than 15 % of the target in integer watts: a 200 W target allows 30, so 31 W off
            // counts. After five such ticks in a row, zones are compared by percent of FTP (with
            // FTP 250, 200 W is 80 and 240 W is 96), and the warning is given only when the zones
            // differ.
            if (alarmEnabled && remaining > 10L) {
                int diff = Math.abs(power - controller.targetPower);
                int target = controller.targetPower;

                if (diff > target * 15 / 100) {
                    if (!powerWarningShown && warningCount++ > 3) {
                        String targetZone = WorkoutChart.getPowerZone(Math.round(target * 100.0F / preferences.getFtp()));
                        if (!WorkoutChart.getPowerZone(Math.round(power * 100.0F / preferences.getFtp())).equals(targetZone)) {
                            ToastHelper.getInstance().showInfo(this, R.raw.workout_info_e);
                            if (power > controller.targetPower) {
                                if (!allOutActive)
                                    DialogHelper.showToast(this, this.getString(R.string.workout_toast_38b), 0);
                            } else {
                                DialogHelper.showToast(this, this.getString(R.string.workout_toast_3e0), 0);
                            }
                            powerWarningShown = true;
                            warningCount = 0;
                        }
                    }
                } else {
                    powerWarningShown = false;
                    warningCount = 0;
                }
            } else {
                powerWarningShown = false;
                warningCount = 0;
            }
        } catch (Exception e) {
            // the alarm is only a hint; a failure must not stop the workout
        }
        // The zone label and the chart sample use the same power, cadence and heart-rate values
        // read above.
        controller.showPowerZone(metricLabel30, power);
        this.dataLoader.addSample(sec, speed, heartRate, power, cadence, controller.getCadenceProgress());
        ActivityBoxHelper.logDebug("Activity_Workout", "data p:" + power + ",s:" + speedValue + ",c:" + cadence + ",h:" + heartRate);

        // avgPower grows by the argument on each sample, and metricLabel5 below shows lastLapTime
        // minus it.
        controller.avgPower += speed;
        secondaryTimeProgressLine.moveBy(speed);
        ErrorReporter.report(heartRate, "Activity_Workout",
                new StringBuilder("data p:").append(power).append(",s:").append(speedValue).append(",c:").append(cadence).append(",h:"));

        if (timeProgressLine != null)
            timeProgressLine.addDistance(1.0F);

        setTextSafely(metricLabel5, NumberFormats.formatTime((long) (controller.lastLapTime - controller.avgPower)));

        // location is recorded only for gps workouts
        if (!controller.isIndoor && !controller.gpsExtra && preferences.getSettings().isWorkoutGps()) {
            WorkoutState gps = controller.workoutState;
            double latitude = gps.latitude;
            double longitude = gps.longitude;
            float altitude = Double.valueOf(controller.getWorkoutState().altitude).floatValue();
            controller.saveInstantEvent(sec, heartRate, cadence, power, speedValue, altitude, latitude, longitude);
        } else {
            // When no location is recorded, altitude, latitude and longitude are saved as −1.
            controller.saveInstantEvent(sec, heartRate, cadence, power, speedValue, -1.0F, -1.0, -1.0);
        }

        // Distances under 1000 are shown through formatSpeed as they are. From 1000 up, the value
        // is divided by 1000 and shown with decimalFormat, so 2350 becomes 2.35 before formatting.
        if (controller.fitSession.getTotalDistance() < 1000.0F)
            setTextSafely(metricLabel11, NumberFormats.formatSpeed(controller.fitSession.getTotalDistance().floatValue()));
        else {
            double km = controller.fitSession.getTotalDistance() / 1000.0F;
            setTextSafely(metricLabel11, NumberFormats.decimalFormat.format(km));
        }

        // The average speed uses decimalFormat when DeviceHandler reports a session, and
        // formatSpeed otherwise.
        if (DeviceHandler.getInstance().hasSession()) {
            double averageSpeed = controller.fitSession.getAvgSpeedKmh();
            setTextSafely(metricLabel13, NumberFormats.decimalFormat.format(averageSpeed));
        } else
            setTextSafely(metricLabel13, NumberFormats.formatSpeed(controller.fitSession.getAvgSpeedKmh()));

        // torque from power and cadence (60 / 2 PI)
        WorkoutState live = controller.getWorkoutState();
        int livePower = live.power;
        int liveCadence;
        float torque;
        // For example, 250 W at 90 rpm gives 26.5. With zero power or zero cadence, 0 is shown.
        if (livePower > 0 && (liveCadence = live.cadence) > 0) {
            torque = (float) (livePower * 9.549296585513721D / liveCadence);
        } else {
            torque = 0.0F;
        }
        setTextSafely(metricLabel12, NumberFormats.formatSpeed(torque));
        setTextSafely(metricLabel27, controller.getCadenceText());
        setTextSafely(metricLabel29, controller.getLapText());
        setTextSafely(metricLabel7, controller.getPace());
        setTextSafely(metricLabel9, String.valueOf(Integer.valueOf(controller.fitSession.getAvgCadence())));
        NumberFormat percentFormat = NumberFormats.percentFormat;
        setTextSafely(metricLabel8, percentFormat.format(controller.getDecoupling()));
        setTextSafely(metricLabel10, percentFormat.format(controller.getWbalFraction()));
        setTextSafely(metricLabel7, controller.getPace());

        setTextSafely(metricLabel15, String.valueOf(controller.fitSession.getAvgPower()));
        setTextSafely(metricLabel14, String.valueOf(controller.fitSession.getAvgHeartRate()));
        setTextSafely(metricLabel25, String.valueOf(controller.fitSession.calculatedCalories));
        setTextSafely(metricLabel24, String.valueOf(controller.fitSession.computeTss()));
        setTextSafely(metricLabel26, String.valueOf(controller.fitSession.getNormalizedPower()));
        setTextSafely(metricLabel23, String.valueOf(controller.getDecoupling()));
        setTextSafely(metricLabel16, String.valueOf(controller.fitSession.getIntensityFactor()));
        setTextSafely(metricLabel17, "" + power);
        setTextSafely(metricLabel21, "" + cadence);
        setTextSafely(metricLabel20, "" + heartRate);

        // Processing stops here once the ride is finished or within its first 10 s, so the checks
        // below do not act during start-up.
        if (controller.finished || sec <= 10L) {
            return;
        }

        // Without gradient data, the checks below run only with a trainer, or with a power source
        // that is a trainer.
        if (!controller.hasGradientData()) {
            controller.getWorkoutState();
            if (!DeviceHandler.getInstance().hasTrainer() && !DeviceHandler.getInstance().isPowerSourceTrainer()) {
                return;
            }
        }

        // Workout-ready rides count ticks in a row where the target exceeds 1.25 × power. For
        // example, a 300 W target at 230 W gives 287.5, below 300, so the tick counts; any other
        // tick resets the count. On the fifth counted tick, past the third interval, the test
        // ends. slopeValue keeps the target and lastSample the seconds ridden, and cadenceValue −1
        // stops extra steps. lapCount moves to the last index, the line and chart advance 60 s,
        // nextInterval takes the last interval, and finished is set.
        if (controller.isWorkoutReady()) {
            if (controller.targetPower > power * 1.25f) {
                int lowPowerCount = ++controller.cadenceValue;
                if (controller.lapCount > 3 && lowPowerCount > 4.0F) {
                    DialogHelper.showMessage(this, this.getString(R.string.workout_message_527));
                    controller.slopeValue = controller.targetPower;
                    controller.lastSample = remaining;
                    controller.cadenceValue = -1;
                    controller.lapCount = controller.getIntervals().size() - 1;
                    secondaryTimeProgressLine.moveBy(60.0F);
                    if (dataLoader != null) {
                        dataLoader.extendTime(60000L);
                    }
                    controller.avgPower += 60.0F;
                    nextInterval();
                    controller.finished = true;
                }
            } else {
                controller.cadenceValue = 0;
            }
        } else {
            // With auto-pause on, six ticks in a row with zero power and zero speed (count above
            // 5) show a message, click the chronometer, reset the count and mark a fall.
            if (controller.autoPause && power == 0 && speedValue.floatValue() == 0.0F) {
                if (++controller.cadenceValue > 5) {
                    DialogHelper.showMessage(this, this.getString(R.string.workout_test20_message));
                    timer.callOnClick();
                    controller.cadenceValue = 0;
                    controller.workoutState.setFallDown(true);
                }
            } else {
                controller.cadenceValue = 0;
            }
        }
    }

    /**
     * Picks the layout, then reads the caller code, then loads the workout. setContentView comes
     * first because everything after it looks views up. interactive is set before initViewModel,
     * which passes it to initWorkout. When the workout fails to load, the screen is already
     * finishing and the rest is skipped.
     */
    public void initLayout(Bundle savedInstanceState) {
        if (preferences.isWorkoutFieldsMinimal())
            setContentView(R.layout.activity_workout_test20);
        else
            setContentView(R.layout.activity_workout_5b);
        int caller = getIntent().getIntExtra("CALLER_ACTIVITY", -1);
        interactive = 12 != caller && 5 != caller;
        initViewModel(savedInstanceState);
        if (isFinishing())
            return;

        // A workout with a finish button shows that button, when the layout has one, and hides the
        // other control. Any other workout gets listener code 7 on that control instead.
        if (controller.getCurrentWorkout().showsFinishButton()) {
            FloatingActionButton finishButton = (FloatingActionButton) findViewById(R.id.finishButton);
            if (finishButton != null) {
                setVisibilityById(R.id.workout_test20_visibility_by_id_28f, View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setOnClickListener(new ActivityClickListener(3, this, finishButton));
            }
        } else {
            findViewById(R.id.workout_test20_visibility_by_id_28f).setOnClickListener(new WorkoutControlClickListener(this, 7));
        }

        setupNavigationButtons();
    }

    /**
     * Second stage of setup. It binds the workout state and the views, prepares the menu and the
     * picture-in-picture layout, restarts a started ride or asks the first-start questions,
     * settles heart-rate mode and sets visibilities. It runs after initLayout has loaded the
     * controller.
     */
    public final void setupWorkoutUi() {
        tuneHandler = new Handler();
        // The shared workout state is bound to this screen and initialised before any view is
        // bound.
        WorkoutState trainer = controller.workoutState;
        trainer.activity = this;
        trainer.init();
        controller.refreshStats();

        cadenceSeriesButton = (ImageButton) findViewById(R.id.cadenceSeriesButton);

        if (!this.controller.isRunning()) {
            AuthHelper.checkUserActive(this);
        }

        requestBatteryOptimizationExemption();

        bindViews();

        bottomNav = (NavigationBarView) findViewById(R.id.bottomNavigation_3f9);
        bottomNav.setOnItemSelectedListener(this);
        DrawableUtils.setMenuItemIconAndTitle(bottomNav.getMenu(), R.id.action_multi_device_search, getDrawable(R.drawable.workout_test20_menu_item_24a), getString(R.string.workout_test20_menu_item_257));

        if (this.controller.devicesStarted) {
            DrawableUtils.setMenuItemIconAndTitle(bottomNav.getMenu(), R.id.workout_test20_nav_item_ae, ContextCompat.getDrawable(this, R.drawable.workout_menu_item_4b3), getString(R.string.workout_test20_menu_item));
        }
        // Non-interactive callers get no chronometer, and three menu items are reset for them.
        if (!this.interactive) {
            timer.setVisibility(View.GONE);
            DrawableUtils.setMenuItemIconAndTitle(bottomNav.getMenu(), R.id.workout_test20_nav_item_ae, ContextCompat.getDrawable(this, R.drawable.workout_test20_menu_item), getString(R.string.workout_test20_menu_item));
            DrawableUtils.setMenuItemVisible(R.id.youtube_spinning_nav_item, bottomNav.getMenu());
            DrawableUtils.setMenuItemVisible(R.id.action_multi_device_search, bottomNav.getMenu());
        }

        // In picture-in-picture the margins are tightened. setMargins takes pixels, and the second
        // call on layout2 replaces the first, so its top margin ends at −25. Outside PiP,
        // layout2's margins are zeroed when it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInPictureInPictureMode()) {
            this.bottomNav.setVisibility(View.GONE);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.container_719);
            CoordinatorLayout.LayoutParams margins = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            margins.setMargins(0, 0, 0, 0);
            LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
            ViewGroup.MarginLayoutParams margins2 = (ViewGroup.MarginLayoutParams) layout2.getLayoutParams();
            margins2.setMargins(0, -52, 0, 0);
            setVisibilityById(R.id.nameEdit_713, View.GONE);

            setVisibilityById(R.id.workout_test20_view_34a, View.GONE);
            setVisibilityById(R.id.workout_test20_view_552, View.GONE);

            layout2 = (LinearLayout) findViewById(R.id.layout2);
            margins2 = (ViewGroup.MarginLayoutParams) layout2.getLayoutParams();
            margins2.setMargins(0, -25, 0, 0);

            setViewVisibility(this.metricLabel4, View.GONE);
            setViewVisibility(this.metricLabel2, View.GONE);
            setVisibilityById(R.id.workout_test20_view, View.GONE);
        } else {
            LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
            if (layout2 != null) {
                ViewGroup.MarginLayoutParams margins2 = (ViewGroup.MarginLayoutParams) layout2.getLayoutParams();
                margins2.setMargins(0, 0, 0, 0);
            }
        }
        // The zone-label reset task exists only from here on, so applyTargetPower can post it only
        // after this point.
        this.targetTextResetTask = new WorkoutRunnable(this, 2);
        this.controller.refreshUi();
        if (5 != getIntent().getIntExtra("CALLER_ACTIVITY", -1) && !controller.getCurrentWorkout().cues.isEmpty())
            setVisibilityById(R.id.workout_visibility_by_id_210, View.VISIBLE);
        ImageButton recordButton = (ImageButton) findViewById(R.id.recordButton);
        if (recordButton != null && controller.getCurrentWorkout().isRecordable()) {
            recordButton.setVisibility(View.VISIBLE);

            if (controller.getCurrentWorkout().locked)
                recordButton.setBackgroundColor(getColor(R.color.workout_dr));
        }

        // Callers 2 and 5 show an extra view for workouts that have no finish button and are
        // neither free rides nor replays.
        if ((2 == getIntent().getIntExtra("CALLER_ACTIVITY", -1) ||
                5 == getIntent().getIntExtra("CALLER_ACTIVITY", -1))
                && !controller.getCurrentWorkout().showsFinishButton() && !controller.getCurrentWorkout().isFreeRide() && !controller.getCurrentWorkout().isReplay()) {
            setVisibilityById(R.id.workout_visibility_by_id_24e, View.VISIBLE);
        }
        // Passing true sets the mode icon without the warning tone.
        toggleErgDrawable(true);

        // controller.started is set by onSaveInstanceState and releaseDevices for a running ride,
        // and cleared by onRestoreInstanceState, which runs after onCreate. Here it means the
        // previous screen left a ride running. finishedFlag is held true only around this
        // startWorkout call. When the devices were not running before, a chronometer click
        // follows.
        if (controller.started) {
            long elapsedTime = SystemClock.elapsedRealtime();
            controller.getElapsedTime();
            timer.setBase(elapsedTime - controller.totalTime * 1000L);
            boolean devicesAlreadyStarted = this.controller.devicesStarted;
            this.controller.finishedFlag = true;
            startWorkout();

            if (!devicesAlreadyStarted) {
                timer.callOnClick();
            }
            this.controller.finishedFlag = false;
        } else if (interactive && controller.getCurrentWorkout() != null && controller.getCurrentWorkout().needsConfirmation()) {
            DialogHelper.showQuestion(this, this.getString(R.string.workout_test20_question), new WorkoutClickListener(this, 4), null);
        } else if (interactive && !controller.workoutState.powerEnabled) {
            DialogHelper.showToast(this, getString(R.string.workout_toast_267) + " OFF", 0);
            ToastHelper.getInstance().showWarning(this, R.raw.workout_info_e);
        }

        // An active recording turns heart-rate mode on. A heart-rate workout on an interactive
        // screen whose system setting is not heart rate asks the rider, with listeners 5 and 6. In
        // the remaining cases, a heart-rate workout turns the mode on and recreates, and other
        // workouts follow the setting.
        if (interactive && !preferences.getSettings().isTrainingSystemHeartRate() && WorkoutType.HEART_RATE.equals(controller.getCurrentWorkout().type)) {
            if (controller.isRecording)
                controller.setHeartRateMode(true);
            else
                DialogHelper.showQuestion(this, this.getString(R.string.workout_question), new WorkoutClickListener(this, 5), new WorkoutClickListener(this, 6));
        } else {
            if (controller.isRecording) {
                controller.setHeartRateMode(true);
            } else {
                if (WorkoutType.HEART_RATE.equals(controller.getCurrentWorkout().type)) {
                    controller.setHeartRateMode(true);
                    super.recreate();
                } else {
                    controller.setHeartRateMode(preferences.getSettings().isTrainingSystemHeartRate());
                }
            }
        }

        initAdBanner();

        setupFab();

        // The picture-in-picture layout hides most controls and shows the compact view. Otherwise
        // the normal views are shown; running rides also get their controls, and the heart-rate
        // and power buttons appear only when the training system is not heart rate.
        if (isInPictureInPicture()) {
            setVisibilityById(R.id.layout2, View.GONE);
            setVisibilityById(ir.mahdi.mzip.R.id.info, View.GONE);
            setVisibilityById(R.id.pedalView, View.GONE);
            setVisibilityById(R.id.cadenceSeriesButton, View.GONE);
            setVisibilityById(R.id.workout_test20_visibility_by_id, View.GONE);
            setVisibilityById(R.id.workout_visibility_by_id_2d1, View.GONE);
            setVisibilityById(R.id.timer, View.INVISIBLE);
            setVisibilityById(R.id.workout_visibility_by_id_1df, View.VISIBLE);
            setVisibilityById(R.id.workout_visibility_by_id_71f, View.GONE);
            setVisibilityById(R.id.workout_test20_view_34a, View.GONE);
            setVisibilityById(R.id.workout_test20_view_552, View.GONE);

            setViewVisibility(this.cadenceSeriesButton, View.GONE);

            setVisibilityById(R.id.heartRateButton, View.GONE);
            setVisibilityById(R.id.powerButton, View.GONE);
            setVisibilityById(R.id.workout_test20_visibility_by_id_258, View.GONE);
        } else {
            if (controller.isRunning()) {
                setVisibilityById(R.id.layout2, View.VISIBLE);
                setVisibilityById(R.id.workout_test20_visibility_by_id_258, View.VISIBLE);
                setVisibilityById(ir.mahdi.mzip.R.id.info, View.VISIBLE);
                setVisibilityById(R.id.cadenceSeriesButton, View.VISIBLE);
                setVisibilityById(R.id.pedalView, View.VISIBLE);
                setVisibilityById(R.id.workout_test20_view_552, View.VISIBLE);
                setViewVisibility(cadenceSeriesButton, View.VISIBLE);
                setVisibilityById(R.id.workout_visibility_by_id_71f, View.VISIBLE);
                setVisibilityById(R.id.workout_test20_view_34a, View.VISIBLE);
                if (!preferences.getSettings().isTrainingSystemHeartRate()) {
                    setVisibilityById(R.id.heartRateButton, View.VISIBLE);
                    setVisibilityById(R.id.powerButton, View.VISIBLE);
                }
            }
            setVisibilityById(R.id.workout_test20_visibility_by_id, View.VISIBLE);
            setVisibilityById(R.id.workout_visibility_by_id_1df, View.GONE);
            setVisibilityById(R.id.timer, View.VISIBLE);
            hideBottomNavigationWithFab(false);
        }

        // The subclass checked here counts as indoor. Outdoor rides that are not indoor make the
        // pedal view invisible and lock the screen to portrait.
        if (this instanceof Activity_YoutubeWorkout) {
            controller.isIndoor = true;
        }
        if (controller.isOutdoor() && !controller.isIndoor) {
            setVisibilityById(R.id.pedalView, View.INVISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Builds the text for a step. Power is tunedWatts(ftpScale × power × lapIndex / 100), so scale
     * 1, power 80 and lapIndex 250 give "200 W", and a ramp gives "200-250". During a recording,
     * heart-rate texts replace it. Steps above 60 s use minutes: 90 s gives 1 and 30, and 120 s
     * gives 2 with the minutes-only format. Steps of 60 s or less use the seconds format.
     */
    public final String buildIntervalLabel(WorkoutStep workoutBlock) {
        int powerTarget = Float.valueOf(controller.tunedWatts(controller.ftpScale * workoutBlock.power.intValue() * controller.lapIndex / 100f)).intValue();
        Integer time = workoutBlock.time;
        int seconds = time;
        String name = powerTarget + " W";

        if (workoutBlock.isPowerRamp()) {
            int powerEnd = Float.valueOf(controller.tunedWatts(controller.ftpScale * workoutBlock.powerEnd.intValue() * controller.lapIndex / 100f)).intValue();
            name = String.format("%d-%d", Integer.valueOf(powerTarget), Integer.valueOf(powerEnd));
        }

        if (controller.isRecording) {
            if (WorkoutType.HEART_RATE.equals(controller.getCurrentWorkout().type))
                name = WorkoutChart.hrRangeText(this, workoutBlock.power.intValue(), workoutBlock.powerEnd.intValue());
            else
                name = WorkoutChart.hrTargetText(this, workoutBlock.power.intValue());
        }
        if (seconds > 60) {
            int mins = seconds / 60;
            int secs = seconds % 60;
            if (secs > 0)
                return String.format(getString(R.string.workout_test20_display_text_46a), name, Integer.valueOf(mins), Integer.valueOf(secs));
            else
                return String.format(getString(R.string.workout_test20_display_text_46b), name, Integer.valueOf(mins));
        } else {
            return String.format(getString(R.string.workout_test20_display_text), name, time);
        }
    }

    /**
     * Binds the views and resets the alarm state. Field names and view ids do not always match.
     * metricLabel2 is R.id.metricLabel1 and metricLabel4 is the info view. metricLabel12 is
     * R.id.metricLabel11, metricLabel11 is R.id.metricLabel27, metricLabel13 is
     * R.id.metricLabel29, metricLabel28 is R.id.metricLabel30 and metricLabel30 is
     * R.id.metricLabel28.
     */
    public void bindViews() {

        this.alarmEnabled = preferences.getSettings().isAlarm();
        this.warningCount = 0;
        this.lastTimestamp = 0L;
        this.targetTextHandler = new Handler();
        this.metricLabel6 = (TextView) findViewById(R.id.metricLabel6);
        this.metricLabel2 = (TextView) findViewById(R.id.metricLabel1);
        this.metricLabel3 = (TextView) findViewById(R.id.metricLabel3);
        this.metricLabel4 = (TextView) findViewById(ir.mahdi.mzip.R.id.info);
        this.metricLabel5 = (TextView) findViewById(R.id.metricLabel5);
        this.metricLabel15 = (TextView) findViewById(R.id.metricLabel15);
        this.metricLabel14 = (TextView) findViewById(R.id.metricLabel14);
        this.metricLabel14 = (TextView) findViewById(R.id.metricLabel14);
        this.metricLabel23 = (TextView) findViewById(R.id.metricLabel23);
        findViewById(R.id.view_2de);
        this.metricLabel16 = (TextView) findViewById(R.id.metricLabel16);
        this.metricLabel25 = (TextView) findViewById(R.id.metricLabel25);
        this.metricLabel24 = (TextView) findViewById(R.id.metricLabel24);
        this.metricLabel26 = (TextView) findViewById(R.id.metricLabel26);
        this.metricLabel17 = (TextView) findViewById(R.id.metricLabel17);
        this.metricLabel19 = (TextView) findViewById(R.id.metricLabel19);
        this.metricLabel18 = (TextView) findViewById(R.id.metricLabel18);
        this.metricLabel17 = (TextView) findViewById(R.id.metricLabel17);
        this.metricLabel20 = (TextView) findViewById(R.id.metricLabel20);
        this.metricLabel21 = (TextView) findViewById(R.id.metricLabel21);
        this.metricLabel22 = (TextView) findViewById(R.id.metricLabel22);
        this.metricLabel7 = (TextView) findViewById(R.id.metricLabel7);
        this.metricLabel8 = (TextView) findViewById(R.id.metricLabel8);
        this.cadenceSeriesButton = (ImageButton) findViewById(R.id.cadenceSeriesButton);
        this.metricLabel9 = (TextView) findViewById(R.id.metricLabel9);
        this.metricLabel10 = (TextView) findViewById(R.id.metricLabel10);
        this.metricLabel12 = (TextView) findViewById(R.id.metricLabel11);
        this.metricLabel27 = (TextView) findViewById(R.id.metricLabel27_67f);
        this.metricLabel29 = (TextView) findViewById(R.id.metricLabel29_67e);
        this.metricLabel11 = (TextView) findViewById(R.id.metricLabel27);
        this.metricLabel30 = (TextView) findViewById(R.id.metricLabel28);
        this.metricLabel13 = (TextView) findViewById(R.id.metricLabel29);
        this.metricLabel28 = (TextView) findViewById(R.id.metricLabel30);
        this.timer = (Chronometer) findViewById(R.id.timer);
        this.metricLabel1 = (TextView) findViewById(R.id.metricLabel1_685);
        this.timeProgressLine = (ProgressLineTime) findViewById(R.id.timeProgressLine_724);
        this.secondaryTimeProgressLine = (ProgressLineTime) findViewById(R.id.secondaryTimeProgressLine);
        this.workoutImage = (ImageView) findViewById(R.id.chartImage);

        // Workout-ready rides hide three views and get none of the chart, start or time-label
        // listeners below.
        if (controller.isWorkoutReady()) {
            setVisibilityById(R.id.workout_visibility_by_id_6de, View.GONE);
            setVisibilityById(R.id.workout_visibility_by_id_24e, View.GONE);
            setVisibilityById(R.id.recordButton, View.GONE);
        } else {
            this.workoutImage.setOnTouchListener(new ViewTouchHandler(this, 0));

            final View pedalView = findViewById(R.id.pedalView);

            if (pedalView != null)
                findViewById(R.id.pedalView).setOnClickListener(this.startStopListener);
            else
                this.metricLabel4.setOnClickListener(this.startStopListener);

            this.metricLabel2.setOnClickListener(new WorkoutControlClickListener(this, 4));

            if (controller.needsCadenceSeries)
                setupCadenceSeriesButton();
            else if (!controller.getCurrentWorkout().isOutdoor()) {
                setViewVisibility(cadenceSeriesButton, View.GONE);
            }
        }

        // The cadence button is made visible outside picture-in-picture, but the check below can
        // hide it again.
        if (!this.isInPictureInPicture())
            setViewVisibility(cadenceSeriesButton, View.VISIBLE);

        // A view holds one click listener. This pause listener replaces startStopListener on
        // pedalView, so startStopListener stays attached only to metricLabel4 when pedalView is
        // missing.
        WorkoutControlClickListener pauseListener = new WorkoutControlClickListener(this, 5);

        if (findViewById(R.id.pedalView) != null) {
            findViewById(R.id.pedalView).setOnClickListener(pauseListener);
        }

        // For rides that need cadence series and are not workout-ready, the setup runs a second
        // time here; each run leaves cadenceSeriesEnabled as it was.
        if (controller.needsCadenceSeries)
            setupCadenceSeriesButton();
        else if (!controller.getCurrentWorkout().isOutdoor()) {
            setViewVisibility(cadenceSeriesButton, View.GONE);
        }

        // Interactive screens only: the chronometer gets listener 0. The heart-rate and power
        // buttons are hidden for imported workouts or a heart-rate system, and are otherwise wired
        // to listeners 1 and 2.
        if (interactive) {
            this.timer.setOnClickListener(new WorkoutControlClickListener(this, 0));
            if (controller.getCurrentWorkout().isImported()) {
                setVisibilityById(R.id.heartRateButton, View.GONE);
                setVisibilityById(R.id.powerButton, View.GONE);
            }

            if (preferences.getSettings().isTrainingSystemHeartRate()) {
                setVisibilityById(R.id.heartRateButton, View.GONE);
                setVisibilityById(R.id.powerButton, View.GONE);
            } else {
                ImageButton heartRateButton = (ImageButton) findViewById(R.id.heartRateButton);
                ImageButton powerButton = (ImageButton) findViewById(R.id.powerButton);
                if (heartRateButton != null) {
                    heartRateButton.setOnClickListener(new WorkoutControlClickListener(this, 1));
                }
                if (powerButton != null) {
                    powerButton.setOnClickListener(new WorkoutControlClickListener(this, 2));
                }
            }
        }

        // Read by evalCadenceSeries when queueing Z4 and Z5 series.
        this.zoneSeriesEnabled = !controller.getCurrentWorkout().isImported() && controller.getCurrentWorkout().isStructured();
        updateFavoriteButton();
    }

    /**
     * setSelectedItemId behaves like a tap on the item, so onNavigationItemSelected runs
     * toggleWorkoutState for the start item. The back item then gets its running icon and title.
     */
    @Override
    public final void onDataLoaded() {
        ActivityBoxHelper.logDebug("Activity_Workout", "RESTARTING FROM PEDALING");

        bottomNav.setSelectedItemId(R.id.youtube_spinning_nav_item);
        DrawableUtils.setMenuItemIconAndTitle(bottomNav.getMenu(), R.id.workout_test20_nav_item_ae, ContextCompat.getDrawable(this, R.drawable.workout_menu_item_4b3), getString(R.string.workout_test20_menu_item));

        ActivityBoxHelper.logDebug("Activity_Workout", "DONE");
    }

    /**
     * The key matches the one ViewModelProvider.get(Class) uses, so there is one controller per
     * store, shared with any lookup by class and kept across recreation. The Kotlin checks throw
     * on a null store, factory or extras. A null qualified name means a local or anonymous class.
     */
    public final void initViewModel(Bundle savedInstanceState) {

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(WorkoutController.class);
        String canonicalName = viewModelClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        controller = (WorkoutController) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), viewModelClass);

        if (getIntent().hasExtra("GPS")) {
            controller.gpsExtra = true;
        }
        // Location is recorded only when the ride is not indoor, has no GPS extra and the setting
        // is on. initWorkout also receives interactive.
        boolean initState = controller.initWorkout(this, savedInstanceState,
                !controller.isIndoor && !controller.gpsExtra && preferences.getSettings().isWorkoutGps(), interactive);

        // Outside trainer mode, a message with the activity id is shown and the screen finishes;
        // initLayout and onCreate then stop on isFinishing. When initWorkout returns true, a
        // message is shown unless FROM is "Spinning.xml".
        if (!controller.isTrainerMode()) {
            DialogHelper.showMessage(this, String.format(this.getString(R.string.workout_filter_error), controller.activityId));
            finish();
        } else if (initState && !"Spinning.xml".equals(getIntent().getStringExtra("FROM"))) {
            DialogHelper.showMessage(this, this.getString(R.string.workout_test20_message_5b1));
        }

        if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession())
            updateSessionTitle();
    }

    @Override
    public final void showHelp() {

        // Three help options; the second joins four strings with full stops and blank lines.
        String[] options = new String[] {
            getString(R.string.workout_text_5ae),
            getString(R.string.workout_test20_text) + ".\n\n" + getString(R.string.workout_test20_text_460) + "\n\n" + getString(R.string.workout_test20_text_462) + ".\n\n" + getString(R.string.workout_test20_text_463),
            getString(R.string.workout_text_5af)
        };
        DialogHelper.showOptions(this, options);
    }

    @Override
    public final void onPause() {
        super.onPause();
        pauseAdBanner();
    }

    /**
     * Runs after onStart when the screen is rebuilt from saved state, so setupWorkoutUi has
     * already read started during onCreate before it is cleared here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        controller.started = false;
        if (controller.lastUpdate > 0L) {
            Calendar.getInstance().getTimeInMillis();
            // subtract the time spent away from the remaining interval time
            controller.lapTimeMs -= (long) Math.round(Calendar.getInstance().getTimeInMillis() - controller.lastUpdate);
            // The result is clamped: lapTimeMs 30000 after 45000 ms away becomes −15000 and is
            // raised to 1000, leaving one second. lastUpdate is zeroed so the same absence is not
            // subtracted twice.
            if (controller.lapTimeMs < 1000L) controller.lapTimeMs = 1000L;
            controller.lastUpdate = 0L;
        }
    }

    /**
     * Stores the activity id under "WORKOUT". A running ride sets started and hands the chart
     * series to the controller before the base class saves view state, so the next instance's
     * startWorkout can restore them.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("WORKOUT", controller.activityId);
        if (this.controller.isRunning()) {
            this.controller.started = true;
            this.controller.setChartSeries(this.dataLoader);
            int mode = FitInstant.NONE;
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Records when picture-in-picture changed; onRestoreInstanceState subtracts the time since
     * then from lapTimeMs.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        controller.lastUpdate = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Tune events act only while running. The step depends on |pendingTicks|: one state below 3,
     * twice the state at exactly 3 and five times above 3. Events of +1 take pendingTicks from 0
     * through 1, 2, 3, 5 and 10 to 15, and cadenceAvg moves the same way. Removing and re-posting
     * tuneUpdateTask runs it once, 1 s after the last event.
     */
    @Override
    public final void onDeviceStateChanged(int state) {
        if (controller.devicesStarted) {
            ToastHelper.getInstance().showSuccess(this, R.raw.premium_data_toast);
            ActivityBoxHelper.logDebug("Activity_Workout", "update tune received " + state);

            // the step grows with the accumulated tuning
            if (Math.abs(controller.pendingTicks) < 3) {
                controller.pendingTicks += state;
                controller.cadenceAvg += state;
            } else if (Math.abs(controller.pendingTicks) == 3) {
                controller.pendingTicks += (2 * state);
                controller.cadenceAvg += (2 * state);
            } else {
                controller.pendingTicks += (5 * state);
                controller.cadenceAvg += (5 * state);
            }

            tuneHandler.removeCallbacks(tuneUpdateTask);
            tuneHandler.postDelayed(tuneUpdateTask, 1000L);
        }
    }

    /**
     * Cancels the countdown, stops the chronometer and resets both lines. For a running ride it
     * then sets started, stops the chart loader, hands its series to the controller and saves the
     * pause, all before the base class releases. Exceptions are only logged.
     */
    @Override
    public final void releaseDevices() {
        if (this.sessionHelper != null) this.sessionHelper.cancelCountdown();
        if (timer != null) timer.stop();
        if (this.secondaryTimeProgressLine != null)
            this.secondaryTimeProgressLine.reset();
        if (this.timeProgressLine != null)
            this.timeProgressLine.reset();
        try {
            if (controller != null && controller.isRunning()) {
                controller.started = true;
                if (this.dataLoader != null) {
                    this.dataLoader.stop();
                    controller.setChartSeries(this.dataLoader);
                }
                controller.savePause();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "error onDestroy ", "Activity_Workout");
        }
        super.releaseDevices();
    }

    /**
     * Handles request code 1 only. It clears and rebuilds the device list, resending the target
     * and restarting the chart as needed.
     */
    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 1) {
            controller.clearDeviceList();
            DeviceHandler.getInstance().updateHandlers(!controller.gpsExtra && PreferencesHelper.getInstance().isWorkoutGps());
            DeviceHandler.getInstance();
            if (controller.currentInterval != null) {
                controller.getWorkoutState();
                if (DeviceHandler.getInstance().hasTrainer()) {
                    // Overwriting targetPower makes the change check in applyTargetPower see a
                    // difference, so the trainer gets the target again unless the computed value
                    // is exactly 33.
                    controller.targetPower = 33;
                    applyTargetPower();
                }
            }

            // Heart-rate mode follows isRecording, and a running chart is restarted and handed
            // back to the controller.
            controller.setHeartRateMode(controller.isRecording);

            if (this.secondaryTimeProgressLine.running && this.dataLoader != null) {
                this.dataLoader.start();
                controller.setChartSeries(this.dataLoader);
            }
        }
    }

    /**
     * All four target labels get the no-target text; used for ramps.
     */
    public final void showNoTarget() {
        setTextSafely(metricLabel3, getString(R.string.workout_text_5bb));
        setTextSafely(metricLabel28, getString(R.string.workout_text_5bb));
        setTextSafely(metricLabel19, getString(R.string.workout_text_5bb));
        setTextSafely(metricLabel18, getString(R.string.workout_text_5bb));
    }

    /**
     * Sends a forced gradient computed from the current target. Errors are shown in a dialog.
     */
    public final void forceTargetGradient() {
        try {
            ActivityBoxHelper.logDebug("Activity_Workout", "setTargetGradient ");
            float targetGradientValue = controller.gradientFromPower(controller.targetPower);
            String msg = "forceGradient: " + targetGradientValue;
            ActivityBoxHelper.logDebug(controller.logTag, msg);
            controller.forceGradient(0, targetGradientValue);
            ActivityBoxHelper.logDebug("Activity_Workout", "forceTargetGradient target gradient: " + controller.getDistanceTotal());
        } catch (Exception ex) {
            DialogHelper.showError(this, this.getString(R.string.main_error_dialog) + ex);
        }
    }

    /**
     * Computes and sends the target for the current interval. It returns at once when frozen.
     * Ramps show no target and send nothing. Everything after the computation runs only when the
     * target changed, so frequent calls such as those from updateTimeText send nothing while it
     * stays the same.
     */
    public final void applyTargetPower() {
        try {
            if (targetPowerFrozen)
                return;

            ActivityBoxHelper.logDebug("Activity_Workout", "intro setTargetPower");

            if (controller.currentInterval.ramp) {
                showNoTarget();
            } else {
                int previousPower = controller.targetPower;
                if (controller.hasDevices) {
                    // Training rides compute power each call. Others scale the interval power:
                    // ftpScale 1, power 80 and lapIndex 250 give 200; the tune moved since the
                    // chart was built (cadenceAvg 101 over 100) makes 55 of 250 give 138.
                    controller.targetPower = Float.valueOf(controller.tunedWatts(controller.ftpScale * controller.computePower() * controller.lapIndex / 100f)).intValue();
                } else {
                    controller.targetPower = Float.valueOf(controller.tunedWatts(controller.ftpScale * controller.currentInterval.power.intValue() * controller.lapIndex / 100f)).intValue();
                }

                // The zone label is updated only when its text differs. It then gets the zone
                // colour and becomes visible, the reset task is timed for 5 s, and the time line
                // takes the same colour.
                if (controller.targetPower != previousPower) {
                    float percentage = controller.targetPower * 100f / preferences.getFtp();

                    String target = WorkoutChart.getPowerZone(Math.round(percentage));

                    if (metricLabel6 != null && !target.equals(metricLabel6.getText().toString())) {
                        setTextSafely(metricLabel6, target);

                        controller.zoneColor = getColor(WorkoutChart.zoneColorRes(Math.round(percentage), controller.isRecording));
                        metricLabel6.setTextColor(controller.zoneColor);
                        setViewVisibility(metricLabel6, View.VISIBLE);

                        this.targetTextHandler.removeCallbacks(this.targetTextResetTask);
                        this.targetTextHandler.postDelayed(this.targetTextResetTask, 5000L);

                        if (timeProgressLine != null)
                            timeProgressLine.setColor(controller.zoneColor);
                    }

                    // For example, bounds of 70 and 90 give 81 before scaling by ftpScale and
                    // lapIndex. The alarm is off while such a range runs.
                    WorkoutStep interval = controller.currentInterval;
                    if (PreferencesHelper.getInstance().getSettings().isTrainingSystemPower() && interval != null && interval.range
                            && !Objects.equals(interval.power, interval.powerEnd)) {
                        // ranges target their midpoint
                        int power = (controller.currentInterval.power.intValue() + controller.currentInterval.powerEnd.intValue()) / 2 + 1;
                        controller.targetPower = Float.valueOf(controller.tunedWatts(controller.ftpScale * power * controller.lapIndex / 100f)).intValue();
                        this.alarmEnabled = false;
                    } else {
                        this.alarmEnabled = preferences.getSettings().isAlarm();
                    }

                    // In power mode, the offset is reset from the old target to the new one before
                    // the target is confirmed; otherwise a gradient is set. updatePowerTexts gets
                    // the percentage computed before any range midpoint was applied.
                    if (controller.workoutState.powerEnabled) {
                        OffsetCalculator.getInstance().resetInterval(previousPower, controller.targetPower);
                        ActivityBoxHelper.logDebug("Activity_Workout", "ERG: calling setTargetPower");
                        controller.confirmTargetPower(true);
                    } else {
                        ActivityBoxHelper.logDebug("Activity_Workout", "SIM: calling setTargetGradient");
                        applyTargetGradient();
                    }
                    updatePowerTexts(percentage);
                }
            }
        } catch (Exception ex) {
            DialogHelper.showError(this, this.getString(R.string.main_error_dialog) + ex);
        }
    }

    /**
     * Up to AppConstants.THRESHOLD_ZONE_MAX percent of FTP, the gradient is set normally; above
     * it, it is forced. updateInfoText uses the same threshold for intervalPending.
     */
    public final void applyTargetGradient() {
        try {
            ActivityBoxHelper.logDebug("Activity_Workout", "setTargetGradient ");
            float percentage = controller.targetPower * 100f / preferences.getFtp();
            float gradientValue = controller.gradientFromPower(controller.targetPower);
            if (percentage <= AppConstants.THRESHOLD_ZONE_MAX.intValue()) {
                controller.setTargetGradient(gradientValue);
            } else {
                controller.forceGradient(0, gradientValue);
            }
            ActivityBoxHelper.logDebug("Activity_Workout", "setTargetGradient target gradient: " + controller.getDistanceTotal());
        } catch (Exception ex) {
            DialogHelper.showError(this, this.getString(R.string.main_error_dialog) + ex);
        }
    }

    /**
     * For recorded heart-rate workouts, both labels show a range from the percentage to the
     * interval's powerEnd. Otherwise both show the target text for the rounded percentage. The
     * number labels always get targetPower.
     */
    public final void updatePowerTexts(float percentage) {
        if (controller.isRecording) {
            if (WorkoutType.HEART_RATE.equals(controller.getCurrentWorkout().type)) {
                setTextSafely(metricLabel28, WorkoutChart.hrRangeText(this, percentage, controller.currentInterval.powerEnd.intValue()));
                setTextSafely(metricLabel18, WorkoutChart.hrRangeText(this, percentage, controller.currentInterval.powerEnd.intValue()));
            } else {
                setTextSafely(metricLabel18, WorkoutChart.hrTargetText(this, Math.round(percentage)));
                setTextSafely(metricLabel28, WorkoutChart.hrTargetText(this, Math.round(percentage)));
            }
        } else {
            setTextSafely(metricLabel18, WorkoutChart.hrTargetText(this, Math.round(percentage)));
            setTextSafely(metricLabel28, WorkoutChart.hrTargetText(this, Math.round(percentage)));
        }

        setTextSafely(metricLabel3, String.format("%d", Integer.valueOf(controller.targetPower)));
        setTextSafely(metricLabel19, String.format("%d", Integer.valueOf(controller.targetPower)));
    }

    /**
     * Acts only when a target label is visible. lapCount already points past the current interval,
     * so index lapCount is the next step. After the last step, the end text is shown; with the
     * labels hidden, the text is cleared and hidden.
     */
    public void updateInfoText() {

        ActivityBoxHelper.logDebug("Activity_Workout", "setTextInfo  ");
        if (metricLabel3.getVisibility() == View.VISIBLE || metricLabel28.getVisibility() == View.VISIBLE) {
            if (controller.getIntervals().size() > controller.lapCount) {
                WorkoutStep nextStep = (WorkoutStep) controller.getIntervals().get(controller.lapCount);
                String text = buildIntervalLabel(nextStep);
                setTextSafely(metricLabel4, getString(ir.mahdi.mzip.R.string.workout_next_step, text));
                setViewVisibility(metricLabel4, View.VISIBLE);

                intervalPending = nextStep.power.intValue() >= AppConstants.THRESHOLD_ZONE_MAX.intValue();
            } else {
                setTextSafely(metricLabel4, this.getText(R.string.youtube_workout_view_text).toString());
                setViewVisibility(metricLabel4, View.VISIBLE);
            }
        } else {
            setTextSafely(metricLabel4, "");
            setViewVisibility(metricLabel4, View.GONE);
        }
        ActivityBoxHelper.logDebug("Activity_Workout", "setTextInfo  end");
    }

    /**
     * Cancels the countdown and stops the chart loader. The chronometer's base is set to now, so a
     * later start counts from 00:00. The labels and both lines are reset.
     */
    public final void resetWorkoutUi() {
        VinCountdownTimer countdown = this.sessionHelper;
        if (countdown != null) {
            countdown.cancelCountdown();
        }
        if (this.dataLoader != null) {
            this.dataLoader.stop();
        }
        if (timer != null) {
            timer.stop();
            timer.setBase(SystemClock.elapsedRealtime());
        }
        setViewVisibility(metricLabel6, View.INVISIBLE);
        setTextSafely(metricLabel3, "0");
        setTextSafely(metricLabel2, "00:00");
        if (this.timeProgressLine != null) {
            this.timeProgressLine.reset();
        }
        this.secondaryTimeProgressLine.reset();
    }

    /**
     * Icon and tint follow the mode. Layouts without pedalView put the drawable at the start of
     * metricLabel4 with 5 px padding. Passing false plays the warning tone.
     */
    public final void toggleErgDrawable(boolean flag) {
        try {
            ActivityBoxHelper.logDebug("Activity_Workout", "showErgDrawable " + flag);

            // ERG / SIM
            ImageView ergButton = (ImageButton) findViewById(R.id.pedalView);
            if (controller.workoutState.powerEnabled) {
                Drawable modeDrawable = DrawableUtils.tint(this, R.drawable.workout_mode_drawable, R.color.workout_dr);
                if (ergButton != null) {
                    ergButton.setImageDrawable(modeDrawable);
                } else {
                    this.metricLabel4.setCompoundDrawablesWithIntrinsicBounds(modeDrawable, null, null, null);
                    this.metricLabel4.setCompoundDrawablePadding(5);
                }

            } else {
                Drawable modeDrawable = DrawableUtils.tint(this, R.drawable.workout_mode_drawable_3aa, R.color.workout_mode_drawable);
                if (ergButton != null) {
                    ergButton.setImageDrawable(modeDrawable);
                } else {
                    this.metricLabel4.setCompoundDrawablesWithIntrinsicBounds(modeDrawable, null, null, null);
                    this.metricLabel4.setCompoundDrawablePadding(5);
                }
            }
            // The button's word says the mode its colour shows.
            setTextSafely(findViewById(R.id.pedalViewWord), getString(controller.workoutState.powerEnabled ? R.string.settings_erg : R.string.settings_sim));
            if (!flag) {
                ToastHelper.getInstance().showWarning(this, R.raw.workout_warning);
            }

        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(e);
        }
    }

    /**
     * Plays a tone. When neither running nor paused, it resets the pause and leaves at once.
     */
    @Override
    public void handleBackPress() {

        ToastHelper.getInstance().showWarning(getApplicationContext(), R.raw.main_toast);

        if (!controller.devicesStarted && !controller.isPaused()) {
            controller.resetPause();
            navigateBack(false);
            return;
        }

        // After the last interval, or on workout-ready rides, a simple confirmation with listener
        // 2 is shown.
        if ((controller.lapCount == controller.getIntervals().size()) || controller.isWorkoutReady()) {
            DialogHelper.showConfirmDialog(this, this.getString(R.string.workout_test20_confirm_dialog), new WorkoutClickListener(this, 2), null);
            return;
        }
        // Otherwise a dialog that cannot be cancelled offers positive listener 3 and neutral
        // listener 1, while the negative button only closes it. openDialogs is counted up before
        // showing, and nothing is shown while finishing.
        String message = this.getString(R.string.workout_test20_confirm_dialog);
        WorkoutClickListener positiveDialogListener = new WorkoutClickListener(this, 3);
        WorkoutClickListener neutralButtonDialogListener = new WorkoutClickListener(this, 1);
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.workout_dialog)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.workout_positive_button, positiveDialogListener).setNegativeButton(R.string.workout_negative_button, null)
                .setNeutralButton(R.string.workout_neutral_button, neutralButtonDialogListener).setOnDismissListener(new DialogDismissListener(1)).create();

        if (!isFinishing()) {
            DialogHelper.openDialogs++;
            DialogHelper.showDialog(dialog);
        }
    }

    /**
     * Toggles the current workout's favourite membership and refreshes the two views; the View
     * argument is not read.
     */
    public void setFavorite(View view) {
        if (FavoritesHelper.getInstance().isWorkoutFavorites(controller.getCurrentWorkout())) {
            FavoritesHelper.getInstance().removeWorkout(controller.getCurrentWorkout());
        } else {
            FavoritesHelper.getInstance().addWorkout(controller.getCurrentWorkout());
        }
        updateFavoriteButton();
    }

    /**
     * Private route to the inherited recreate, which skips any recreate override declared in
     * subclasses.
     */
    private void recreateFromBase() {
        super.recreate();
    }

}
