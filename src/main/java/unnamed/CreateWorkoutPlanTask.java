package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.PlanSearchFormBean;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The plans built from the workout library rather than from a plan file (CreatePlanTask makes
 * those): type 0 a CUSTOM plan, 1 a TRAINING plan. Each of the form's weeks starts as seven rest
 * days from this week's Monday on; the form's intensity days take workouts of the type's intensity
 * kinds in turn, its endurance days endurance workouts, each the one closest to the form's session
 * time. balanceWeeks (in doInBackground) then brings every week to the form's number of days.
 */
public final class CreateWorkoutPlanTask extends CreatePlanTaskBase {

  public final int type;

  public CreateWorkoutPlanTask(WeakReference activity, PlanSearchFormBean searchForm, int type) {
    super(activity, searchForm);
    this.type = type;
  }

  @Override
  public final void onResult(Object result) {
    super.deliverResult((Boolean) result);
  }

  @Override
  public final void createPlanFile() {
    PlanSearchFormBean search = this.searchForm;
    this.plan.title = search.getPlanType();
    this.plan.label = PlanType.CUSTOM.value;
    // Custom plans mix sweet spot, threshold and VO2max; training plans threshold, VO2max and
    // anaerobic work.
    String[] kinds = this.type == 0
        ? new String[]{WorkoutCategory.SWEET_SPOT.id, WorkoutCategory.THRESHOLD.id, WorkoutCategory.VO2MAX.id}
        : new String[]{WorkoutCategory.THRESHOLD.id, WorkoutCategory.VO2MAX.id, WorkoutCategory.ANAEROBIC.id};
    Calendar start = PlanDay.startOfDay(Calendar.getInstance());
    start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    int next = 0;
    for (int w = 0; w < Math.max(1, search.getWeeks()); w++) {
      PlanWeek week = PlanWeek.create(w + 1, start);
      for (Integer day : search.getIntensityDays()) {
        fill(week.get(dayIndex(day)), closest(kinds[next++ % kinds.length]));
      }
      for (Integer day : search.getEnduranceDays()) {
        fill(week.get(dayIndex(day)), closest(WorkoutCategory.ENDURANCE.id));
      }
      this.plan.add(week);
      start.add(Calendar.DATE, 7);
    }
  }

  /** The loaded workout of that kind whose duration is closest to the form's session time; null when there is none. */
  private Workout closest(String kind) {
    ArrayList<Workout> workouts = this.workoutsByCategory.get(kind);
    Workout best = null;
    long target = this.searchForm.getTimeSecs();
    for (Workout workout : workouts) {
      if (best == null || Math.abs(workout.getDuration() - target) < Math.abs(best.getDuration() - target)) {
        best = workout;
      }
    }
    return best;
  }

  private static void fill(PlanDay day, Workout workout) {
    if (workout == null) {
      return;
    }
    day.rest = false;
    day.workout.fileName = workout.getFileName();
    day.workout.title = workout.getName();
    day.workout.time = workout.getDuration();
    day.workout.tss = workout.computeTss(100);
  }

  @Override
  public final String getOutputName() {
    return this.searchForm.getPlanType() + " " + ((BaseActivity) this.activityRef.get()).getString(R.string.plan_search_title,
        new Object[]{PreferencesHelper.getInstance().getUser().getName()});
  }

  @Override
  public final String getFilePrefix() {
    return PlanType.CUSTOM.value;
  }
}
