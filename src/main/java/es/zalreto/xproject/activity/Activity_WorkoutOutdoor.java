/*
 * Runs an outdoor workout screen. It gets a shared OutdoorViewModel, binds readout text views, two
 * chronometers and a bottom navigation bar, and turns taps on the chronometers and bar items into
 * start, pause, lap, save and share actions. startWorkout starts the devices and both timers,
 * builds the speed, heart rate, power and cadence charts plus an optional altitude chart, and
 * starts a tick timer. The charts come either from stored FIT records or from series the view
 * model kept. The view model holds the state that must outlive a rebuilt screen: devicesStarted,
 * restored, elapsed and lap times, and chart series. The save-state and release paths copy chart
 * data back into it so restoreUiState can resume.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.components.ProgressLineData;

import java.util.ArrayList;

import unnamed.BitmapUtils;
import unnamed.ActivityBoxHelper;
import unnamed.ActivityHost;
import unnamed.SportMode;
import unnamed.ActivityViewModelBase;
import unnamed.Averager;
import unnamed.AuthHelper;
import unnamed.WorkoutGraphs;
import unnamed.ChartSeries;
import unnamed.DeviceHandler;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.FitInstant;
import unnamed.LocationHandler;
import unnamed.ToastHelper;
import unnamed.VinCountdownTimer;
import unnamed.OutdoorViewModel;
import unnamed.WorkoutTickTimer;

/**
 * Implements the ActivityHost callbacks the view model side uses (onDataLoaded,
 * onSelectionChanged, showHelp, releaseDevices, getController). onCreate registers it as the
 * bottom bar's item listener.
 */
public class Activity_WorkoutOutdoor extends WithDevicesBaseActivity implements ActivityHost, NavigationBarView.OnItemSelectedListener {
    /**
     * Tag for the debug lines written while stored FIT records are turned into charts.
     */
    public final String                             logTag      = getClass().getSimpleName();
    /**
     * Obtained in initViewModel through the activity's ViewModelStore, so the same instance
     * survives a configuration change. Nearly every method dereferences it, so it must be set
     * before bindViews and restoreUiState run.
     */
    public OutdoorViewModel                         workoutViewModel;
    public NavigationBarView                        bottomNavigation;
    /**
     * radioOption1 is the indoor choice and radioOption2 the outdoor one. startWorkout reads
     * radioOption1 to pick the sport type and then disables both.
     */
    public RadioButton                              radioOption1, radioOption2;
    /**
     * Readouts bound in bindViews, each to the layout id assigned there.
     */
    public TextView                                 valueView4,valueView2, valueView3,valueView6,valueView7,valueView8,valueView9,valueView10,valueView5,valueView12,valueView11,valueView13,valueView1,valueView14,valueView17, valueView15,valueView16;
    public WorkoutGraphs                            graphManager;
    /**
     * elapsedTimer shows the whole workout and resumes from the model's elapsed time. totalTimer
     * shows the current lap and restarts at zero on each lap item.
     */
    public Chronometer                              elapsedTimer, totalTimer;
    /**
     * Reset to zero each time bindViews runs.
     */
    public long                                     lastUpdateTime2;
    /**
     * A new one is created and started on every startWorkout. It is cancelled by stopTimers on
     * pause, by releaseDevices and by onDestroy.
     */
    public WorkoutTickTimer                         activityTimerTask;
    /**
     * Created only when isAltitudeEnabled is true, so it can stay null; each use first checks that
     * setting or null.
     */
    public Averager                                 altitudeGraph;
    public double                                   cachedValue = 0;
    /** Distance (m) of the ride when its progress was last saved; the next save comes 50 m later. */
    public float                                    lastSavedDistance;
    /**
     * Each flag records that a panel is hidden, so its toast shows once per absence and the panel
     * comes back once the data returns.
     */
    public boolean                                  sensorAlertShown, stopAlertShown, lapAlertShown;

