/*
 * Computes one day's nutrient totals and calories for a user, either from recorded activities or,
 * when none exist, from the planned workout for that day. The constructor snapshots the user's
 * profile from PreferencesHelper; day must be assigned before process runs, and process must be
 * rerun after activities change, since it rebuilds the totals from zero each time.
 */
package es.zalreto.xproject.model;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

import unnamed.PlanDay;
import unnamed.PowerProfileUtils;
import unnamed.WorkoutChart;

public class DayWaste extends WasteZone{
    public int age;
    public float weight;
    public int job;
    public String diet;
    public boolean workout;
    public int cal;
    public long timestamp;
    public PlanDay day;
    public ArrayList<FitBean> dayActivities;

    public DayWaste(long timestamp) {
        this.timestamp = timestamp;
        age    = PreferencesHelper.getInstance().getUser().getAge();
        weight = PreferencesHelper.getInstance().getUser().getWeight();
        job    = PreferencesHelper.getInstance().getUserJob();
        diet   = PreferencesHelper.getInstance().getUserDiet();
        dayActivities = new ArrayList<>();
    }
    private void reset(){
        ch   = 0.0f;
        fat  = 0.0f;
        prot = 0.0f;
        cal  = 0;
    }
    public boolean hasWorkout() {
        return workout;
    }

    public void process(BaseActivity activity, User user){
        reset();
        // Recorded activities take priority; only with none does the plan count, and a rest day
        // leaves every total at zero.
        if (dayActivities.isEmpty()){
           if (!day.rest){
                WasteZone zone;
                if (day.isSpecial()){
                    int factor = 14;
                    // The calorie figure is the planned tss times 14, e.g. tss 50 gives 700, and
                    // that same number is what cal reports.
                    int oneMonth = day.workout.tss * factor;
                    zone = PowerProfileUtils.computeDayWaste(user, oneMonth, (int) day.workout.time);
                    ch   += zone.ch;
                    fat  += zone.fat;
                    prot += zone.prot;
                    cal = oneMonth;
                }else{
                    WorkoutChart chart = new WorkoutChart(day.workout.fileName, day.getIntensity());
                    chart.loadScaledWorkout(activity);
                    // at the shown user's FTP (an athlete's, in the coach's table)
                    chart.workout.computeNutrients(DietZones.build(PreferencesHelper.getInstance().getWorkoutDiet()), user.getFtp());
                    // The workout totals are divided by 4 or 9 kcal per gram, so carbs of 400
                    // become 100; fat uses 9 and protein uses 4 in the same way.
                    ch   = chart.workout.carbs / 4.0f;
                    fat  = chart.workout.fat / 9.0f;
                    prot = chart.workout.protein / 4.0f;
                    cal  = (int) chart.workout.energy;
                }
           }
        }else{
            // The flag is only ever set to true here; process never clears it on a later run.
            setWorkout(true);
            for (FitBean bean : dayActivities){
                ch   += bean.getChCalories() / 4.0f;
                fat  += bean.getFatCalories() / 9.0f;
                cal  += bean.getCalories();
                prot += bean.getProtCalories() / 4.0f;
                // Profile fields are overwritten per activity, so after the loop they hold the
                // last activity's values.
                weight = bean.getWeight();
                age = bean.getAge();
                job = bean.getJob();
                diet = bean.getDiet();
            }
        }
    }

    public void setWorkout(boolean workout) {
        this.workout = workout;
    }
}
