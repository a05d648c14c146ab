package unnamed;

import android.view.View;

import es.zalreto.xproject.activity.Activity_Customize_Plan;

/**
 * The icon of a session row (CustomizePlanAdapter), picked by kind: 0 the icon of a day that
 * starts no workout shows its title, comments and link; 1 the chart icon of a workout opens it.
 */
public final class PlanIconClickListener implements View.OnClickListener {
    public final CustomizePlanAdapter adapter;
    public final int position;
    public final int kind;

    public PlanIconClickListener(CustomizePlanAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity_Customize_Plan activity = (Activity_Customize_Plan) this.adapter.activity;
        if (this.kind == 0) {
            DialogHelper.showPlannedDayDialog(activity, (PlanDay) this.adapter.getItem(this.position));
        } else {
            activity.openWorkoutAt(this.position);
        }
    }
}