    /**
     * Puts the radios back to the stored sport type. When the view model is marked restored, it
     * also rebuilds the running state. The elapsed chronometer base is set so the display
     * continues from getElapsedTime: 90000 ms gives base = now - 90000, showing 01:30. The lap
     * chronometer restarts at zero. Then startWorkout runs.
     */
    public final void restoreUiState() {
        radioOption1.setChecked(workoutViewModel.sportType.equals(SportMode.INDOOR));
        radioOption2.setChecked(workoutViewModel.sportType.equals(SportMode.OUTDOOR));
        if (workoutViewModel.restored) {
            elapsedTimer.setBase(SystemClock.elapsedRealtime() - workoutViewModel.getElapsedTime());
            totalTimer.setBase(SystemClock.elapsedRealtime());
            // Read before startWorkout runs, so the branch below follows the state the screen had
            // before this restart.
            boolean autoPlay = workoutViewModel.devicesStarted;
            startWorkout();
            if (!autoPlay) {
                // Replays a tap on the elapsed chronometer, which the listener set in bindViews
                // handles.
                elapsedTimer.callOnClick();
            }
            else {
                // Sets the bar to its running look: lap enabled, the pause item labelled pause and
                // the finish item turned into share. This matches the resume branch of
                // onNavigationItemSelected.
                DrawableUtils.enableMenuItem(bottomNavigation.getMenu(), R.id.workoutStart, ContextCompat.getDrawable(this, R.drawable.ic_pause_default));
                BitmapUtils.setMenuItem(bottomNavigation.getMenu(), R.id.pauseWorkout, ContextCompat.getDrawable(this, R.drawable.ic_play), getString(R.string.pause));
                BitmapUtils.setMenuItem(bottomNavigation.getMenu(), R.id.finishWorkout, ContextCompat.getDrawable(this, R.drawable.ic_menu), getString(R.string.action_share));
            }
        }
    }

    /**
     * Hides the stop panel and the cadence line while the model has no device data, but only when
     * the stopAlert setting is 0. The toast shows once, guarded by stopAlertShown. When the
     * setting is nonzero nothing is hidden and the flag stays false, so the check repeats on the
     * next call.
     */
    public final void updateStopAlert() {
        if (!this.workoutViewModel.hasDeviceData() && !this.stopAlertShown) {
            if (this.workoutViewModel.alertSettings.stopAlert == 0) {
                findViewById(R.id.onStopLayout).setVisibility(View.GONE);
                graphManager.setCadenceHidden(true);
                stopAlertShown = true;
                DialogHelper.showToast(this, getString(R.string.msg_onstop), Toast.LENGTH_SHORT);
            }
        }
        else if (this.workoutViewModel.hasDeviceData() && stopAlertShown) {
            findViewById(R.id.onStopLayout).setVisibility(View.VISIBLE);
            graphManager.setCadenceHidden(false);
            stopAlertShown = false;
        }
    }

    /**
     * Same pattern as updateStopAlert, keyed on speed data and the lapAlert setting. It hides the
     * lap panel and the heart rate line.
     */
    public final void updateLapAlert() {
        if (!this.workoutViewModel.hasSpeedData() && !lapAlertShown) {
            if (this.workoutViewModel.alertSettings.lapAlert == 0) {
                findViewById(R.id.onLapLayout).setVisibility(View.GONE);
                graphManager.setHeartRateHidden(true);
                lapAlertShown = true;
                DialogHelper.showToast(this, getString(R.string.msg_onlap), Toast.LENGTH_SHORT);
            }
        }
        else if ( this.workoutViewModel.hasSpeedData() && lapAlertShown) {
            findViewById(R.id.onLapLayout).setVisibility(View.VISIBLE);
            graphManager.setHeartRateHidden(false);
            lapAlertShown = false;
        }
    }

    /**
     * Same pattern keyed on gradient data, reading the stopAlert setting. It hides the sensor
     * panel and the power line.
     */
    public final void updateSensorAlert() {
        if (!this.workoutViewModel.hasGradientData() && !this.sensorAlertShown) {
            if (this.workoutViewModel.alertSettings.stopAlert == 0) {
                setVisibilityById(R.id.onSensorLayout, View.GONE);

                graphManager.setPowerHidden(true);
                sensorAlertShown = true;
                DialogHelper.showToast(this, getString(R.string.msg_onsensor), Toast.LENGTH_SHORT);
            }
        } else if (sensorAlertShown && this.workoutViewModel.hasGradientData()){
            setVisibilityById(R.id.onSensorLayout, View.VISIBLE);
            graphManager.setPowerHidden(false);
            sensorAlertShown = false;
        }
    }

