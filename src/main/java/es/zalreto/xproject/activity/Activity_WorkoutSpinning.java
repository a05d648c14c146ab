/*
 * Runs an indoor cycling workout screen. It binds the metric views, gets a WorkoutController view
 * model, and drives two chronometers, the charts and a periodic update timer while the trainer
 * devices run. The bottom navigation sends start/pause, save-or-share, next-lap and back actions.
 * handleStart switches between startWorkout and pauseWorkout according to
 * viewModel.devicesStarted. State that must outlive the activity lives in the view model: elapsed
 * times, chart series, targets, and the started flag that onSaveInstanceState and releaseDevices
 * set. onCreate must call setupLayout, which creates the view model, before initViews, because
 * every view method reads viewModel.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.components.ProgressLineData;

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
import unnamed.SeriesPoint;
import unnamed.IncrementTask;
import unnamed.NumberFormats;
import unnamed.TextAnimator;
import unnamed.ToastHelper;
import unnamed.WorkoutController;
import unnamed.WorkoutSpinningClickListener;
import unnamed.WorkoutTickTimer;

/**
 * Serves as both the ActivityHost for the shared workout callbacks and the bottom navigation's
 * item listener. Anything that has to survive a rebuild is kept in viewModel, not in these fields.
 */
public class Activity_WorkoutSpinning extends WithDevicesBaseActivity implements ActivityHost, NavigationBarView.OnItemSelectedListener {
  /**
   * Sample counters hold this value before any sample arrives. The alert methods hide a metric
   * only while its counter still equals it, so a metric that has already produced samples stays on
   * screen when its data stops.
   */
  public static final int NOT_SET = 0;
  public WorkoutGraphs chartManager;
  public Averager sliceChart;
  // workout data details:
  public TextView timeText, elapsedText, rpmText, averageSpeedText, averagePowerText, resistanceText, caloriesText, hrText,
      heartRateText, distanceText, zoneText, powerText, cadenceText, lapText;

  /**
   * Each chronometer stores elapsed time as base = elapsedRealtime minus elapsed milliseconds.
   * workoutChronometer shows the whole workout; intervalChronometer is reset by startNextLap and
   * shows the current lap.
   */
  public Chronometer workoutChronometer, intervalChronometer;
  /**
   * Cronometro para actualizar las visualizaciones.
   */
  public WorkoutTickTimer updateTimer;

  public TextView targetText, speedText, gradeText;
  public ImageButton ergButton;
  public NavigationBarView bottomNavigation;

  // flags
  public boolean pausedWarningShown;
  /**
   * Despite the name, this is the hidden-state flag of updatePowerAlert, not of the heart-rate
   * alert.
   */
  public boolean hrWarningShown;
  /**
   * Hidden-state flag of updateCadenceAlert, kept the same way as the other two.
   */
  public boolean cadenceWarningShown;

  public long startTime;
  /**
   * Posted on handler3 one second after the last trainer step. onDeviceStateChanged removes the
   * pending copy first, so quick presses collapse into one run. For example, three presses in ERG
   * mode raise targetPower by 15 and the task runs once.
   */
  public final IncrementTask ergIncrementTask = new IncrementTask(this, 0);
  public final IncrementTask gradeIncrementTask = new IncrementTask(this, 1);
  /**
   * Assigned in initViewModel, which runs from setupLayout. It is null until then, which is why
   * the ActivityHost callbacks check it.
   */
  public WorkoutController viewModel;

