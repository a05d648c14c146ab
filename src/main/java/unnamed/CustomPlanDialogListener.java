package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

/**
 * OK buttons of two dialogs of Activity_Customize_Plan, picked by kind. 1: the plan size dialog
 * (first and second are the small and large RadioButtons): the screen gets a new empty plan of
 * SMALL_WEEKS or LARGE_WEEKS weeks. 2: the rest day dialog (first the PlanDay, second the comments
 * field): the day keeps the comments. Either way the plan counts as changed.
 */
public final class CustomPlanDialogListener implements DialogInterface.OnClickListener {
    /** Weeks of a new small and of a new large plan (the layout names no sizes: a choice made here). */
    public static final int SMALL_WEEKS = 1;
    public static final int LARGE_WEEKS = 4;

    public final Activity_Customize_Plan activity;
    public final Object first;
    public final Object second;
    public final int kind;

    public CustomPlanDialogListener(Activity_Customize_Plan activity, Object first, Object second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CustomizePlanViewModel viewModel = activity.viewModel;
        if (kind == 1) {
            int weeks = ((RadioButton) second).isChecked() ? LARGE_WEEKS : SMALL_WEEKS;
            // As PlanHelper.loadPlan does for a plan with no file: a custom plan of one week.
            PlanHelper helper = new PlanHelper(activity, "", PreferencesHelper.getInstance().getFtp());
            TrainingPlan plan = new TrainingPlan(activity.getString(R.string.empty_plan));
            plan.label = SyncSourceType.CUSTOM.code;
            Calendar start = Calendar.getInstance();
            for (int week = 2; week <= weeks; week++) {
                start.add(Calendar.DATE, 7);
                plan.add(PlanWeek.create(week, start));
            }
            helper.setPlan(plan);
            helper.setDirty(true);
            helper.assignDates(false);
            viewModel.plan = helper;
            activity.titleField.setText(plan.title);
            activity.notesField.setText("");
            activity.runOnUiThread(new ViewSetupRunnable(helper, activity, false));
        } else {
            PlanDay day = (PlanDay) first;
            day.workout.comments = ((EditText) second).getText().toString();
            day.modified = true;
            viewModel.plan.refreshAdapter(false);
        }
        viewModel.changed = true;
        activity.showEditMenu();
    }
}
