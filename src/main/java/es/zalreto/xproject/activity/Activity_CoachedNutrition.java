package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.DayWaste;
import es.zalreto.xproject.model.DietZone;
import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.WasteZone;

import java.util.Calendar;

import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.NumberFormats;
import unnamed.PlanHelper;
import unnamed.PowerProfileUtils;
import unnamed.TypedHolder;

/**
 * The coach's view of an athlete's nutrition (the User held in TypedHolder), on the diet screen's
 * layout: the athlete's profile, diet and activity level (read only), kcal, carbs and fat per hour
 * at 35%, 68% and 100% of the athlete's FTP, and today's totals from the athlete's recorded
 * activities or, failing those, the planned day of the athlete's plan. "more" opens the athlete's
 * nutrition table.
 */
public class Activity_CoachedNutrition extends BaseActivity {

    public User athlete;
    public PlanHelper planHelper;

    @Override
    public final void showHelp() {
        DialogHelper.showChoiceDialog(this, new String[] {
                getString(R.string.help_diet_section_1),
                getString(R.string.help_diet_section_2),
                getString(R.string.help_diet_section_3)
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.diet);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            athlete = (User) TypedHolder.getSharedInstance().secondary;
            setTitle(getString(R.string.title_diet) + " " + athlete.getName());
            initViews();
            initAdBanner();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            DialogHelper.showErrorDialog(this, getString(R.string.error_unknown_with_message) + e);
            finish();
        }
    }

    /** Opens the athlete's day-by-day nutrition table. */
    public void more(View view) {
        startActivity(new Intent(this, Activity_CoachedNutritionTable.class));
    }

