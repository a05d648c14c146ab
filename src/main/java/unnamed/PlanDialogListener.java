package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Plan;
import es.zalreto.xproject.activity.BaseActivity;

import java.io.File;

public final class PlanDialogListener implements DialogInterface.OnClickListener {
	public final Activity_Plan plan;
	public final int mode;

	public PlanDialogListener(Activity_Plan plan, int mode) {
		this.mode = mode;
		this.plan = plan;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		final Activity_Plan activityPlan;
		boolean deletePlan;

		switch (mode) {
			// Modes 0 and 1 apply the choice with true and false respectively.
			case 0 -> Checks.applyChoice(plan.planManager, plan, true);
			case 1 -> Checks.applyChoice(plan.planManager, plan, false);
			case 2 -> {
				deletePlan = false;
				activityPlan = plan;
				PlanHelper planManager = activityPlan.planManager;
				// A plan with neither a title nor workouts cannot be deleted and only shows an
				// error.
				if (TextUtils.isEmpty(planManager.getPlan().title) && !planManager.getPlan().hasWorkouts()) {
					DialogHelper.showMessage((BaseActivity) planManager.context, planManager.context.getString(R.string.activity_plan_reschedule_error_empty));
				} else if (planManager.getPlan().isCustom()) {
					DialogHelper.showMessage((BaseActivity) planManager.context, planManager.context.getString(R.string.activity_plan_reschedule_error_custom_plan));
				} else {
					// The user copy is removed and the confirmation shown only when the local file
					// delete succeeds.
					File g = new File(ErrorReporter.joinPath(FileHandler.getInstance().getPlansDir(), planManager.fileName));
					deletePlan = g.delete();
					if (deletePlan) {
						StorageHelper uh = new StorageHelper("plans", g.getName());
						uh.deleteUserFile();
						DialogHelper.showMessage((BaseActivity) planManager.context, planManager.context.getString(R.string.plan_delete_ok));
					}
				}
				// Navigates back only after a successful delete.
				if (deletePlan) {
					activityPlan.navigateBack();
				}
			}
			default -> {
				// Any exception is swallowed. If setPlanDate throws, selectPlan is silently
				// skipped.
				try {
					plan.account.getSettings().setPlanDate(plan.planManager.getStartDate().getTimeInMillis());
					plan.selectPlan();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