    /**
     * Builds the provider from the activity's store, default factory and creation extras. It asks
     * for the model under the "DefaultKey:" plus qualified-name key, the form ViewModelProvider's
     * class-based get uses. The same instance is therefore returned after recreation.
     */
    public final void initViewModel(Bundle savedInstanceState) {
        boolean activityEnabled;

        ViewModelProvider activityProvider = new ViewModelProvider(
            getViewModelStore(),
            getDefaultViewModelProviderFactory(),
            getDefaultViewModelCreationExtras()
        );

        KClass modelClass = Reflection.getOrCreateKotlinClass(OutdoorViewModel.class);
        String canonicalName = modelClass.getQualifiedName();
        // A local or anonymous class has no qualified name, so no key could be formed.
        if (canonicalName == null)
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        workoutViewModel = (OutdoorViewModel)activityProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);

        // Loads the workout with any saved state. The boolean result only decides whether the
        // outdoor message below is shown.
        activityEnabled = workoutViewModel.loadWorkout(this, savedInstanceState, true, true);
        // A workout that failed to load closes the screen.
        if (!workoutViewModel.isWorkoutLoaded()) {
            int fallbackLabelResId = R.string.workout_filter_error;
            String programmedWorkoutLabel = String.format(this.getString(fallbackLabelResId), workoutViewModel.activityId);
            finish();
        }
        else if (activityEnabled && "Outdoor.xml".equals(getIntent().getStringExtra("WORKOUT"))) {
            DialogHelper.showMessage(this, getString(R.string.msg_activityoutdoor));
        }
    }

    /**
     * Pauses everything and stores both chronometer readings as now minus base. For example, base
     * 10000 and now 70000 store elapsed 60000 ms. startWorkout later sets base = now - elapsed, so
     * the display continues from 60 s. Each timer is null-checked before use; the devices are
     * stopped last.
     */
    public final void stopTimers() {
        VinCountdownTimer activityTimer = this.activityTimerTask;
        if (activityTimer != null) {
            activityTimer.cancel();
        }
        Chronometer elapsedTimerView = this.elapsedTimer;
        if (elapsedTimerView != null) {
            elapsedTimerView.stop();
            this.workoutViewModel.elapsed = SystemClock.elapsedRealtime() - this.elapsedTimer.getBase();
        }
        Chronometer totalTimerView = this.totalTimer;
        if (totalTimerView != null) {
            totalTimerView.stop();
            this.workoutViewModel.lapTimeMs = SystemClock.elapsedRealtime() - this.totalTimer.getBase();
        }
        this.workoutViewModel.stopDevices(this);
    }

    public final void bindViews() {
        // Clears the update timestamp before the views are rebound.
        this.lastUpdateTime2 = 0L;

        this.radioOption1 = (RadioButton) this.findViewById(R.id.rbWorkoutTypeVirtualIndoor);
        this.radioOption2 = (RadioButton) this.findViewById(R.id.rbWorkoutTypeVirtualOutdoor);

        this.valueView4 = (TextView) this.findViewById(R.id.workout_calories);

        this.valueView2 = (TextView) this.findViewById(R.id.workout_avg_speed);
        this.valueView3 = (TextView) this.findViewById(R.id.workout_last_lap_avg_speed);

        this.valueView6 = (TextView) this.findViewById(R.id.workout_avg_hr);
        this.valueView7 = (TextView) this.findViewById(R.id.workout_max_hr);
        this.valueView8 = (TextView) this.findViewById(R.id.workout_min_hr);
        this.valueView9 = (TextView) this.findViewById(R.id.workout_avg_power);
        this.valueView10 = (TextView) this.findViewById(R.id.workout_max_power);

        this.valueView5 = (TextView) this.findViewById(R.id.workout_distance);
        this.valueView12 = (TextView) this.findViewById(R.id.workout_slope);
        this.valueView11 = (TextView) this.findViewById(R.id.workout_remote_speed);
        this.valueView13 = (TextView) this.findViewById(R.id.workout_last_lap_distance);
        this.valueView1 = (TextView) this.findViewById(R.id.workout_speed);
        this.valueView14 = (TextView) this.findViewById(R.id.workout_elevation);
        this.valueView17 = (TextView) this.findViewById(R.id.workout_hr);
        this.valueView15 = (TextView) this.findViewById(R.id.workout_power);
        this.valueView16 = (TextView) this.findViewById(R.id.workout_calories_hr);

        this.elapsedTimer = (Chronometer) this.findViewById(R.id.workout_duration_elapsed);
        (this.totalTimer = (Chronometer) this.findViewById(R.id.workout_duration)).setOnClickListener(view -> {
            if (this.workoutViewModel.devicesStarted) {
                if (this.workoutViewModel.useVinTimer)
                    this.elapsedTimer.callOnClick();
                else {
                    Toast.makeText(this, getString(R.string.hint_titleheader), Toast.LENGTH_SHORT).show();
                    toggleInfo();
                }
            }
            else {
                if (!workoutViewModel.isRunning()) {
                    toggleInfo();
                }
                else {
                    workoutViewModel.prepare();
                    workoutViewModel.loadWorkout(this, null, true, false);
                    workoutViewModel.setupWorkout();
                    workoutViewModel.initializeFromSettings();
                    invalidateOptionsMenu();
                    BaseActivity.scaleTextSizes(findViewById(android.R.id.content), workoutViewModel.compactMode);
                    BaseActivity.scaleViewWidth(findViewById(R.id.workoutInfoPanel), workoutViewModel.compactMode);
                    // Disabled radios mean a workout was started before. They are re-enabled with
                    // the model's sport type, and selecting the pause item then starts it again
                    // through onNavigationItemSelected.
                    if (!radioOption1.isEnabled()) {
                        initializeViews(workoutViewModel.sportType, true);
                        bottomNavigation.setSelectedItemId(R.id.pauseWorkout);
                    }
                }

            }
        });
        // Elapsed chronometer tap. In timer mode (useVinTimer) with devices started, it flips the
        // tick timer and chronometer between paused and running. Selecting the lap item also runs
        // that item's lap branch, which restarts the lap chronometer and saves a lap.
        this.elapsedTimer.setOnClickListener(view -> {
            if ((this.workoutViewModel.useVinTimer)) {
                if (this.workoutViewModel.devicesStarted) {
                    if (this.workoutViewModel.isVinTimerRunning()) {
                        this.activityTimerTask.cancel();
                        elapsedTimer.stop();
                        bottomNavigation.setSelectedItemId(R.id.pauseWorkout);
                    }
                    else {
                        this.activityTimerTask.start();
                        bottomNavigation.setSelectedItemId(R.id.workoutStart);
                    }
                }
                else if (this.workoutViewModel.isRunning()) {
                    startVinTimer();
                }
                else if ((!this.workoutViewModel.isVinTimerRunning()) && this.workoutViewModel.elapsed > 0) {
                    this.workoutViewModel.prepare();
                    this.workoutViewModel.loadWorkout(this, null, true, false);
                    this.totalTimer.callOnClick();
                    this.workoutViewModel.resumed = true;
                    this.workoutViewModel.restored = true;
                    bottomNavigation.setSelectedItemId(R.id.workoutStart);
                }
                else {
                    // Converts the header text size from pixels to dp for the HTML font tag. For
                    // example, 48 px at density 2.0 gives 24.
                    int i = ((int) (getResources().getDimension(R.dimen.titleheader_textsize) / getResources().getDisplayMetrics().density));
                    ToastHelper.getInstance().showHtml(this,"<font height=\"" + i + "\">RUNNING MODE: </font>" + getString(R.string.hint_vintimer), Toast.LENGTH_SHORT);
                }
            }
            else {
                // Outside timer mode, a started or restored workout is paused through the pause
                // item.
                if (this.workoutViewModel.devicesStarted || this.workoutViewModel.restored) {
                    bottomNavigation.setSelectedItemId(R.id.pauseWorkout);
                }
                else if (!this.workoutViewModel.isRunning()) {
                    int i = ((int) (getResources().getDimension(R.dimen.titleheader_textsize) / getResources().getDisplayMetrics().density));
                    ToastHelper.getInstance().showHtml(this,"<font height=\"" + i + "\">RUNNING MODE: </font>" + getString(R.string.hint_vintimer), Toast.LENGTH_SHORT);
                }
                else {
                    // A running workout without devices goes through the lap chronometer tap and
                    // then selects the lap item.
                    this.totalTimer.callOnClick();
                    bottomNavigation.setSelectedItemId(R.id.workoutStart);
                }
            }
        });
    }

    /** Sets the indoor/outdoor choice and whether it can still be changed. */
    public final void initializeViews(SportMode type, boolean enabled) {
        this.radioOption1.setChecked(SportMode.INDOOR.equals(type));
        this.radioOption2.setChecked(SportMode.OUTDOOR.equals(type));
        // Passing false locks the choice. The lap chronometer listener tests
        // radioOption1.isEnabled() to tell whether a workout has begun.
        this.radioOption1.setEnabled(enabled);
        this.radioOption2.setEnabled(enabled);
    }

    /** Shows or hides the workout info panel. */
    public final void toggleInfo() {
        View panel = findViewById(R.id.workoutInfoPanel);
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the workout in timer mode: selecting the pause item starts a workout that is not
     * running, and startWorkout starts the tick timer.
     */
    public final void startVinTimer() {
        onDataLoaded();
    }

    /**
     * The altitude chart needs positions, which are recorded only with the workout GPS setting on,
     * as the indoor workout screens do.
     */
    public final boolean isAltitudeEnabled() {
        return preferences.isWorkoutGps();
    }

    /** Binds the bottom bar to this screen, as onCreate does. */
    public final void setupBottomNavigation(NavigationBarView navigation) {
        this.bottomNavigation = navigation;
        navigation.setOnItemSelectedListener(this);
    }

    /**
     * Locks the sport choice and hides the ignore-disconnect button. On a start without devices,
     * it restores both chronometer bases, starts the devices, disables the info toggle and writes
     * the chosen sport into the model and the session. It then starts both chronometers and builds
     * the charts. Last, it applies the activity type, starts a fresh tick timer, keeps the screen
     * on and shows the updateCancel view.
     */
    public final void startWorkout() {
        this.radioOption1.setEnabled(false);
        this.radioOption2.setEnabled(false);
        this.setVisibilityById(R.id.ignoreDisconnectButton, View.GONE);
        if (!this.workoutViewModel.devicesStarted) {
            // Example: a stored elapsed of 120000 ms gives base = now - 120000, so the chronometer
            // shows 02:00 and keeps counting.
            this.elapsedTimer.setBase(SystemClock.elapsedRealtime() - this.workoutViewModel.elapsed);
            this.totalTimer.setBase(SystemClock.elapsedRealtime() - this.workoutViewModel.lapTimeMs);
            this.workoutViewModel.startDevices(this);
            findViewById(R.id.workoutInfoToggle).setEnabled(false);
            // The radios are already disabled, but their checked state can still be read.
            this.workoutViewModel.sportType = this.radioOption1.isChecked() ? SportMode.INDOOR : SportMode.OUTDOOR;
            this.workoutViewModel.getSession().activityType = this.workoutViewModel.sportType;
        }
        this.elapsedTimer.start();
        this.totalTimer.start();

        // Taken only when the intent names a workout other than "Outdoor.xml". The model's
        // activityId is then overwritten with "Outdoor.xml", and the charts are built from stored
        // FIT records.
        if (!"Outdoor.xml".equals(this.getIntent().getStringExtra("WORKOUT"))) {
            this.workoutViewModel.activityId = "Outdoor.xml";
            String activityTag2 = this.logTag;
            try {
                // When the filtered list is empty, no charts are built and the bottom bar is not
                // rebound here.
                ArrayList<FitInstant> fitRecords = (ArrayList<FitInstant>) FitInstant.filterRecords(FitInstant.loadAll());

                if (!fitRecords.isEmpty()) {
                    ActivityBoxHelper.logDebug(activityTag2, "createGraphsFromFit: read records " + fitRecords.size());
                    // Example for the chart span below: 3 minutes elapsed (180000 ms) gives
                    // max(180000, 600000) / 1000 = 600. 25 minutes gives 1500.
                    ActivityViewModelBase activityViewModel2 = workoutViewModel;
                    // at least 10 minutes of chart, in seconds
                    activityViewModel2.lastLapTime = Math.max(activityViewModel2.getElapsedTime(), 10*60 * 1000L) / 1000;
                    if (isAltitudeEnabled())
                        altitudeGraph = new Averager(this, workoutViewModel.lastLapTime, totalTimer, false);
                    // The charts in this branch follow the lap chronometer. The other branch ties
                    // new charts to the elapsed chronometer.
                    graphManager = new WorkoutGraphs(this, workoutViewModel.lastLapTime, totalTimer);
                    graphManager.init();
                    if (isAltitudeEnabled())
                        altitudeGraph.start((float) (fitRecords.get(0)).altitude);
                    for (FitInstant record : fitRecords) {
                        ActivityBoxHelper.logDebug(activityTag2, "instant:  " + record);
                        if (isAltitudeEnabled())
                            altitudeGraph.addPoint((float) record.altitude, 0.0f);
                        // Each record adds one chart point built from its elapsed time, speed,
                        // heart rate, power and cadence.
                        graphManager.addPoint(record.elapsed, 1.0f, record.speed, record.heartRate, record.power, record.cadence);
                    }
                    // The series are handed to the model so a rebuilt screen can restore them.
                    this.workoutViewModel.setChartSeries(graphManager);
                    if (isAltitudeEnabled())
                        this.workoutViewModel.setAltitudeValues(altitudeGraph);
                    if (this.workoutViewModel.hasTotals()) {
                        setVisibilityById(R.id.analyticsTotalsLayout, View.VISIBLE);
                    }
                    setupBottomNavigation((NavigationBarView) findViewById(R.id.bottomNavigation));
                    this.workoutViewModel.setGraphs(graphManager, altitudeGraph);
                }
            } catch (Exception ex) {
                ErrorReporter2.getInstance().report(ex);
                DialogHelper.showMessage(this, this.getString(R.string.workout_creation_failed) + ex);
            }
        }
        else {
            // A chart manager kept from an earlier start is reused; init runs on each start either
            // way.
            if (graphManager == null) {
                graphManager = new WorkoutGraphs(this, this.workoutViewModel.lastLapTime, this.elapsedTimer);
            }
            graphManager.init();
            if (this.altitudeGraph == null && isAltitudeEnabled()) {
                this.altitudeGraph = new Averager(this, this.workoutViewModel.lastLapTime, this.elapsedTimer, false);
            }
            ActivityViewModelBase activityViewModel2 = this.workoutViewModel;
            // Only a restored session copies saved series back into the chart lines. Each line and
            // series is null-checked, and a line is filled only when both exist.
            if (activityViewModel2.restored) {
                if (activityViewModel2.hasPowerOrHr()) {
                    ChartSeries speedSeries = this.workoutViewModel.cadenceSeries;
                    ProgressLineData speedLine = (ProgressLineData) this.graphManager.speedLine;
                    if (speedLine != null && speedSeries != null) {
                        speedLine.setValues(speedSeries);
                    }
                    ChartSeries heartRateSeries = this.workoutViewModel.hrSeries;
                    ProgressLineData heartRateLine = (ProgressLineData) this.graphManager.hrLine;
                    if (heartRateLine != null && heartRateSeries != null) {
                        heartRateLine.setValues(heartRateSeries);
                    }
                    ChartSeries powerSeries = this.workoutViewModel.powerSeries;
                    ProgressLineData powerLine = (ProgressLineData) this.graphManager.powerLine;
                    if (powerLine != null && powerSeries != null) {
                        powerLine.setValues(powerSeries);
                    }
                    this.graphManager.setWbalValues(this.workoutViewModel.wbalSeries);
                    if (this.workoutViewModel.hasTotals())
                        setVisibilityById(R.id.analyticsTotalsLayout, View.VISIBLE);
                }
                // The altitude chart is restarted from the first saved point's y value, then given
                // the whole saved series.
                if (this.workoutViewModel.hasAltitudeValues()) {
                    this.altitudeGraph.start(this.workoutViewModel.altitudeSeries.get(0).yValue);
                    this.altitudeGraph.setValues(this.workoutViewModel.altitudeSeries);
                }
                // Laps and the refreshed series go back to the model so a later save or rebuild
                // has them.
                this.graphManager.setLaps(this.workoutViewModel.fitInstants);
                this.workoutViewModel.setChartSeries(this.graphManager);
                this.workoutViewModel.setAltitudeValues(this.altitudeGraph);
            }
        }
        OutdoorViewModel viewModel2 = this.workoutViewModel;
        viewModel2.applyActivityType(viewModel2.sportType);
        (this.activityTimerTask = new WorkoutTickTimer(this, 1)).start();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setVisibilityById(R.id.updateCancel, View.VISIBLE);
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelp(
            this,
            new String[]{
                this.getString(R.string.msg_activityinfo),
                this.getString(R.string.label_wait_time_span),
                this.getString(R.string.label_update_time_span),
                this.getString(R.string.title_clearseton)}
        );
    }

    @Override
    public final void onDataLoaded() {
        this.bottomNavigation.setSelectedItemId(R.id.pauseWorkout);
    }

    @Override
    public final void onSelectionChanged(Integer[] data2) {
        // Selections that arrive before the view model exists are ignored.
        if (this.workoutViewModel != null) {
            this.workoutViewModel.saveHrv(data2);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.finishWorkout:
                OutdoorViewModel activityViewModel2 = this.workoutViewModel;
                // While recording, the FIT file is shared once storage permission is held. Request
                // code 135 is also handled in onPermissionGranted when permission arrives later. A
                // stopped workout is saved instead.
                if (activityViewModel2.devicesStarted) {
                    if (this.requestStoragePermissions(135))
                        DrawableUtils.shareFile(this, this.workoutViewModel.getSession().fitFile);
                }
                else {
                    activityViewModel2.save();
                }
                break;
            case R.id.workoutStart:
                // A lap is taken only while recording: the lap chronometer restarts from zero, the
                // lap distance is reset, and the lap is saved.
                if (this.workoutViewModel.devicesStarted) {
                    ToastHelper.getInstance().playSound(this, R.raw.click);
                    Chronometer lapTimerView = this.totalTimer;
                    if (lapTimerView != null) {
                        lapTimerView.stop();
                        this.totalTimer.setBase(SystemClock.elapsedRealtime());
                        this.totalTimer.start();
                    }
                    ActivityViewModelBase viewModel3 = this.workoutViewModel;
                    viewModel3.lapDistance = 0.0f;
                    viewModel3.saveLap();
                }
                break;
            case R.id.pauseWorkout:
                ToastHelper.getInstance().playSound(this, R.raw.click);
                // Pausing shows the toggle item, turns the pause item into resume, makes finish a
                // save action, disables the lap item, and stops the timers and devices.
                if (this.workoutViewModel.devicesStarted) {
                    DrawableUtils.setMenuItemVisible(R.id.toggle, this.bottomNavigation.getMenu());
                    menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_start));
                    menuItem.setTitle(this.getString(R.string.title_resume));
                    BitmapUtils.setMenuItem(this.bottomNavigation.getMenu(), R.id.finishWorkout, ContextCompat.getDrawable(this, R.drawable.ic_menu_save), this.getString(R.string.pause_save_title));
                    DrawableUtils.disableMenuItem(this.bottomNavigation.getMenu(), R.id.workoutStart, ContextCompat.getDrawable(this, R.drawable.ic_pause_default));
                    this.stopTimers();
                }
                else {
                    // Resuming or starting reverses those items, turning finish into share, then
                    // runs startWorkout.
                    DrawableUtils.hideMenuItem(R.id.toggle, this.bottomNavigation.getMenu());
                    DrawableUtils.enableMenuItem(this.bottomNavigation.getMenu(), R.id.workoutStart, ContextCompat.getDrawable(this, R.drawable.ic_pause_default));
                    BitmapUtils.setMenuItem(this.bottomNavigation.getMenu(), R.id.pauseWorkout, ContextCompat.getDrawable(this, R.drawable.ic_play), this.getString(R.string.pause));
                    BitmapUtils.setMenuItem(this.bottomNavigation.getMenu(), R.id.finishWorkout, ContextCompat.getDrawable(this, R.drawable.ic_menu), this.getString(R.string.action_share));
                    this.startWorkout();
                }
                break;
            case R.id.toggle:
                // The toggle item behaves like the back button.
                this.handleBackPress();
                break;
        }
        return false;
    }

    @Override
    public final void handleBackPress() {
        ToastHelper.getInstance().playAppSound(this.getApplicationContext(), R.raw.click);
        // Leaves directly only when nothing is recording and nothing is unsaved. Otherwise a
        // confirmation is shown, with listener code 11 handling the answer.
        if (!this.workoutViewModel.devicesStarted && !this.workoutViewModel.hasUnsavedData()) {
            this.workoutViewModel.close();
            navigateBack(false);
        }
        else {
            DialogHelper.showConfirm(this, this.getString(R.string.msg_unsaved_changes),  new DialogClickListener2(this, 11), null);
        }
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // 135 is the storage request made by the finish item's share path.
            case 135:
                DrawableUtils.shareFile(this, this.workoutViewModel.getSession().fitFile);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 refreshes the devices and allows BLE use in the device handler.
        if (requestCode == 1) {
            this.workoutViewModel.refreshDevices();
            DeviceHandler.getInstance().bleAllowed = true;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Without an extra the screen treats itself as the default outdoor workout, which
            // decides the chart branch in startWorkout.
            if (!getIntent().hasExtra("WORKOUT"))
                getIntent().putExtra("WORKOUT", "Outdoor.xml");
            setContentView(R.layout.workout_outdoor);
            this.initViewModel(savedInstanceState);
            this.workoutViewModel.prepare();
            if (!this.workoutViewModel.isRunning()) {
                // The sign-in check runs only when no workout is in progress.
                AuthHelper.checkSignIn(this);
            }
            this.bindViews();
            this.bottomNavigation = (NavigationBarView) this.findViewById(R.id.bottomNavigation);
            this.bottomNavigation.setOnItemSelectedListener(this);
            BitmapUtils.setMenuItem(this.bottomNavigation.getMenu(), R.id.finishWorkout, this.getDrawable(R.drawable.ic_menu_save), this.getString(R.string.pause_save_title));
            DrawableUtils.disableMenuItem(this.bottomNavigation.getMenu(), R.id.workoutStart, ContextCompat.getDrawable(this, R.drawable.ic_pause_default));

            this.requestBatteryOptimizationExemption();
            this.restoreUiState();
            // The START extra begins the workout at once, unless it is already running.
            if (this.getIntent().hasExtra("START")) {
                if (!this.workoutViewModel.isRunning()) {
                    this.onDataLoaded();
                }
            }

            LocationHandler.checkLocationAvailable(this, true);

            this.setupFab();
            this.setupNavigationButtons();
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
            DialogHelper.showMessage(this, this.getString(R.string.workout_creation_failed) + ex);
            this.navigateBack(false);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so restoreUiState has already used the restored flag before it
        // is cleared here.
        super.onRestoreInstanceState(savedInstanceState);
        this.workoutViewModel.restored = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with onStop: the background device service runs only while the devices are
        // started and the screen is not in front.
        this.stopDeviceService();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // While running, marks the model restored and pushes the chart data into it, so the
        // rebuilt screen refills its charts in startWorkout.
        outState.putString("WORKOUT", this.workoutViewModel.activityId);
        if (this.workoutViewModel.isRunning()) {
            this.workoutViewModel.restored = true;
            if (this.altitudeGraph != null) this.workoutViewModel.setAltitudeValues(this.altitudeGraph);
            if (this.graphManager != null) this.workoutViewModel.setChartSeries(this.graphManager);
            int none = FitInstant.NONE;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        // A screen rebuilt while riding starts its own tick timer; this one's would record each second twice.
        if (this.activityTimerTask != null) this.activityTimerTask.cancel();
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.workoutViewModel.devicesStarted) this.startDeviceService();
    }

    @Override
    public final void onZoomChanged(boolean isAmbient) {
        BaseActivity.scaleViewHeight(this.findViewById(R.id.infoLayout), isAmbient);
        BaseActivity.scaleViewHeight(this.findViewById(R.id.dataLayout), isAmbient);
        BaseActivity.scaleViewHeight(this.findViewById(R.id.onAmbientLayout), isAmbient);
        BaseActivity.scaleViewHeight(this.findViewById(R.id.onUpdatingLayout), isAmbient);
        BaseActivity.scaleViewHeight(this.findViewById(R.id.vinTimerPanel), isAmbient);
        BaseActivity.scaleTextSizes(this.findViewById(R.id.workoutLayout), isAmbient);
    }

    @Override public final ActivityViewModelBase getController() {
        return this.workoutViewModel;
    }

    @Override
    public final void releaseDevices() {
        try {
            if (this.activityTimerTask != null) this.activityTimerTask.cancel();
            if (this.elapsedTimer != null) {
                this.elapsedTimer.stop();
            }
            if (this.totalTimer != null) {
                this.totalTimer.stop();
            }
            if (this.workoutViewModel.isRunning()) {
                this.workoutViewModel.restored = true;
                if (this.altitudeGraph != null) {
                    this.workoutViewModel.setAltitudeValues(this.altitudeGraph);
                    // The model keeps a copy, as the chart's own list is cleared below.
                    if (this.workoutViewModel.altitudeSeries != null) this.workoutViewModel.altitudeSeries = (ChartSeries) this.workoutViewModel.altitudeSeries.clone();
                    try {
                        // The chart is cleared after its data is saved; a failure clearing it
                        // does not affect the save.
                        this.altitudeGraph.progressLine.values.clear();
                    }
                    catch (Exception e) {
                    }
                }
                if (this.graphManager != null) {
                    this.graphManager.stop();
                    this.workoutViewModel.setChartSeries(this.graphManager);
                }
                int none = FitInstant.NONE;
            }
        }
        catch (Exception ignored) {
        }
        // Reached even when a step above throws, since every exception in that block is caught.
        super.releaseDevices();
    }
}