  public final void initViews() {

    Vin.firstRun = false;
    viewModel.refreshStats();

    // The user check runs only when no workout is in progress, so a screen rebuilt mid-ride is not
    // interrupted.
    if (!viewModel.isRunning()) {
      AuthHelper.checkUserActive(this);
    }

    startTime = 0;

    gradeText = findViewById(R.id.gradeText);
    heartRateText = findViewById(R.id.metricLabel15);
    powerText = findViewById(R.id.metricLabel28);
    cadenceText = findViewById(R.id.metricLabel14);
    cadenceText = findViewById(R.id.metricLabel14);
    distanceText = findViewById(R.id.metricLabel23);
    TextView view = findViewById(R.id.view_2de);
    caloriesText = findViewById(R.id.metricLabel16);
    elapsedText = findViewById(R.id.metricLabel25);
    targetText = findViewById(R.id.metricLabel11);
    zoneText = findViewById(R.id.metricLabel27_67f);
    averagePowerText = findViewById(R.id.metricLabel29_67e);
    averageSpeedText = findViewById(R.id.metricLabel24);
    rpmText = findViewById(R.id.metricLabel26);
    speedText = findViewById(R.id.metricLabel7);
    timeText = findViewById(R.id.metricLabel27);
    resistanceText = findViewById(R.id.metricLabel29);
    ergButton = findViewById(R.id.ergButton);
    lapText = findViewById(R.id.lapText);
    hrText = findViewById(R.id.hrText);

    workoutChronometer = findViewById(R.id.timer);
    intervalChronometer = findViewById(R.id.metricLabel1);

    workoutChronometer.setOnClickListener(new WorkoutSpinningClickListener(this, 0));
    intervalChronometer.setOnClickListener(new WorkoutSpinningClickListener(this, 1));

    // sliceChart exists only when hasWorkoutImage is true. Later code that uses it (startWorkout's
    // altitude restore, and the save paths that check for null) depends on this.
    if (hasWorkoutImage()) {
      sliceChart = new Averager(this, viewModel.lastLapTime, workoutChronometer, true);
    }
    // change erg/slope mode
    ergButton.setOnClickListener(new WorkoutSpinningClickListener(this, 2));

    // Any exception here, such as a null from findViewById when a layout lacks one of these
    // buttons, is swallowed so the rest of the screen still sets up.
    try {
      ImageButton buttonAdd = findViewById(R.id.heartRateButton);
      ImageButton buttonMinus = findViewById(R.id.powerButton);
      buttonAdd.setOnClickListener(new WorkoutSpinningClickListener(this, 3));
      buttonMinus.setOnClickListener(new WorkoutSpinningClickListener(this, 4));
    } catch (Exception ignored) {
    }

    bottomNavigation = findViewById(R.id.bottomNavigation_3f9);
    bottomNavigation.setOnItemSelectedListener(this);
    // This is the idle menu state: the start item, a save/stop item, and a disabled lap item.
    // handleStart and the restore branch below swap these icons and titles.
    DrawableUtils.setMenuItemIconAndTitle(
        bottomNavigation.getMenu(), R.id.action_multi_device_search,
        getDrawable(R.drawable.workout_test20_menu_item_24a), getString(R.string.workout_test20_menu_item_257)
    );
    DrawableUtils.disableMenuItem(
        bottomNavigation.getMenu(), R.id.workout_test20_nav_item,
        ContextCompat.getDrawable(this, R.drawable.youtube_spinning_disable_menu_item)
    );
    requestBatteryOptimizationExemption();
    // started is true when the view model survived a rebuild of a running workout. The
    // chronometers are given their previous elapsed times before startWorkout restarts them.
    if (viewModel.started) {
      viewModel.setGradientEnabled(viewModel.gradientEnabled);

      workoutChronometer.setBase(SystemClock.elapsedRealtime() - viewModel.getElapsedTime());
      // slopeValue is in seconds, so it is multiplied to milliseconds. A value of 12.5 sets the
      // base 12500 ms in the past, and the lap chronometer resumes at 0:12.
      intervalChronometer.setBase((long) (SystemClock.elapsedRealtime() - viewModel.slopeValue * 1000));

      // Read before startWorkout, which starts the devices when they were stopped and so would
      // change this flag.
      boolean previouslyStarted = viewModel.devicesStarted;
      startWorkout();

      if (!previouslyStarted) {
        // Simulates a tap on the workout chronometer, which runs its WorkoutSpinningClickListener
        // in mode 0. This is used when the restored workout's devices were not running.
        workoutChronometer.callOnClick();
      } else {
        DrawableUtils.enableMenuItem(
            bottomNavigation.getMenu(), R.id.workout_test20_nav_item,
            ContextCompat.getDrawable(this, R.drawable.youtube_spinning_disable_menu_item)
        );
        DrawableUtils.setMenuItemIconAndTitle(
            bottomNavigation.getMenu(),
            R.id.youtube_spinning_nav_item,
            ContextCompat.getDrawable(this, R.drawable.youtube_spinning_menu_item_1cc),
            getString(R.string.youtube_spinning_menu_item_2d7)
        );
        DrawableUtils.setMenuItemIconAndTitle(
            bottomNavigation.getMenu(), R.id.action_multi_device_search,
            ContextCompat.getDrawable(this, R.drawable.youtube_spinning_menu_item),
            getString(R.string.action_share)
        );
      }

      // targetGradientValue is stored in hundredths of the displayed grade. A stored 150 gives 1.5
      // before formatting. onDeviceStateChanged changes it by whole units, that is, 0.01 of
      // displayed grade per step.
      gradeText.setText(NumberFormats.DECIMAL.format(viewModel.targetGradientValue / 100));
      TextAnimator.animate(gradeText, viewModel.targetGradientValue);
    }

    // update erg drawable
    updateErgIcon();

    // auto start
    final Intent intent = getIntent();
    // An intent carrying START auto-starts the workout through onDataLoaded, which selects the
    // start item and so reaches handleStart. This is skipped when a workout is already running.
    if (intent.hasExtra("START") && !viewModel.isRunning()) {
      onDataLoaded();
    }

    initAdBanner();
    setupFab();
  }

