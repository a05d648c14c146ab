package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalreto.xproject.activity.BaseActivity;

import ir.mahdi.mzip.R;

import java.util.Calendar;
import java.util.List;

/**
 * List adapter base of the plan screens (PlanHelper.planAdapter): rows are PlanDays, week headers
 * (fixed days) followed by the days of that week. The views of the row being bound are kept in
 * fields by the subclasses.
 */
public abstract class BasePlanAdapter extends ArrayAdapter {
    public BaseActivity activity;
    /** Marks today's row (SelectedPlanAdapter). */
    public boolean highlightToday;
    /** Day of the row being bound. */
    public PlanDay planDay;

    // Icons of the customize rows.
    public ImageView intervalIcon;
    public ImageView warmupIcon;
    public ImageView cooldownIcon;
    public ImageView recoveryIcon;
    public ImageView tempoIcon;
    public ImageView freeIcon;

    // Icons of the selected plan rows.
    public ImageView giSpinachImage;
    public ImageView ordinaryRunSlowImage;
    public ImageView intensityImage;
    public ImageView runningImage;
    public ImageView segmentedIcon;
    public ImageView penguinIcon;

    public BasePlanAdapter(BaseActivity activity, List objects, boolean highlightToday) {
        super(activity, 0, objects);
        this.activity = activity;
        this.highlightToday = highlightToday;
    }

    public BasePlanAdapter(BaseActivity activity, int resource, List objects) {
        super(activity, resource, objects);
        this.activity = activity;
    }

    /**
     * 1-based place of the row among the days of its week (counted back to the week header or the
     * previous week), -1 for a row without a week.
     */
    public int getRowNumber(int position) {
        PlanDay day = (PlanDay) getItem(position);
        if (day == null || day.week == null) {
            return -1;
        }
        int row = 0;
        for (int i = position; i >= 0; i--) {
            PlanDay other = (PlanDay) getItem(i);
            if (other.fixed || !day.week.equals(other.week)) {
                break;
            }
            row++;
        }
        return row;
    }

    /** The date line of a rest row: the day's date, marked when it is today; a week header has none. */
    public void bindRestLabel(View root, int position) {
        PlanDay day = (PlanDay) getItem(position);
        TextView dateView = root.findViewById(R.id.dateView_6f6);
        if (dateView == null) {
            return;
        }
        if (day.date != null && !day.fixed) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(DateUtils.formatDate(day.date));
            root.setActivated(highlightToday && DateUtils.isSameDay(Calendar.getInstance(), day.date));
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    /**
     * The header row of a week: its number and the planned TSS and minutes of the week, summed over
     * the days that follow it up to the next header as the rows show them (a special day, outdoor,
     * rest, gym ..., its stored values; others their chart scaled by the day's tune).
     */
    public void bindDayRow(View view, int position) {
        PlanDay day = (PlanDay) getItem(position);
        int tss = 0;
        long time = 0;
        for (int i = position + 1; i < getCount() && !((PlanDay) getItem(i)).fixed; i++) {
            PlanDay weekDay = (PlanDay) getItem(i);
            if (weekDay.isSpecial()) {
                tss += weekDay.workout.tss == null ? 0 : weekDay.workout.tss;
                time += weekDay.workout.time;
                continue;
            }
            WorkoutChart chart = new WorkoutChart(weekDay.workout.fileName, weekDay.getIntensity());
            chart.loadScaledWorkout(activity);
            if (chart.workout != null) {
                tss += chart.workout.computeTss(weekDay.getIntensity());
                time += chart.workout.getDuration();
            }
        }
        View header = view.findViewById(R.id.linearLayoutDay);
        if (header instanceof TextView) {
            ((TextView) header).setText(String.format("%d  TSS: %d  %d ' ", day.week, tss, time / 60));
        }
    }
}