    public final void initViews() {
        ((TextView) findViewById(R.id.weight)).setText(NumberFormats.decimalFormat.format(athlete.getWeight()));
        ((TextView) findViewById(R.id.height)).setText(athlete.getHeight() + "");
        ((TextView) findViewById(R.id.age)).setText(athlete.getAge() + "");
        findViewById(R.id.weight).setEnabled(false);
        findViewById(R.id.height).setEnabled(false);
        findViewById(R.id.age).setEnabled(false);
        setVisibilityById(R.id.container_plan_details, View.GONE);

        String diet = athlete.getSettings().getDiet();
        int job = athlete.getSettings().getJob();
        SeekBar dietSeekBar = findViewById(R.id.dietSeekBar);
        SeekBar jobSeekBar = findViewById(R.id.jobSeekBar);
        // Same slider positions as the athlete's own diet screen: KETO 10, LOWCARB 30, HCARB 70,
        // anything else 50.
        dietSeekBar.setProgress("KETO".equals(diet) ? 10 : "HCARB".equals(diet) ? 70 : "LOWCARB".equals(diet) ? 30 : 50);
        jobSeekBar.setProgress(job);
        dietSeekBar.setEnabled(false);
        jobSeekBar.setEnabled(false);
        ((TextView) findViewById(R.id.jobText)).setText(PowerProfileUtils.getAgeRangeLabel(this, job));

        boolean male = "Male".equals(athlete.getSex());
        int dailyKcal = PowerProfileUtils.computeBmr(-1, athlete.getAge(), athlete.getWeight(), male, athlete.getHeight());
        int levelKcal = PowerProfileUtils.computeBmr(job, athlete.getAge(), athlete.getWeight(), male, athlete.getHeight());
        ((TextView) findViewById(R.id.kcal)).setText(levelKcal + " kcal");

        DietZones zones = DietZones.build(diet);
        int hourlyKcal = PowerProfileUtils.computeBmr(1, athlete.getAge(), athlete.getWeight(), male, athlete.getHeight()) / 24;
        setZoneTexts(zones, hourlyKcal, 35, R.id.paco_lkcal, R.id.paco_lch, R.id.paco_lfat);
        setZoneTexts(zones, hourlyKcal, 68, R.id.paco_mkcal, R.id.paco_mch, R.id.paco_mfat);
        setZoneTexts(zones, hourlyKcal, 100, R.id.paco_hkcal, R.id.paco_hch, R.id.paco_hfat);

        // Today as one row of the athlete's nutrition table: recorded activities, else the plan.
        planHelper = new PlanHelper(this, athlete.getSettings().getPlanFile(), athlete.getFtp());
        planHelper.setCoached(true);
        planHelper.planDate = athlete.getSettings().getPlanDate();
        planHelper.setPlan(planHelper.readPlan());
        if (!planHelper.getPlan().isEmpty()) {
            planHelper.assignDates(true);
        }
        long today = DateUtils.startOfDay(Calendar.getInstance()).getTimeInMillis();
        DayWaste day = new DayWaste(System.currentTimeMillis());
        day.age = athlete.getAge();
        day.weight = athlete.getWeight();
        day.job = job;
        day.diet = diet;
        day.dayActivities.addAll(PlanHelper.loadActivitiesForDay(today, athlete.getUuid()));
        if (day.dayActivities.isEmpty()) {
            day.day = planHelper.getDayForDate(today);
        }
        if (day.dayActivities.isEmpty() && day.day == null) {
            // no activity and no planned day: only the basal and activity-level needs count
            day.cal = 0;
        } else {
            day.process(this, athlete);
        }

        int remainingKcal = levelKcal - dailyKcal;
        // The activity-level surplus is spread over 8 hours (28800 s) and the base over 16 hours
        // (57600 s), as on the athlete's own screen.
        WasteZone remainingWaste = PowerProfileUtils.computeDayWaste(athlete, remainingKcal, 28800);
        WasteZone dailyWaste = PowerProfileUtils.computeDayWaste(athlete, dailyKcal, 57600);
        float carbs = day.ch + remainingWaste.ch + dailyWaste.ch;
        float fat = day.fat + remainingWaste.fat + dailyWaste.fat;

        ((TextView) findViewById(R.id.paco_activityKcal)).setText(NumberFormats.formatWhole(day.cal));
        ((TextView) findViewById(R.id.paco_dietNeeds)).setText(dailyKcal + "");
        ((TextView) findViewById(R.id.paco_remainingKcal)).setText(remainingKcal + "");
        ((TextView) findViewById(R.id.carbs)).setText(NumberFormats.decimalFormat.format(carbs) + " g");
        ((TextView) findViewById(R.id.fats)).setText(NumberFormats.decimalFormat.format(fat) + " g");
        ((TextView) findViewById(R.id.paco_requiredKcal)).setText(NumberFormats.formatWhole(dailyKcal + remainingKcal + day.cal));
    }

    /**
     * kcal, carbs and fat for one hour at the given percentage of the athlete's FTP, worked out as
     * on the diet screen: FTP 250 at 68% for 3600 s gives 612 kcal plus the hourly base.
     */
    public final void setZoneTexts(DietZones zones, int hourlyKcal, int percent, int kcalTextId, int carbsTextId, int fatTextId) {
        int ftp = athlete.getFtp();
        float work = ftp * percent * 3600;
        int kcal = (int) (hourlyKcal + work / 100000.0f);
        float fatKcal = hourlyKcal;
        float chKcal = 0.0f;
        DietZone zone = zones.byPowerPercent(percent, 3600);
        if (zone != null) {
            fatKcal = hourlyKcal + work * zone.fat / 10000000.0f;
            chKcal = work * zone.ch / 10000000.0f;
        }
        ((TextView) findViewById(kcalTextId)).setText("" + NumberFormats.formatWhole(kcal));
        ((TextView) findViewById(fatTextId)).setText(NumberFormats.decimalFormat.format(fatKcal / 9.0f) + " g");
        ((TextView) findViewById(carbsTextId)).setText(NumberFormats.decimalFormat.format(chKcal / 4.0f) + " g");
    }
}