  /**
   * Hides the heart-rate panel and its chart line only when there is no device data and no sample
   * has ever arrived. It shows them again once data returns. A toast is shown once per hide. The
   * timer-driven caller is expected to call this repeatedly.
   */
  public final void updateHeartRateAlert() {
    if (viewModel.hasDeviceData() || pausedWarningShown) {
      if (viewModel.hasDeviceData() && pausedWarningShown) {
        findViewById(R.id.workout_spinning_view).setVisibility(View.VISIBLE);
        chartManager.setHeartRateHidden(false);
        pausedWarningShown = false;
      }
    } else if (viewModel.workoutState.sampleCount == NOT_SET) {
      findViewById(R.id.workout_spinning_view).setVisibility(View.GONE);
      chartManager.setHeartRateHidden(true);
      pausedWarningShown = true;
      DialogHelper.showToast(this, getString(R.string.workout_spinning_toast), 0);
    }
  }

  /**
   * Same show/hide rule as updateHeartRateAlert, applied to speed/cadence data and
   * speedSampleCount.
   */
  public final void updateCadenceAlert() {
    if (viewModel.hasSpeedData() || cadenceWarningShown) {
      if (viewModel.hasSpeedData() && cadenceWarningShown) {
        findViewById(R.id.workout_spinning_view_2a5).setVisibility(View.VISIBLE);
        chartManager.setCadenceHidden(false);
        cadenceWarningShown = false;
      }
    } else if (viewModel.workoutState.speedSampleCount == NOT_SET) {
      findViewById(R.id.workout_spinning_view_2a5).setVisibility(View.GONE);
      chartManager.setCadenceHidden(true);
      cadenceWarningShown = true;
      DialogHelper.showToast(this, getString(R.string.workout_spinning_toast_1c3), 0);
    }
  }

  /**
   * Like the other alerts, but the power panel is never hidden while DeviceHandler.shouldUseS4P is
   * true. It also tests sampleCount, not a separate power counter.
   */
  public final void updatePowerAlert() {
    if (viewModel.hasGradientData() || DeviceHandler.getInstance().shouldUseS4P() || hrWarningShown) {
      if (hrWarningShown && viewModel.hasGradientData()) {
        setVisibilityById(R.id.workout_spinning_visibility_by_id, View.VISIBLE);
        chartManager.setPowerHidden(false);
        hrWarningShown = false;
      }
    } else if (viewModel.workoutState.sampleCount == NOT_SET) {
      setVisibilityById(R.id.workout_spinning_visibility_by_id, View.GONE);
      chartManager.setPowerHidden(true);
      hrWarningShown = true;
      DialogHelper.showToast(this, getString(R.string.workout_spinning_toast_1c4), 0);
    }
  }

