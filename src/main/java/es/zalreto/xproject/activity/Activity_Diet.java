/*
 * Works out a rider's daily energy and macronutrient needs and shows them on screen. initViews
 * loads today's plan, today's recorded activities and the body data held in a DietViewModel, then
 * calls refreshZones. refreshZones adds three parts: basal needs from calculateUserBmr, the
 * activity share and the macros derived from them. It also fills per-hour figures for three FTP
 * zones through setZoneTexts. Editing weight, height or age goes through validateInputs, which
 * writes the values back to the view-model user. Leaving the screen clears the static date range
 * of Activity_Diet_Table, so the table starts again from its default window.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.WasteZone;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AuthHelper;
import unnamed.DialogHelper;
import unnamed.DietSeekBarListener;
import unnamed.DietViewModel;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.FocusChangeHandler;
import unnamed.NumberFormats;
import unnamed.PlanDay;
import unnamed.PlanHelper;
import unnamed.PowerProfileUtils;
import unnamed.DatabaseHandler;
import unnamed.UserUpdateListener;
import unnamed.WorkoutChart;
import unnamed.WorkoutStep;

public class Activity_Diet extends BaseActivity {

    public static final int ZERO_VALUE = 0;
    public PlanHelper dataProvider;
    public ArrayList<FitBean> dayActivities;
    public WorkoutChart workoutLoader;
    public SeekBar dietSeekBar;
    public SeekBar jobSeekBar;
    public EditText weightEditText;
    public EditText ageEditText;
    public EditText heightEditText;
    public TextView kcalText;
    public TextView dailyKcalText;
    public TextView remainingKcalText;
    public TextView activityKcalText;
    public TextView totalKcalText;
    public TextView carbsText;
    public TextView fatText;
    public DietViewModel viewModel;

    /**
     * Shows the three diet help sections together in one choice dialog.
     */
    @Override
    public final void showHelp() {
        DialogHelper.showChoiceDialog(this, new String[] {
                getString(R.string.help_diet_section_1),
                getString(R.string.help_diet_section_2),
                getString(R.string.help_diet_section_3)
        });
    }

    @Override
    public final void handleBackPress() {
        // Nulls the table's shared range so the next buildDays call rebuilds its default window of
        // 14 days either side of today.
        Activity_Diet_Table.startDate = null;
        Activity_Diet_Table.endDate = null;
        // On invalid input validateInputs has already shown a message, and the activity stays open
        // so the user can correct it.
        if (validateInputs()) {
            DatabaseHandler instance = DatabaseHandler.getInstance();
            instance.getClass();
            User user = PreferencesHelper.getInstance().getUser();
            instance.readUser(user.getUuid(), new UserUpdateListener(instance, user, 9), null, null);
            navigateBack(false);
        }
    }

    /**
     * Opens the day table without validating the fields, after issuing the same user read that
     * handleBackPress does.
     */
    public void more(View view) {
        DatabaseHandler instance = DatabaseHandler.getInstance();
        instance.getClass();
        User user = PreferencesHelper.getInstance().getUser();
        instance.readUser(user.getUuid(), new UserUpdateListener(instance, user, 9), null, null);
        startActivity(new Intent(this, Activity_Diet_Table.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while building the screen is reported, shown with its text, and ends the
        // activity.
        try {
            if (!AuthHelper.checkUserActive(this)) {
                finish();
            }
            setContentView(R.layout.diet);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            setTitle(R.string.title_diet);
            initAdBanner();
            setupReviewPrompt();
            initViews();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            DialogHelper.showErrorDialog(this, getString(R.string.error_unknown_with_message) + e);
            finish();
        }
    }

    // Fills kcal, carbs and fat for one hour ridden at the given percentage of FTP
    public final void setZoneTexts(DietZones dietZones, int zoneType, int kcalTextId, int carbsTextId, int fatTextId) {
        // calculateUserBmr(1) divided by 24 is the basal share for one hour, to which the ride's
        // cost is added.
        int hourlyKcal = PowerProfileUtils.calculateUserBmr(1) / 24;
        TextView kcalTv = findViewById(kcalTextId);
        TextView carbsTv = findViewById(carbsTextId);
        TextView fatTv = findViewById(fatTextId);
        
        try {
            WorkoutStep bloque = new WorkoutStep();
            bloque.time = 3600;
            bloque.power = zoneType;
            int ftp = this.preferences.getFtp();
            WasteZone power = dietZones.byPowerPercent(bloque.power, 3600);
            // Ride kcal is ftp × percent × seconds / 100000; at 250 W FTP and 68% for 3600 s that
            // adds 612 to the basal hour.
            int kcal = (int) (hourlyKcal + ((ftp * bloque.power.intValue() * bloque.time.intValue()) / 100000.0f));
            int ch = 0;
            // When no zone matches, carbs stay 0 and the whole basal hour is shown as fat.
            if (power != null) {
                // The divisor is 100 times larger than for kcal, so power.fat and power.ch act as
                // percentages of the ride kcal; the basal hour is counted as fat only.
                int fat = (int) (hourlyKcal + ((ftp * bloque.power.intValue() * bloque.time.intValue() * power.fat) / 10000000.0f));
                ch = (int) (ch + ((ftp * bloque.power.intValue() * bloque.time.intValue() * power.ch) / 10000000.0f));
                hourlyKcal = fat;
            }
            kcalTv.setText("" + NumberFormats.formatWhole(kcal));
            // Grams come from kcal at 9 kcal per gram of fat and 4 per gram of carbohydrate.
            fatTv.setText(NumberFormats.decimalFormat.format(hourlyKcal / 9.0f) + " g");
            carbsTv.setText(NumberFormats.decimalFormat.format(ch / 4.0f) + " g");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean validateInputs() {
        try {
            // An empty or non-numeric age or height becomes 0, which then fails its range check
            // instead of throwing.
            int age = NumberFormats.parseIntOrDefault(this.ageEditText.getText().toString(), 0);
            int height = NumberFormats.parseIntOrDefault(this.heightEditText.getText().toString(), 0);
            float weight = NumberFormats.parseFloatValue(this.weightEditText.getText().toString());
            // Ranges are inclusive: weight 30–150 kg, height 80–240 cm, age 10–99; checks stop at
            // the first failure.
            if (weight < 30.0f || weight > 150.0f) {
                DialogHelper.showMessage(this, getString(R.string.error_kilos_range_30_150));
                return false;
            }
            if (height < 80 || height > 240) {
                DialogHelper.showMessage(this, getString(R.string.error_height_range));
                return false;
            }
            if (age < 10 || age > 99) {
                    DialogHelper.showMessage(this, getString(R.string.error_age_range));
                    return false;
                }
        } catch (Exception e) {
            // Reached when parseFloatValue throws on the weight text.
            DialogHelper.showMessage(this, getString(R.string.error_format_datos));
            return false;
        }
        // Reached only when all three values are in range; the day is recomputed from the new values.
        viewModel.user.setWeight(Float.parseFloat(this.weightEditText.getText().toString()));
        viewModel.user.setHeight(Integer.parseInt(this.heightEditText.getText().toString()));
        viewModel.user.setAge(Integer.parseInt(this.ageEditText.getText().toString()));
        refreshZones();
        return true;
    }

    public final void initViews() {
        this.dietSeekBar = (SeekBar) findViewById(R.id.dietSeekBar);
        this.jobSeekBar = (SeekBar) findViewById(R.id.jobSeekBar);
        this.weightEditText = (EditText) findViewById(R.id.weight);
        this.ageEditText = (EditText) findViewById(R.id.age);
        this.heightEditText = (EditText) findViewById(R.id.height);
        this.kcalText = (TextView) findViewById(R.id.kcal);
        this.dailyKcalText = (TextView) findViewById(R.id.paco_dietNeeds);
        this.remainingKcalText = (TextView) findViewById(R.id.paco_remainingKcal);
        this.activityKcalText = (TextView) findViewById(R.id.paco_activityKcal);
        this.totalKcalText = (TextView) findViewById(R.id.paco_requiredKcal);
        this.carbsText = (TextView) findViewById(R.id.carbs);
        this.fatText = (TextView) findViewById(R.id.fats);
        setVisibilityById(R.id.container_plan_details, View.GONE);
        // The plan must be loaded before getTodayDay is used below and in refreshZones.
        this.dataProvider = new PlanHelper(this, this.preferences.getSettings().getPlanFile(), this.preferences.getUser().getFtp());
        this.dataProvider.loadPlan(false, false);
        String B = AuthHelper.getCurrentUserUid();
        ArrayList<FitBean> e = PlanHelper.loadActivitiesForDay(System.currentTimeMillis(), B);
        this.dayActivities = e;
        // A planned workout is loaded only when nothing was recorded today; refreshZones reads
        // workoutLoader only in that same case, so the two branches must stay in step.
        if (e.isEmpty()) {
            PlanDay today = this.dataProvider.getTodayDay();
            this.workoutLoader = new WorkoutChart(today.workout.fileName, today.getIntensity());
            this.workoutLoader.loadScaledWorkout(this);
        }
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(DietViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same key form as the default ViewModelProvider lookup, so the model and any
        // edited user outlive recreation of the activity.
        this.viewModel = (DietViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        // Only a fresh view model is seeded from preferences; a kept one keeps the values already
        // entered.
        if (this.viewModel.user == null) {
            this.viewModel.user = this.preferences.getUser();
            this.viewModel.settings = this.viewModel.user.getSettings();
        }
        // Locale.US makes the decimal separator a dot, which Float.parseFloat in validateInputs
        // accepts.
        this.weightEditText.setText(String.format(Locale.US, "%.1f", this.viewModel.user.getWeight()));
        this.heightEditText.setText(this.viewModel.user.getHeight() + "");
        this.ageEditText.setText(this.viewModel.user.getAge() + "");
        FocusChangeHandler focusHandler = new FocusChangeHandler(this, ZERO_VALUE);
        this.weightEditText.setOnFocusChangeListener(focusHandler);
        this.ageEditText.setOnFocusChangeListener(focusHandler);
        this.heightEditText.setOnFocusChangeListener(focusHandler);
        this.dietSeekBar.setOnSeekBarChangeListener(new DietSeekBarListener(this, 1));
        // The stored diet name sets the slider: KETO 10, LOWCARB 30, HCARB 70, anything else 50.
        if ("KETO".equals(this.viewModel.settings.getDiet())) {
            this.dietSeekBar.setProgress(10);
        } else if ("HCARB".equals(this.viewModel.settings.getDiet())) {
            this.dietSeekBar.setProgress(70);
        } else if ("LOWCARB".equals(this.viewModel.settings.getDiet())) {
            this.dietSeekBar.setProgress(30);
        } else {
            this.dietSeekBar.setProgress(50);
        }
        this.jobSeekBar.setOnSeekBarChangeListener(new DietSeekBarListener(this, 0));
        this.jobSeekBar.setProgress(this.viewModel.settings.getJob());
        // Fills every figure once the sliders and fields hold their starting values.
        refreshZones();
    }

    public final void refreshZones() {
        ((TextView) findViewById(R.id.jobText)).setText(PowerProfileUtils.getAgeRangeLabel(this, this.jobSeekBar.getProgress()));
        this.kcalText.setText(PowerProfileUtils.calculateUserBmr(this.jobSeekBar.getProgress()) + " kcal");

        String diet = DietZones.getDietText(this.dietSeekBar.getProgress());

        // Each row gets a fresh DietZones for the selected diet, at 35%, 68% and 100% of FTP.
        setZoneTexts(DietZones.build(diet), 35, R.id.paco_lkcal, R.id.paco_lch, R.id.paco_lfat);
        setZoneTexts(DietZones.build(diet), 68, R.id.paco_mkcal, R.id.paco_mch, R.id.paco_mfat);
        setZoneTexts(DietZones.build(diet), 100, R.id.paco_hkcal, R.id.paco_hch, R.id.paco_hfat);

        int dailyKcal = PowerProfileUtils.calculateUserBmr(-1);
        // Because remainingKcal is the job-level BMR minus dailyKcal, the two always add back to
        // calculateUserBmr(job progress).
        int remainingKcal = PowerProfileUtils.calculateUserBmr(this.jobSeekBar.getProgress()) - dailyKcal;
        
        float activityKcal = 0;
        float activityCarbs = 0;
        float activityFat = 0;
        
        if (dayActivities.isEmpty()) {
            // Planned path: nutrients for the workout come from the diet stored for workouts, not
            // from the slider.
            this.workoutLoader.workout.computeNutrients(DietZones.build(PreferencesHelper.getInstance().getWorkoutDiet()));
            if (this.workoutLoader.workout.isBaseType()) {
                // For a base-type workout, kcal is estimated as TSS × 14, so TSS 50 gives 700
                // kcal, and the macros come from computeDayWaste over the workout time.
                activityKcal = (this.dataProvider.getTodayDay().workout.tss.intValue() * 14);
                WasteZone waste = PowerProfileUtils.computeDayWaste(this.user, (int) activityKcal, (int) this.dataProvider.getTodayDay().workout.time);
                activityCarbs = activityCarbs + waste.ch;
                activityFat = activityFat + waste.fat;
            } else {
                activityKcal = this.workoutLoader.workout.energy;
                // Here the workout's carbs and fat are held in kcal and are turned into grams.
                activityCarbs = activityCarbs + (this.workoutLoader.workout.carbs / 4.0f);
                activityFat = activityFat + (this.workoutLoader.workout.fat / 9.0f);
            }
            // The icon tells a planned estimate apart from recorded activities, which get the red
            // calorie icon below.
            Drawable macroIcon = DrawableUtils.getTintedDrawable(this, R.drawable.zalreto_format_macro, R.color.colorZalretoFormatIcon);
            this.activityKcalText.setCompoundDrawablesWithIntrinsicBounds(macroIcon, null, null, null);
        } else {
            // Recorded path: kcal from every activity today are summed, with their carbohydrate
            // and fat kcal converted to grams.
            for (FitBean fitBean : dayActivities) {
                activityKcal = activityKcal + (float) fitBean.getCalories();
                activityCarbs = activityCarbs + (fitBean.getChCalories() / 4.0f);
                activityFat = activityFat + (fitBean.getFatCalories() / 9.0f);
            }
            Drawable calorieIcon = DrawableUtils.getTintedDrawable(this, R.drawable.zalreto_format_calorie, R.color.exercise_red);
            this.activityKcalText.setCompoundDrawablesWithIntrinsicBounds(calorieIcon, null, null, null);
        }
        
        this.activityKcalText.setText(NumberFormats.formatWhole(activityKcal));
        this.dailyKcalText.setText(dailyKcal + "");
        this.remainingKcalText.setText(remainingKcal + "");
        
        // The remaining and daily kcal get durations of 28800 and 57600, which together make
        // 86400, the seconds in a day if 3600 means one hour, as in setZoneTexts.
        WasteZone remainingWaste = PowerProfileUtils.computeDayWaste(this.user, remainingKcal, 28800);
        activityCarbs = activityCarbs + remainingWaste.ch;
        activityFat = activityFat + remainingWaste.fat;
        
        WasteZone dailyWaste = PowerProfileUtils.computeDayWaste(this.user, dailyKcal, 57600);
        activityCarbs = activityCarbs + dailyWaste.ch;
        activityFat = activityFat + dailyWaste.fat;
        
        this.carbsText.setText(NumberFormats.decimalFormat.format(activityCarbs) + " g");
        this.fatText.setText(NumberFormats.decimalFormat.format(activityFat) + " g");
        // Total equals job-level BMR plus activity, e.g. 1600 daily + 400 remaining + 700 activity
        // = 2700.
        this.totalKcalText.setText(NumberFormats.formatWhole(dailyKcal + remainingKcal + activityKcal));
    }
}
