package unnamed;

import android.text.TextUtils;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.model.FitBean;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day of a training plan: its date, week and flags, and the session it holds. Rows of the plan
 * lists are PlanDays too: week headers are fixed days with no date, and done days carry an activity.
 */
public final class PlanDay implements Serializable, Cloneable {

    /** File of the rest workout that empty days hold. */
    public static final String REST_FILE = "Hamaca.xml";

    /** Workouts whose TSS, time and description come from the plan instead of their chart. */
    private static final String[] SPECIAL_FILES = {"Outdoor.xml", "Hamaca.xml", "VinGym.xml",
            "VinSwimming.xml", "VinRunning.xml", "MultiVin.xml"};

    public PlanDayWorkout workout = new PlanDayWorkout();
    public Calendar date;
    public Integer week;
    public int dayIndex;
    public boolean rest;
    public boolean skipped;
    public boolean hidden;
    /** Rows that are not plan days (week headers): not saved, not moved with the weeks. */
    public boolean fixed;
    public boolean completed;
    public boolean processed;
    /** Set when the customize screen resets the day to a rest session. */
    public boolean modified;
    /** "PLANNED" for days from a calendar, "DONE" for days built from an activity. */
    public String status;
    /** Name of a WorkoutCategory the day's workout is built as (the plan's workoutType element). */
    public String typeName;
    public boolean polarized;
    public boolean ssim;
    public boolean torque;
    public boolean hiit;
    public boolean overUnder;

    public PlanDay() {
    }

    /** A done day showing the activity of bean on its date. */
    public PlanDay(FitBean bean) {
        status = "DONE";
        workout.fileName = bean.getFileName();
        workout.time = bean.getMovingTime();
        if (bean.getTimeCreated() != null) {
            date = DateUtils.toCalendar(bean.getTimeCreated());
        }
    }

    /** A rest day of week weekNumber, with no date yet. */
    public static PlanDay emptyDay(int weekNumber) {
        PlanDay day = new PlanDay();
        day.week = weekNumber;
        day.rest = true;
        day.workout.fileName = REST_FILE;
        return day;
    }

    /**
     * The header row of week weekNumber in the plan lists: skipped, so the home list's first-day
     * selection and a tap on it pass over it; drawn like a rest row (the first one carries the plan's
     * heading). PlanHelper's searches by date read every row's date, so the header's is the epoch, a
     * day no plan day falls on.
     */
    public static PlanDay weekHeader(int weekNumber) {
        PlanDay day = new PlanDay();
        day.date = Calendar.getInstance();
        day.date.setTimeInMillis(0);
        day.week = weekNumber;
        day.fixed = true;
        day.skipped = true;
        day.rest = true;
        return day;
    }

    /** A day holding workout w as written, dated today. */
    public static PlanDay fromWorkout(Workout w) {
        PlanDay day = new PlanDay();
        day.date = Calendar.getInstance();
        day.workout.fileName = w.getFileName();
        day.workout.title = w.getName();
        day.workout.tss = w.computeTss(100);
        day.workout.time = w.getDuration();
        return day;
    }

    /** Percent the day's workout is scaled by. */
    public int getIntensity() {
        return workout.intensity == null ? 100 : workout.intensity;
    }

    /** Days whose workout takes its TSS, time and description from the plan (outdoor, rest, gym ...). */
    public boolean isSpecial() {
        for (String file : SPECIAL_FILES) {
            if (file.equals(workout.fileName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBaldomero() {
        return workout.fileName != null && workout.fileName.toUpperCase().startsWith("BALDOMERO");
    }

    /** A day before today. */
    public boolean isExpired() {
        return date != null && startOfDay(date).before(startOfDay(Calendar.getInstance()));
    }

    /** Adds text to the day's comments, on a new line when there are some already. */
    public void appendDescription(String text) {
        workout.comments = TextUtils.isEmpty(workout.comments) ? text : workout.comments + "\n" + text;
    }

    /** Prepares the day for the calendar of activity: the title of its workout, once. */
    public void init(MainActivity activity) {
        if (!rest && !isSpecial() && TextUtils.isEmpty(workout.title) && workout.fileName != null) {
            WorkoutChart chart = new WorkoutChart(workout.fileName, getIntensity());
            chart.loadScaledWorkout(activity);
            if (chart.workout != null) {
                workout.title = chart.workout.getName();
            }
        }
    }

    static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    @Override
    public PlanDay clone() {
        try {
            PlanDay copy = (PlanDay) super.clone();
            copy.workout = workout.clone();
            copy.date = date == null ? null : (Calendar) date.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** A day with only a note: comments and no workout file. */
    public boolean isNote() {
        return TextUtils.isEmpty(workout.fileName) && !TextUtils.isEmpty(workout.comments);
    }

    /** A day whose workout links to a page. */
    public boolean isLinked() {
        return !TextUtils.isEmpty(workout.link);
    }

    public boolean hasWorkout() {
        return !TextUtils.isEmpty(workout.fileName);
    }
}