  /**
   * Builds the ViewModelProvider with the activity's store, factory and creation extras. It then
   * looks up WorkoutController under the same default key prefix the library uses, so any other
   * lookup with the default key gets the same instance.
   */
  public final void initViewModel(final Bundle savedInstanceState) {
    ViewModelStore viewModelStore = getViewModelStore();
    ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
    CreationExtras creationExtras = getDefaultViewModelCreationExtras();
    ViewModelProvider resolver = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
    KClass modelClass = Reflection.getOrCreateKotlinClass(WorkoutController.class);
    String className = modelClass.getQualifiedName();
    // getQualifiedName is null for local and anonymous classes, so the default-key lookup cannot
    // be formed and the method throws.
    if (className == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    viewModel = (WorkoutController) resolver.get(
        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass
    );
    boolean initialized = viewModel.initWorkout(this, savedInstanceState, false, true);
    // A workout that is not in trainer mode closes the screen at once; nothing else in this method
    // runs for it.
    if (!viewModel.isTrainerMode()) {
      // the formatted message is not used
      String.format(getString(R.string.workout_filter_error), viewModel.activityId);
      finish();
    } else if (initialized) {
      // "Spinning.xml" as FROM marks a return from Activity_YoutubeSpinning. The TAG_ERG,
      // TAG_GRADE and TAG_TARGET extras read below are the ones youtube() writes, so the mode and
      // targets carry across.
      if (!"Spinning.xml".equals(getIntent().getStringExtra("FROM"))) {
        DialogHelper.showMessage(this, getString(R.string.workout_test20_message_5b1));
      } else {
        viewModel.gradientEnabled = getIntent().getBooleanExtra("TAG_ERG", false);
        viewModel.targetGradientValue = getIntent().getDoubleExtra("TAG_GRADE", 0.0);
        viewModel.targetPower = getIntent().getIntExtra("TAG_TARGET", 0);
      }
    } else {
      viewModel.setGradientEnabled(false);
    }
  }

  /**
   * Cancels the update timer first so no tick runs against stopped chronometers. It then saves
   * each chronometer's shown elapsed time into the view model, and startWorkout turns those values
   * back into bases. Paused at 1:30, lapStart becomes 90000.
   */
  public final void pauseWorkout() {
    if (updateTimer != null) {
      updateTimer.cancelCountdown();
    }
    if (workoutChronometer != null) {
      workoutChronometer.stop();
      viewModel.lapStart = SystemClock.elapsedRealtime() - workoutChronometer.getBase();
    }
    if (intervalChronometer != null) {
      intervalChronometer.stop();
      viewModel.elapsed = SystemClock.elapsedRealtime() - intervalChronometer.getBase();
    }
    viewModel.stopDevices(this);
  }

  public void setupLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_workout_spinning);
    // The WORKOUT extra is set before initViewModel, so initWorkout can read it from the intent.
    getIntent().putExtra("WORKOUT", "Spinning.xml");
    initViewModel(savedInstanceState);
    setupNavigationButtons();
  }

  /**
   * Chooses the ERG or simulation drawable and its tint from workoutState.powerEnabled. Any
   * exception, such as a missing view, is only recorded, so this can be called from initViews and
   * click handlers without crashing. A sound plays on every call, including the first one from
   * initViews.
   */
  public final void updateErgIcon() {
    ActivityBoxHelper.logDebug(
        "WorkoutSpinning",
        "showErgDrawable called " + viewModel.workoutState.powerEnabled
    );
    try {
      final Drawable image;
      if (viewModel.workoutState.powerEnabled) {
        ActivityBoxHelper.logDebug("WorkoutSpinning", "showErgDrawable isErg");
        image = DrawableUtils.getTintedDrawable(
            this, R.drawable.workout_mode_drawable, R.color.workout_dr
        );
        ergButton.setImageDrawable(image);
      } else {
        ActivityBoxHelper.logDebug("WorkoutSpinning", "showErgDrawable not Erg");
        image = DrawableUtils.getTintedDrawable(
            this, R.drawable.workout_mode_drawable_3aa, R.color.workout_mode_drawable
        );
        ergButton.setImageDrawable(image);
      }
      // The button's word says the mode its colour shows.
      setTextSafely(findViewById(R.id.ergButtonWord), getString(viewModel.workoutState.powerEnabled ? R.string.settings_erg : R.string.settings_sim));
      ToastHelper.getInstance().playSound(this, R.raw.premium_data_toast);
    } catch (Exception e) {
      ErrorReporter2.getInstance().recordException(e);
    }
  }

  /**
   * Starts devices only when they are not already running, restoring the chronometers from the
   * values pauseWorkout saved. Either way it restarts both chronometers, and on a restored start
   * it refills the charts from the view model. It then hands the charts to the model and starts a
   * fresh WorkoutTickTimer.
   */
  public final void startWorkout() {
    if (!viewModel.devicesStarted) {
      workoutChronometer.setBase(SystemClock.elapsedRealtime() - viewModel.lapStart);
      intervalChronometer.setBase(SystemClock.elapsedRealtime() - viewModel.elapsed);
      viewModel.lapCount = 1;
      viewModel.startDevices(this);
      // keyCode 0 adds nothing to the targets. If devicesStarted is already set, it only
      // reschedules the pending increment task one second later.
      onDeviceStateChanged(0);
    }
    setVisibilityById(R.id.workout_spinning_visibility_by_id_72c, View.GONE);
    workoutChronometer.start();
    intervalChronometer.start();
    // The chart manager is created once per activity; later starts after a pause reuse it and keep
    // its data.
    if (chartManager == null) {
      chartManager = new WorkoutGraphs(this, viewModel.lastLapTime, workoutChronometer);
      long totalTime = viewModel.totalTime;
      chartManager.setTimeRange(totalTime, 0, false);
      chartManager.setAxisRange(0, 0, totalTime, false);
      chartManager.setTimeLimit(totalTime, 0, false);
    }
    if (viewModel.started) {
      // restore the chart data kept in the view model
      if (viewModel.hasPowerOrHr()) {
        chartManager.setWbalValues(
            viewModel.wbalSeries
        );
        ChartSeries hrSeries = viewModel.hrSeries;
        ProgressLineData hrLine = (ProgressLineData) chartManager.hrLine;
        // Each series is copied only when both the chart line and the stored series exist, so a
        // metric the chart does not draw is skipped.
        if (hrLine != null && hrSeries != null) {
          hrLine.setValues(hrSeries);
        }
        ChartSeries powerSeries = viewModel.powerSeries;
        ProgressLineData powerLine = (ProgressLineData) chartManager.powerLine;
        if (powerLine != null && powerSeries != null) {
          powerLine.setValues(powerSeries);
        }
        ChartSeries cadenceSeries = viewModel.cadenceSeries;
        ProgressLineData cadenceLine = (ProgressLineData) chartManager.cadenceLine;
        if (cadenceLine != null && cadenceSeries != null) {
          cadenceLine.setValues(cadenceSeries);
        }
        chartManager.setWbalValues(
            viewModel.wbalSeries
        );
        if (viewModel.isWbalLow()) {
          setVisibilityById(R.id.workout_test20_visibility_by_id_6f3, View.VISIBLE);
        }
      }
      if (viewModel.hasAltitudeValues()) {
        // The altitude chart starts from the y value of the first stored point, then receives the
        // whole series.
        sliceChart.start((
            (SeriesPoint) viewModel.altitudeSeries.get(0)
        ).yValue);
        sliceChart.setValues(viewModel.altitudeSeries);
      }
      chartManager.setAveragePower(viewModel.avgPower);
    }
    viewModel.setChartSeries(chartManager);
    viewModel.setAltitudeValues(sliceChart);
    viewModel.startWorkout(SportMode.SPINNING);
    // A new timer is created on every start. pauseWorkout, releaseDevices and onDestroy cancel the
    // current one.
    updateTimer = new WorkoutTickTimer(this, 2);
    updateTimer.startCountdown();
    // The screen stays on from the first start. Nothing shown here clears this flag.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    viewModel.setTargetGradient(viewModel.targetGradientValue);
  }

  /**
   * Works only while devices run. The lap chronometer restarts from zero, slopeValue is reset to
   * match it, and the lap count increases before the lap is saved.
   */
  public final void startNextLap() {
    if (viewModel.devicesStarted) {
      ToastHelper.getInstance().replaySound(this, R.raw.main_toast);
      if (intervalChronometer != null) {
        intervalChronometer.stop();
        intervalChronometer.setBase(SystemClock.elapsedRealtime());
        intervalChronometer.start();
      }
      viewModel.slopeValue = 0.0f;
      viewModel.lapCount += 1;
      viewModel.saveLap();
    }
  }

  @Override
  public final void showHelp() {
    DialogHelper.showHelpPages(this,
                     new String[]{
                         getString(
                             R.string.workout_test20_text
                         ),
                         getString(
                             R.string.workout_test20_text_462
                         ),
                         getString(
                             R.string.workout_test20_text_463
                         )
                     }
    );
  }

  @Override
  public final void onDataLoaded() {
    // Selecting the item programmatically invokes onNavigationItemSelected, so this runs
    // handleStart just as a tap would.
    bottomNavigation.setSelectedItemId(R.id.youtube_spinning_nav_item);
  }

  @Override
  public final void onSelectionChanged(Integer[] list) {
    final ActivityViewModelBase ctr = viewModel;
    if (ctr != null) {
      ctr.saveHrv(list);
    }
  }

  @Override
  public final void onPageSelected(int position) {
    final ActivityViewModelBase ctr = viewModel;
    if (ctr != null) {
      // The selected page index becomes the gradient step used by the model.
      ctr.gradientStep = position;
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.youtube_spinning_nav_item:
        handleStart(item);
        break;
      case R.id.action_multi_device_search:
        handleSave();
        break;
      case R.id.workout_test20_nav_item:
        startNextLap();
        break;
      case R.id.workout_test20_nav_item_ae:
        handleBackPress();
        break;
    }
    // Returning false tells NavigationBarView not to mark the item as selected, so the bar behaves
    // as a row of action buttons.
    return false;
  }

  /**
   * Toggles the workout. When devices run, the menu returns to its idle icons, the lap item is
   * disabled, the back item is shown, and the workout pauses. Otherwise, the back item is hidden,
   * the lap item is enabled, the running icons are set, and the workout starts.
   */
  void handleStart(MenuItem item) {
    viewModel.forceGradient(0, 0.10000000149011612);
    ToastHelper.getInstance().replaySound(this, R.raw.main_toast);
    if (viewModel.devicesStarted) {
      DrawableUtils.setMenuItemVisible(R.id.workout_test20_nav_item_ae, bottomNavigation.getMenu());
      item.setIcon(ContextCompat.getDrawable(this, R.drawable.workout_test20_icon));
      item.setTitle(getString(R.string.workout_test20_title));
      DrawableUtils.setMenuItemIconAndTitle(
          bottomNavigation.getMenu(), R.id.action_multi_device_search,
          ContextCompat.getDrawable(this, R.drawable.workout_test20_menu_item_24a),
          getString(R.string.workout_test20_menu_item_257)
      );
      DrawableUtils.disableMenuItem(
          bottomNavigation.getMenu(), R.id.workout_test20_nav_item,
          ContextCompat.getDrawable(this, R.drawable.youtube_spinning_disable_menu_item)
      );
      pauseWorkout();
    } else {
      DrawableUtils.hideMenuItem(R.id.workout_test20_nav_item_ae, bottomNavigation.getMenu());
      DrawableUtils.enableMenuItem(
          bottomNavigation.getMenu(), R.id.workout_test20_nav_item,
          ContextCompat.getDrawable(this, R.drawable.youtube_spinning_disable_menu_item)
      );
      DrawableUtils.setMenuItemIconAndTitle(
          bottomNavigation.getMenu(),
          R.id.youtube_spinning_nav_item,
          ContextCompat.getDrawable(this, R.drawable.youtube_spinning_menu_item_1cc),
          getString(R.string.youtube_spinning_menu_item_2d7)
      );
      DrawableUtils.setMenuItemIconAndTitle(
          bottomNavigation.getMenu(), R.id.action_multi_device_search,
          ContextCompat.getDrawable(this, R.drawable.youtube_spinning_menu_item),
          getString(R.string.action_share)
      );
      startWorkout();
      loadRewardedAd();
    }
  }

  void handleSave() {
    if (viewModel.devicesStarted) {
      // Request code 135 is shared with onPermissionGranted. When permission still has to be asked
      // for, the share happens there instead of here.
      if (requestStoragePermissions(135)) {
        DrawableUtils.shareFile(this, viewModel.getCurrentWorkout().getFilePath());
      }
    } else {
      // When the workout is not running, this item calls stopTimer instead of sharing.
      viewModel.stopTimer();
    }
  }

  @Override
  public void handleBackPress() {
    ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
    // Leaves without asking only when devices are stopped and there is no FIT session. Otherwise a
    // confirmation dialog decides, through DialogClickListener2 mode 12.
    if (!viewModel.devicesStarted && !viewModel.hasFitSession()) {
      viewModel.resetPause();
      navigateBack(false);
    } else {
      DialogHelper.showConfirmation(this,
                      getString(
                          R.string.workout_test20_confirm_dialog
                      ),
                      new DialogClickListener2(this, 12), null
      );
    }
  }

  @Override
  public final synchronized void onDeviceStateChanged(int keyCode) {
    if (viewModel.devicesStarted) {
      ToastHelper.getInstance().playStepSound(this, R.raw.premium_data_toast);
      if (viewModel.workoutState.powerEnabled) {
        viewModel.targetPower += keyCode * 5;
        handler3.removeCallbacks(ergIncrementTask);
        handler3.postDelayed(ergIncrementTask, 1000L);
      } else {
        viewModel.targetGradientValue += keyCode;
        handler3.removeCallbacks(gradeIncrementTask);
        handler3.postDelayed(gradeIncrementTask, 1000L);
      }
    }
  }

  @Override
  public final void onPermissionGranted(int requestCode) {
    if (requestCode == 135) {
      DrawableUtils.shareFile(
          this,
          viewModel.getCurrentWorkout().getFilePath()
      );
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 rebuilds the device list and refreshes the device handlers.
    if (requestCode == 1) {
      viewModel.clearDeviceList();
      DeviceHandler.getInstance().updateHandlers(true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Any failure during setup is recorded, shown with its text, and the screen is closed, so a
    // half-built activity is never left open.
    try {
      super.onCreate(savedInstanceState);
      setupLayout(savedInstanceState);
      initViews();
    } catch (Exception e) {
      ErrorReporter2.getInstance().recordException(e);
      DialogHelper.showMessage(this, getString(R.string.main_error_dialog) + e);
      navigateBack(false);
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    pauseAdBanner();
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs after onCreate, so initViews has already read started from the view model. Clearing it
    // here keeps a later start from treating the workout as restored.
    viewModel.started = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isInPictureInPicture()) {
      resumeAdBanner();
    }
    // The device service started by onStop is stopped while the screen is in front.
    stopDeviceService();
    viewModel.saveResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // Only the activity id goes into the bundle. Elapsed times and chart data stay in the view
    // model, which outlives a configuration change.
    outState.putString("WORKOUT", viewModel.activityId);
    // Marking started and copying the chart series lets the next onCreate's initViews restore the
    // running workout.
    if (viewModel.isRunning()) {
      viewModel.started = true;
      if (sliceChart != null) {
        viewModel.setAltitudeValues(sliceChart);
      }
      if (chartManager != null) {
        viewModel.setChartSeries(chartManager);
      }
      int savedTime = FitInstant.NONE;
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onDestroy() {
    // A screen rebuilt while riding starts its own update timer; this one's would record each second twice.
    if (updateTimer != null) {
      updateTimer.cancelCountdown();
    }
    super.onDestroy();
  }

  @Override
  public final void onStop() {
    super.onStop();
    // While a ride is running, a service takes over the devices once the screen is no longer
    // visible; onResume stops it again.
    if (viewModel.devicesStarted) {
      startDeviceService();
    }
  }

  @Override
  public void onZoomChanged(boolean save) {
    scaleViewHeight(findViewById(R.id.chartImage), save);
    scaleViewHeight(findViewById(R.id.workout_spinning_scale_view_height), save);
    scaleViewHeight(findViewById(R.id.workout_spinning_scale_view_height_489), save);
    scaleViewHeight(findViewById(R.id.workout_spinning_scale_view_height_2ea), save);
    scaleTextSizes(findViewById(R.id.container_719), save);
  }

  @Override
  public final ActivityViewModelBase getController() {
    return viewModel;
  }

  /**
   * Opens Activity_YoutubeSpinning with the current mode and targets as extras, then closes this
   * screen. initViewModel reads the same extras back when FROM is "Spinning.xml". rotating is set
   * before finish.
   */
  public void youtube(View view) {
    try {
      ToastHelper.getInstance().playSound(this, R.raw.main_toast);
      int lapTime = FitInstant.NONE;
      Intent callYoutubeActivity = new Intent(this, Activity_YoutubeSpinning.class);
      callYoutubeActivity.putExtra("CALLER_ACTIVITY", 2);
      callYoutubeActivity.putExtra("FROM", "Spinning.xml");
      callYoutubeActivity.putExtra("TAG_ERG", viewModel.workoutState.powerEnabled);
      callYoutubeActivity.putExtra("TAG_GRADE", viewModel.targetGradientValue);
      callYoutubeActivity.putExtra("TAG_TARGET", viewModel.targetPower);
      startActivity(callYoutubeActivity);
      rotating = true;
      finish();
    } catch (Exception e) {
      DialogHelper.showToast(this, getString(R.string.main_error_dialog) + e, 0);
    }
  }

  @Override
  public final void releaseDevices() {
    try {
      if (updateTimer != null) {
        updateTimer.cancelCountdown();
      }
      if (workoutChronometer != null) {
        workoutChronometer.stop();
      }
      if (intervalChronometer != null) {
        intervalChronometer.stop();
      }
      if (viewModel.isRunning()) {
        viewModel.started = true;
        if (sliceChart != null) {
          // The model keeps a copy, as the chart's own list is cleared below.
          viewModel.setAltitudeValues(sliceChart);
          if (viewModel.altitudeSeries != null) viewModel.altitudeSeries = (ChartSeries) viewModel.altitudeSeries.clone();
          try {
            // A failure while clearing the chart's list is ignored, so the chart data and pause
            // are still saved.
            sliceChart.progressLine.values.clear();
          } catch (Exception ignored) {
          }
        }
        if (chartManager != null) {
          // Chart updates are stopped before its series are handed to the model, so they no longer
          // change after being saved.
          chartManager.stopUpdates();
          viewModel.setChartSeries(chartManager);
        }
        viewModel.savePause();
      }
    } catch (Exception ignored) {
    }
    super.releaseDevices();
  }

  /** Ticks of the update timer; the sensor alerts are refreshed every 60. */
  public long tickCount;
}
