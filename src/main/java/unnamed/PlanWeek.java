package unnamed;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * A week of a training plan: its days, with the planned TSS and time that the plan XML stores for
 * the week.
 */
public final class PlanWeek extends java.util.ArrayList<PlanDay> {

    public int tss;
    public Long time = 0L;

    public PlanWeek() {
    }

    /** Seven rest days of week weekNumber, the first on start's date. */
    public static PlanWeek create(int weekNumber, Calendar start) {
        PlanWeek week = new PlanWeek();
        Calendar date = PlanDay.startOfDay(start);
        for (int i = 0; i < 7; i++) {
            PlanDay day = PlanDay.emptyDay(weekNumber);
            day.date = (Calendar) date.clone();
            week.addDay(day);
            date.add(Calendar.DATE, 1);
        }
        return week;
    }

    /** Adds day unless the week holds it already; false when nothing was added. */
    public boolean addDay(PlanDay day) {
        return !contains(day) && add(day);
    }

    public void removeDay(PlanDay day) {
        remove(day);
    }

    /** Days that are not rest days. */
    public int getTrainingDays() {
        int count = 0;
        for (PlanDay day : this) {
            if (!day.rest) {
                count++;
            }
        }
        return count;
    }

    /** Index of the first of the longest days, -1 when no day has a duration. */
    public int getLongestDayIndex() {
        int index = -1;
        long longest = 0;
        for (int i = 0; i < size(); i++) {
            long time = get(i).workout.time;
            if (time > longest) {
                longest = time;
                index = i;
            }
        }
        return index;
    }

    /** Puts the days in date order (days without a date last) and recounts the week's totals. */
    public void normalize() {
        Collections.sort(this, Comparator.comparing((PlanDay day) -> day.date,
                Comparator.nullsLast(Comparator.naturalOrder())));
        int weekTss = 0;
        long weekTime = 0;
        for (PlanDay day : this) {
            weekTss += day.workout.tss == null ? 0 : day.workout.tss;
            weekTime += day.workout.time;
        }
        tss = weekTss;
        time = weekTime;
    }

    /** Puts the week back in order after an edit (see normalize); false for a week left without days. */
    public boolean autoValidate() {
        normalize();
        return !isEmpty();
    }

    @Override
    public PlanWeek clone() {
        return (PlanWeek) super.clone();
    }
}
