/*
 * Backs the plan search form: four seek bars, five spinners, three weekday pickers and an
 * indoor/outdoor radio pair are all positioned from one PlanSearchFormBean taken from
 * BaldomeroHelper. onCreate loads that bean, derives the TSS range from form statistics, places
 * the bars, then sets up the spinners and pickers from it. Spinner choices go back into the bean
 * through onItemSelected, while bar positions are turned into values only when
 * saveFormToPreferences runs. Choosing a plan type rescales the weeks bar and toggles which option
 * containers are shown. Search and plan creation first persist the form, then start a background
 * task that receives this activity.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dpro.widgets.WeekdaysPicker;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.PlanSearchFormBean;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActivityHost;
import unnamed.CoroutineAsyncTask;
import unnamed.CreatePlanTask;
import unnamed.CreateWorkoutPlanTask;
import unnamed.DaySelectionListener;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.PetoType;
import unnamed.PlanFilterLoadTask;
import unnamed.PlanHelper;
import unnamed.StringEnum;
import unnamed.SyncSourceType;
import unnamed.ToastHelper;
import unnamed.TrainingPlan;

/**
 * Activity_PlanSearchForm is an android activity class that handles a form to search a plan
 */
public class Activity_PlanSearchForm extends BaseActivity implements ActivityHost,
    AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, NavigationBarView.OnItemSelectedListener {

  public static final int DEFAULT_VALUE = 0;
  public Spinner planTypeSpinner;
  public SeekBar weeksBar;
  public SeekBar timeBar;
  public SeekBar daysBar;
  public SeekBar tssBar;
  public TextView weeksText;
  public TextView timeText;
  public TextView daysText;
  public TextView tssText;
  public Spinner planSubTypeSpinner;
  /**
   * Shared form state; each spinner branch of onItemSelected writes both the shown text and its
   * position here, and the restart action replaces the whole object.
   */
  public PlanSearchFormBean planForm;
  /**
   * Keys parallel to the plan type spinner entries; a spinner position indexes this array
   * directly, so both resource arrays must list the types in the same order.
   */
  public String[] planTypeNames;
  /**
   * Keys parallel to the sub type spinner entries, indexed by the stored sub type position in
   * computeWorkoutCode.
   */
  public String[] planSubTypeNames;
  /**
   * Set in onCreate to 10 below and 20 above the averaged load, so after onCreate the TSS bar
   * always spans 30 points.
   */
  public int minTss;
  public int maxTss;
  public WeekdaysPicker intensityDaysPicker;
  public WeekdaysPicker enduranceDaysPicker;
  public WeekdaysPicker restDaysPicker;
  public Spinner petoTypeSpinner;
  public Spinner periodTypeSpinner;
  public Spinner baseTypeSpinner;
  /**
   * Filled by loadSavedPlans and kept for the life of the activity.
   */
  public final ArrayList<TrainingPlan> savedPlans = new ArrayList<>();
  /**
   * Week range covered by the weeks bar's 0–100 progress; onPlanTypeSelected replaces both bounds
   * per plan type, and every weeks conversion reads them.
   */
  public float maxWeeks = 18;
  public float minWeeks = 2;

  // Maps the selected plan type and the given type to the code of the plan groups to load; 10 when no type is given
  public static int computeWorkoutCode(Activity_PlanSearchForm context, int index, String planSubType, String fileName) {
    // TextUtils.isEmpty also treats null as empty, so a null or empty type returns before
    // planTypeNames is indexed.
    if (TextUtils.isEmpty(planSubType)) {
      return 10;
    }
    // index picks the plan type from planTypeNames, while the second type comes from the
    // planSubType argument rather than from the form.
    StringEnum planType = SyncSourceType.fromString(context.planTypeNames[index]);
    StringEnum subType = SyncSourceType.fromString(planSubType);

    // Each block returns only for its listed pairs; an unlisted pair falls past later blocks,
    // which test other plan types, and ends at the non-INTERVAL return of 0. For example TRAINING
    // with PETO yields 7, while TRAINING with TRAINING yields 0.
    if (planType.equals(SyncSourceType.TRAINING)) {
      if (subType.equals(SyncSourceType.PETO)) {
        return 7;
      }
      if (subType.equals(SyncSourceType.INTERVAL) || subType.equals(SyncSourceType.CUSTOM)) {
        return 4;
      }
      if (subType.equals(SyncSourceType.DAILY)) {
        return 3;
      }
    }
    if (planType.equals(SyncSourceType.DAILY)) {
      if (subType.equals(SyncSourceType.PETO)) {
        return 8;
      }
      if (subType.equals(SyncSourceType.INTERVAL)) {
        return 3;
      }
      if (subType.equals(SyncSourceType.CUSTOM)) {
        return 5;
      }
      if (subType.equals(SyncSourceType.TRAINING)) {
        return 4;
      }
    }
    if (planType.equals(SyncSourceType.CUSTOM)) {
      if (subType.equals(SyncSourceType.DAILY)) {
        return 7;
      }
      if (subType.equals(SyncSourceType.INTERVAL) || subType.equals(SyncSourceType.PETO)) {
        return 5;
      }
      if (subType.equals(SyncSourceType.TRAINING)) {
        return 6;
      }
      // A custom-to-custom pair only yields 3 when fileName differs from the sub-type saved in the
      // form; otherwise it falls through to 0.
      if (subType.equals(SyncSourceType.CUSTOM)
          && !context.planSubTypeNames[context.planForm.getPlanSubTypePosition()].equals(fileName)) {
        return 3;
      }
    }
    if (planType.equals(SyncSourceType.PETO)) {
      if (subType.equals(SyncSourceType.DAILY)) {
        return 8;
      }
      if (subType.equals(SyncSourceType.CUSTOM) || subType.equals(SyncSourceType.INTERVAL)) {
        return 5;
      }
      if (subType.equals(SyncSourceType.TRAINING)) {
        return 8;
      }
      // Reached for a PETO plan paired with PETO or an unlisted type. It yields 2 only when fileName
      // differs from the value of the saved peto group.
      if (!((PetoType) StringEnum.findByName(PetoType.class,
          context.planForm.getPetoType())).getValue().equals(fileName)) {
        return 2;
      }
    }
    // Only an INTERVAL plan type goes on to its own table; every other type that has not returned
    // yet yields 0.
    if (!planType.equals(SyncSourceType.INTERVAL)) {
      return 0;
    }
    if (subType.equals(SyncSourceType.DAILY)) {
      return 4;
    } else if (subType.equals(SyncSourceType.CUSTOM)) {
      return 6;
    } else if (subType.equals(SyncSourceType.PETO)) {
      return 5;
    } else if (subType.equals(SyncSourceType.TRAINING)) {
      return 8;
    }
    // INTERVAL paired with INTERVAL or any unlisted type yields 0.
    return 0;
  }


  /**
   * Fills savedPlans only while it is empty, so the directories are scanned once per list. Each
   * of the export and training directories is scanned when it exists and has entries. Plans read
   * without a label are left out.
   */
  public static void loadSavedPlans(Activity_PlanSearchForm context) {
    // Works on the shared list in place, so callers read the result from savedPlans.
    ArrayList<TrainingPlan> workouts = context.savedPlans;
    if (workouts.isEmpty()) {
      File exportDir = new File(FileHandler.getInstance().getExportDirPath());
      ArrayList<String> xmlFiles = new ArrayList<>();
      // Both directories feed one name list, with export names added first.
      if (exportDir.exists() && exportDir.list().length > 0) {
        PlanHelper.addXmlNames(xmlFiles, exportDir.list());
      }
      File trainingDir = new File(FileHandler.getInstance().getUserTrainingDirPath());
      if (trainingDir.exists() && trainingDir.list().length > 0) {
        PlanHelper.addXmlNames(xmlFiles, trainingDir.list());
      }

      for (int i = 0; i < xmlFiles.size(); i++) {
        String fileName = xmlFiles.get(i);
        // Each name is read through a new PlanHelper bound to this activity.
        PlanHelper planHelper = new PlanHelper(context, fileName);
        TrainingPlan item = planHelper.readPlan();
        if (item.label != null) {
          workouts.add(item);
        }
      }
    }
  }

  /**
   * Binds the three pickers and gives each a DaySelectionListener, told apart by 0 for intensity,
   * 1 for rest and 2 for endurance; the endurance picker allows one day only. Stored days are
   * applied last, once all three pickers exist, since applyWeekdaySelection uses each one.
   */
  public final void setupWeekdaysPickers() {
    this.intensityDaysPicker = findViewById(R.id.picker_intensityDays);
    this.intensityDaysPicker.setOnWeekdaysChangeListener(
        new DaySelectionListener(this, 0));
    this.restDaysPicker = findViewById(R.id.picker_restDays);
    this.restDaysPicker.setOnWeekdaysChangeListener(
        new DaySelectionListener(this, 1));
    this.enduranceDaysPicker = findViewById(R.id.picker_enduranceDays);
    this.enduranceDaysPicker.setSelectOnlyOne(true);
    this.enduranceDaysPicker.setOnWeekdaysChangeListener(
        new DaySelectionListener(this, 2));
    applyWeekdaySelection();
  }

  /**
   * Copies the day lists stored in planForm onto the pickers; the restart action also calls it to
   * bring back the stored days.
   */
  public final void applyWeekdaySelection() {
    this.enduranceDaysPicker.setSelectedDays(this.planForm.getEnduranceDays());
    this.intensityDaysPicker.setSelectedDays(this.planForm.getIntensityDays());
    this.restDaysPicker.setSelectedDays(this.planForm.getRestDays());
  }

  /**
   * The inner try keeps the adapter and listener in place when only the stored position cannot be
   * applied; the outer one covers view or resource failures. Errors are reported, not rethrown.
   */
  public final void setupPeriodSpinner() {
    try {
      this.periodTypeSpinner = findViewById(R.id.search_period_type_spinner);
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
          R.array.search_plan_periodTypes_array, android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.periodTypeSpinner.setAdapter(adapter);
      this.periodTypeSpinner.setOnItemSelectedListener(this);
      try {
        this.periodTypeSpinner.setSelection(this.planForm.getPeriodTypePosition());
      } catch (Exception e) {
        ErrorReporter2.getInstance().report(e);
      }
    } catch (Exception e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  /**
   * Same pattern as the period spinner, over the peto groups; the text it stores is later matched
   * by the PETO branch of computeWorkoutCode.
   */
  public final void setupPetoSpinner() {
    try {
      this.petoTypeSpinner = findViewById(R.id.search_peto_type_spinner);
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
          R.array.peto_groups_array, android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.petoTypeSpinner.setAdapter(adapter);
      this.petoTypeSpinner.setOnItemSelectedListener(this);
      try {
        this.petoTypeSpinner.setSelection(this.planForm.getPetoTypePosition());
      } catch (Exception e) {
        ErrorReporter2.getInstance().report(e);
      }
    } catch (Exception e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  /**
   * A failure while setting up the sub type spinner is caught on its own, so the peto, period and
   * base spinners are still set up; a failure in the plan type adapter skips all of them. The
   * outer catch takes any Throwable.
   */
  public final void setupPlanSpinners() {
    try {
      this.planTypeSpinner = findViewById(R.id.search_plan_type_spinner);
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
          R.array.search_plan_types_array, android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.planTypeSpinner.setAdapter(adapter);
      this.planTypeSpinner.setOnItemSelectedListener(this);
      try {
        // Selecting the stored position reaches onItemSelected, which runs onPlanTypeSelected to
        // rescale weeks and show the matching containers.
        this.planTypeSpinner.setSelection(this.planForm.getPlanTypePosition());
      } catch (Exception e) {
        ErrorReporter2.getInstance().report(e);
      }
      try {
        this.planSubTypeSpinner = findViewById(R.id.search_plan_subtype_spinner);
        ArrayAdapter<CharSequence> subTypeAdapter = ArrayAdapter.createFromResource(this,
            R.array.search_plan_sub_types_array, android.R.layout.simple_spinner_item);
        subTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.planSubTypeSpinner.setAdapter(subTypeAdapter);
        this.planSubTypeSpinner.setOnItemSelectedListener(this);
        try {
          this.planSubTypeSpinner.setSelection(this.planForm.getPlanSubTypePosition());
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }
      } catch (Exception e) {
        ErrorReporter2.getInstance().report(e);
      }
      setupPetoSpinner();
      setupPeriodSpinner();
      setupBaseTypeSpinner();
    } catch (Throwable e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  public final void setupBaseTypeSpinner() {
    try {
      this.baseTypeSpinner = findViewById(R.id.search_working_type_spinner);
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
          R.array.working_types_array, android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.baseTypeSpinner.setAdapter(adapter);
      this.baseTypeSpinner.setOnItemSelectedListener(this);
      try {
        // Only positions 0 and 1 are accepted from storage; a stored 3, for example, is reset to 0
        // in the bean before it is applied.
        if (this.planForm.getBaseTypePosition() > 1) {
          this.planForm.setBaseTypePosition(0);
        }
        this.baseTypeSpinner.setSelection(this.planForm.getBaseTypePosition());
      } catch (Exception e) {
        ErrorReporter2.getInstance().report(e);
      }
    } catch (Exception e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  /**
   * DAILY shows the view-load button and hides the view-workouts button; every other type does the
   * reverse, and the create button ends up visible either way.
   */
  public final void updatePlanButtons() {
    try {
      StringEnum type = SyncSourceType.fromString(this.planTypeNames[this.planForm.getPlanTypePosition()]);
      Button viewLoadButton = findViewById(R.id.buttonViewLoad);
      Button viewWorkoutButton = findViewById(R.id.buttonViewWorkouts);
      if (type.equals(SyncSourceType.DAILY)) {
        viewLoadButton.setVisibility(View.VISIBLE);
        viewWorkoutButton.setVisibility(View.GONE);
        findViewById(R.id.button_createPlan).setVisibility(View.VISIBLE);
        return;
      }
      viewLoadButton.setVisibility(View.GONE);
      viewWorkoutButton.setVisibility(View.VISIBLE);
      findViewById(R.id.button_createPlan).setVisibility(View.VISIBLE);
    } catch (Exception e) {
    }
  }

  /**
   * Maps 0–100 progress onto minWeeks..maxWeeks with float division and rounding; with the default
   * 2..18 range, progress 50 gives 50 / 6.25 + 2 = 10 weeks.
   */
  public final int progressToWeeks(int seekBarProgress) {
    return Math.round((seekBarProgress / (100 / (maxWeeks - minWeeks))) + minWeeks);
  }

  /**
   * Linear map onto minTss..maxTss; the int cast truncates rather than rounds. With minTss 15 and
   * maxTss 45 each progress step is 0.3 TSS, so mid-bar lands near 30.
   */
  public final int progressToTss(int seekBarProgress) {
    return (int) ((seekBarProgress / (100.0f / (maxTss - minTss))) + minTss);
  }

  /**
   * Inverse of progressToWeeks: with 2..18, 10 weeks gives 6.25 * 8 = 50. Weeks outside the
   * current range give progress below 0 or above 100, which onPlanTypeSelected checks for.
   */
  public final int weeksToProgress(int seekBarWeeks) {
    return Math.round((100 / (maxWeeks - minWeeks)) * (seekBarWeeks - minWeeks));
  }

  /**
   * Inverse of the value formulas: days 3..7 use 25 progress per day, so 5 days gives 50; time
   * 30..150 uses 0.8333333 per unit, so 90 gives 50. TSS is placed relative to minTss and maxTss,
   * which must already be set.
   */
  public final void updateSeekBars() {
    this.weeksBar.setProgress(weeksToProgress(this.planForm.getWeeks()));
    this.daysBar.setProgress(Math.round((this.planForm.getDays() - 3.0f) * 25.0f));
    this.timeBar.setProgress(Math.round((this.planForm.getTime() - 30.0f) * 0.8333333f));
    this.tssBar.setProgress(Math.round((this.planForm.getTss() - this.minTss) * (100.0f / (this.maxTss - this.minTss))));
  }

  public final void onPlanTypeSelected(AdapterView<?> parent, int position) {
    try {
      this.planForm.setPlanType(parent.getItemAtPosition(position).toString());
      this.planForm.setPlanTypePosition(position);
      StringEnum planType = SyncSourceType.fromString(this.planTypeNames[position]);

      // The current count is read before minWeeks and maxWeeks change, because afterwards the same
      // progress would stand for a different number of weeks.
      int currentWeeks = progressToWeeks(this.weeksBar.getProgress());
      int newMin = progressToWeeks(this.weeksBar.getProgress());
      int newMax = progressToWeeks(this.weeksBar.getProgress());

      updatePlanButtons();
      // Week ranges per type: TRAINING 4..16, DAILY 10..14, INTERVAL 18..30; CUSTOM and PETO are
      // tested after this chain and set 6..10 and 8..14.
      if (planType.equals(SyncSourceType.TRAINING)) {
        findViewById(R.id.containerPlanSubtypes).setVisibility(View.GONE);
        findViewById(R.id.constraint_container_interval).setVisibility(View.GONE);
        findViewById(R.id.constraint_container_daily).setVisibility(View.GONE);
        newMin = 4;
        newMax = 16;
      } else if (planType.equals(SyncSourceType.DAILY)) {
        findViewById(R.id.constraint_container_daily).setVisibility(View.VISIBLE);
        findViewById(R.id.constraint_container_interval).setVisibility(View.GONE);
        newMin = 10;
        newMax = 14;
      } else if (planType.equals(SyncSourceType.INTERVAL)) {
        findViewById(R.id.constraint_container_interval).setVisibility(View.VISIBLE);
        findViewById(R.id.constraint_container_daily).setVisibility(View.GONE);
        newMin = 18;
        newMax = 30;
      } else {
        findViewById(R.id.constraint_container_interval).setVisibility(View.GONE);
        findViewById(R.id.constraint_container_daily).setVisibility(View.GONE);
      }

      // Tested apart from the chain above: only CUSTOM shows the sub type container, and only
      // PETO, in the next block, shows the peto container.
      if (planType.equals(SyncSourceType.CUSTOM)) {
        findViewById(R.id.containerPlanSubtypes).setVisibility(View.VISIBLE);
        newMin = 6;
        newMax = 10;
      } else {
        findViewById(R.id.containerPlanSubtypes).setVisibility(View.GONE);
      }

      if (planType.equals(SyncSourceType.PETO)) {
        findViewById(R.id.constraint_container_peto).setVisibility(View.VISIBLE);
        newMin = 8;
        newMax = 14;
      } else {
        findViewById(R.id.constraint_container_peto).setVisibility(View.GONE);
      }

      // From here weeks conversions use the new range. The count is kept when it still fits,
      // otherwise it snaps to the nearer end: 10 weeks under 4..16, switched to INTERVAL 18..30,
      // gives round(8.33 * -8) = -67, so the bar moves to progress 0, which reads 18.
      this.maxWeeks = newMax;
      this.minWeeks = newMin;
      if (weeksToProgress(currentWeeks) < 0) {
        this.weeksBar.setProgress(weeksToProgress(newMin));
      } else if (weeksToProgress(currentWeeks) > 100) {
        this.weeksBar.setProgress(weeksToProgress(newMax));
      } else if (progressToWeeks(this.weeksBar.getProgress()) > newMax) {
        this.weeksBar.setProgress(weeksToProgress(newMax));
      } else if (progressToWeeks(this.weeksBar.getProgress()) < newMin) {
        this.weeksBar.setProgress(weeksToProgress(newMin));
      } else {
        this.weeksBar.setProgress(weeksToProgress(currentWeeks));
      }
    } catch (Exception e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  /**
   * Turns each bar back into a value, e.g. days progress 50 gives 50 / 25 + 3 = 5, then hands the
   * whole bean to BaldomeroHelper; a checked inDoor radio sets skipOutdoor to true.
   */
  public final void saveFormToPreferences() {
    this.planForm.setWeeks(progressToWeeks(this.weeksBar.getProgress()));
    this.planForm.setTime(Math.round((this.timeBar.getProgress() / 0.8333333f) + 30));
    this.planForm.setDays(Math.round((this.daysBar.getProgress() / 25.0f) + 3));
    this.planForm.setTss(progressToTss(this.tssBar.getProgress()));
    this.planForm.setSkipOutdoor(((RadioButton) findViewById(R.id.inDoor)).isChecked());
    BaldomeroHelper.getInstance().setPlanFormValues(this.planForm);
  }

  public void search(View view) {
    // The form is persisted first so the filter task works from the current bars; this activity is
    // passed as both task arguments.
    saveFormToPreferences();
    new PlanFilterLoadTask(this, this).execute2(new String[0]);
  }

  public void createPlan(View view) {
    CoroutineAsyncTask workoutPlanTask;
    StringEnum planType = SyncSourceType.fromString(this.planTypeNames[this.planForm.getPlanTypePosition()]);
    // DAILY plans are created without the premium check; any other type needs isPremiumOrBeer, and
    // otherwise only the premium dialog is shown and nothing is saved.
    if (planType.equals(SyncSourceType.DAILY) || PreferencesHelper.getInstance().isPremiumOrBeer()) {
      saveFormToPreferences();
      PlanSearchFormBean _planForm = this.planForm;
      // DAILY, INTERVAL and PETO use CreatePlanTask with modes 0, 1 and 2; CUSTOM and TRAINING use
      // CreateWorkoutPlanTask with 0 and 1. Each task gets the activity only through a
      // WeakReference.
      if (planType.equals(SyncSourceType.DAILY)) {
        workoutPlanTask = new CreatePlanTask(new WeakReference<>(this), _planForm, 0);
      } else if (planType.equals(SyncSourceType.PETO)) {
        workoutPlanTask = new CreatePlanTask(new WeakReference<>(this), _planForm, 2);
      } else if (planType.equals(SyncSourceType.CUSTOM)) {
        workoutPlanTask = new CreateWorkoutPlanTask(new WeakReference<>(this), _planForm, 0);
      } else if (planType.equals(SyncSourceType.TRAINING)) {
        workoutPlanTask = new CreateWorkoutPlanTask(new WeakReference<>(this), _planForm, 1);
      } else if (planType.equals(SyncSourceType.INTERVAL)) {
        workoutPlanTask = new CreatePlanTask(new WeakReference<>(this), _planForm, 1);
      } else {
        workoutPlanTask = null;
      }

      // An unmatched type leaves no task, so no toast is shown either.
      if (workoutPlanTask != null) {
        workoutPlanTask.execute2(new String[0]);
        ToastHelper.getInstance().showToast(this, R.raw.plan_creating);
      }
    } else {
      DialogHelper.showPremiumDialog(this, 10);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentView(R.layout.activity_search_form);
      NavigationBarView navigationBar = findViewById(R.id.navigationDrawer);
      navigationBar.setOnItemSelectedListener(this);
      setSupportActionBar(findViewById(R.id.anim_toolbar));
      setTitle(getString(R.string.plan_searchTitle));
      this.weeksBar = findViewById(R.id.seekBarWeeks);
      this.daysBar = findViewById(R.id.seekBarDays);
      this.timeBar = findViewById(R.id.seekBarTime);
      this.tssBar = findViewById(R.id.seekBarTss);
      this.planTypeSpinner = findViewById(R.id.search_plan_type_spinner);
      this.planSubTypeSpinner = findViewById(R.id.search_plan_subtype_spinner);
      this.petoTypeSpinner = findViewById(R.id.search_peto_type_spinner);
      this.periodTypeSpinner = findViewById(R.id.search_period_type_spinner);
      this.baseTypeSpinner = findViewById(R.id.search_working_type_spinner);
      this.tssText = findViewById(R.id.text_seekBar_tss);
      this.weeksText = findViewById(R.id.text_seekBar_weeks);
      this.daysText = findViewById(R.id.text_seekBar_days);
      this.timeText = findViewById(R.id.time);
      // The bean must be loaded before any setup below, since every step reads it.
      this.planForm = BaldomeroHelper.getInstance().planForm();
      this.planTypeNames = getResources().getStringArray(R.array.search_plan_type_keys);
      this.planSubTypeNames = getResources().getStringArray(R.array.search_plan_sub_type_keys);
      StatisticsBean statistics = FavoritesHelper.getInstance().formStats();
      // Averages CTL and ATL with integer division and a floor of 25; missing statistics fall to
      // the floor. For example CTL 40 and ATL 30 give 35, so the TSS bar spans 25..55.
      int ctlAvg = (statistics != null) ? ((int) (statistics.getCtl() + statistics.getAtl()) / 2) : 0;
      if (ctlAvg < 25) {
        ctlAvg = 25;
      }
      this.maxTss = ctlAvg + 20;
      this.minTss = ctlAvg - 10;
      // A stored TSS of 0 is treated as unset and replaced by the average.
      if (this.planForm.getTss() == 0) {
        this.planForm.setTss(ctlAvg);
      }
      // Listeners are attached before updateSeekBars so that placing the bars can also refresh
      // their value labels.
      this.weeksBar.setOnSeekBarChangeListener(this);
      this.daysBar.setOnSeekBarChangeListener(this);
      this.timeBar.setOnSeekBarChangeListener(this);
      this.tssBar.setOnSeekBarChangeListener(this);
      updateSeekBars();
      // updateSeekBars placed weeks with the default 2..18 range, and onPlanTypeSelected reads
      // that progress back under the same range before switching it.
      setupPlanSpinners();
      setupWeekdaysPickers();
      // true checks the inDoor radio, false checks outDoor.
      if (this.planForm.isSkipOutdoor()) {
        RadioButton radioNo = findViewById(R.id.inDoor);
        radioNo.setChecked(true);
      } else {
        RadioButton radioYes = findViewById(R.id.outDoor);
        radioYes.setChecked(true);
      }
      initAdBanner();
      setupReviewPrompt();
    } catch (Throwable e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // All four labels are recomputed from their bars on any change, with the same formulas as
    // saveFormToPreferences, so the seekBar and progress arguments are not used.
    try {
      this.weeksText.setText(String.valueOf(progressToWeeks(this.weeksBar.getProgress())));
      this.timeText.setText(String.valueOf(Math.round((this.timeBar.getProgress() / 0.8333333f) + 30)));
      this.daysText.setText(String.valueOf(Math.round((this.daysBar.getProgress() / 25.0f) + 3)));
      this.tssText.setText(String.valueOf(progressToTss(this.tssBar.getProgress())));
    } catch (Exception ex) {
      getString(R.string.error_seekBarChange);
      ex.toString();
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    try {
      // Dispatches by spinner id; each branch stores the shown text and its position in planForm,
      // and only the plan type branch also changes the layout.
      switch (parent.getId()) {
        case R.id.search_plan_type_spinner -> onPlanTypeSelected(parent, position);
        case R.id.search_plan_subtype_spinner -> {
          try {
            this.planForm.setPlanSubType(parent.getItemAtPosition(position).toString());
            this.planForm.setPlanSubTypePosition(position);
          } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
          }
        }
        case R.id.search_peto_type_spinner -> {
          try {
            this.planForm.setPetoType(parent.getItemAtPosition(position).toString());
            this.planForm.setPetoTypePosition(position);

          } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
          }
        }
        case R.id.search_period_type_spinner -> {
          try {
            this.planForm.setPeriodType(parent.getItemAtPosition(position).toString());
            this.planForm.setPeriodTypePosition(position);
          } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
          }
        }
        case R.id.search_working_type_spinner -> {
          try {
            this.planForm.setBaseType(parent.getItemAtPosition(position).toString());
            this.planForm.setBaseTypePosition(position);

          } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
          }
        }
      }
    } catch (Exception e) {
      ErrorReporter2.getInstance().report(e);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {
  }

  @Override
  public final void handleBackPress() {
    // With a CALLER_ACTIVITY extra it returns through navigateBack(false); otherwise the activity
    // just finishes.
    if (getIntent().hasExtra("CALLER_ACTIVITY")) {
      navigateBack(false);
    } else {
      finish();
    }
  }

  @Override
  public final void showHelp() {
    DialogHelper.showOptionsDialog(this, new String[]{
        getString(R.string.help), getString(R.string.troubleshooting)
    });
  }

  @Override
  public final boolean onNavigationItemSelected(MenuItem item) {
    ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.click);
    switch (item.getItemId()) {
      // Reloads the bean from BaldomeroHelper and reapplies the bars, the plan type and sub type
      // spinners and the pickers; the peto, period and base spinners keep their current selection.
      case R.id.restart -> {
        this.planForm = BaldomeroHelper.getInstance().planForm();
        updateSeekBars();
        try {
          this.planTypeSpinner.setSelection(this.planForm.getPlanTypePosition());
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }
        try {
          this.planSubTypeSpinner.setSelection(this.planForm.getPlanSubTypePosition());
        } catch (Exception e2) {
          ErrorReporter2.getInstance().report(e2);
        }
        applyWeekdaySelection();
      }
      case R.id.cancel -> handleBackPress();
      // Persists the form and shows an info message; nothing is searched or created here.
      case R.id.save -> {
        saveFormToPreferences();
        DialogHelper.showMessage(this, getString(R.string.search_createBeer_info));
      }
    }

    // Returning false leaves the tapped item unmarked as selected in the navigation bar.
    return false;
  }
}
