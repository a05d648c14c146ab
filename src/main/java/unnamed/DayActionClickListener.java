package unnamed;

import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Customize_Plan;

import java.util.Calendar;

/**
 * The buttons of a week's header row (CustomizePlanAdapter, a fixed PlanDay), picked by kind:
 * 0 adds a week of rest days after this week; 1 moves this week before the previous one (the
 * first week has no such button); 2 deletes this week. Dates and week numbers are laid out again
 * and the plan is marked changed.
 */
public final class DayActionClickListener implements View.OnClickListener {
    public final CustomizePlanAdapter adapter;
    public final Activity_Customize_Plan activity;
    public final int position;
    public final int kind;

    public DayActionClickListener(CustomizePlanAdapter adapter, Activity_Customize_Plan activity, int position, int kind) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlanHelper helper = this.activity.viewModel.plan;
        TrainingPlan weeks = helper.getPlan();
        // Week numbers start at 1, so the header's week is one past its index in the plan.
        int index = ((PlanDay) this.adapter.getItem(this.position)).week - 1;
        ToastHelper.playSound(this.activity.getApplicationContext(), R.raw.main_toast);
        switch (this.kind) {
            case 0: {
                // assignDayNumbers lays the new days' dates out after this week's.
                weeks.add(index + 1, PlanWeek.create(index + 2, Calendar.getInstance()));
                helper.assignDayNumbers(true);
                break;
            }
            case 1:
                if (index < 1) {
                    return;
                }
                // This week's days move seven days back and the previous week's seven on, so the dates
                // keep their order.
                PlanHelper.Companion.shiftWeeks(weeks.get(index), weeks.get(index - 1));
                weeks.add(index - 1, weeks.remove(index));
                helper.rebuildIndex();
                break;
            default:
                weeks.remove(index);
                helper.assignDayNumbers(true);
                break;
        }
        this.activity.viewModel.changed = true;
        this.activity.showEditMenu();
    }
}
