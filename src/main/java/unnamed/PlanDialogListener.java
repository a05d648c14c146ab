package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.Activity_Plan;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

public final class PlanDialogListener implements DialogInterface.OnClickListener {
	public final Activity_Plan plan;
	public final int mode;

	public PlanDialogListener(Activity_Plan plan, int mode) {
		this.mode = mode;
		this.plan = plan;
	}

	/** The duration dialog of a plan day in Activity_Customize_Plan: the day, the field and its layout. */
	public Activity_Customize_Plan customizePlan;
	public TextInputLayout durationLayout;
	public TextView durationInput;
	public PlanDay day;

	public PlanDialogListener(Activity_Customize_Plan activity, TextInputLayout layout, TextView input, PlanDay day, int mode) {
		this.mode = mode;
		this.plan = null;
		this.customizePlan = activity;
		this.durationLayout = layout;
		this.durationInput = input;
		this.day = day;
	}

	/** Stores the typed duration (seconds) in the day's session; text that is no number is refused. */
	private void applyDuration() {
		try {
			long seconds = Long.parseLong(durationInput.getText().toString().trim());
			durationLayout.setError(null);
			day.workout.time = seconds;
			day.modified = true;
			customizePlan.viewModel.changed = true;
			customizePlan.viewModel.plan.refreshAdapter(false);
		} catch (NumberFormatException e) {
			// the dialog is closed by now: the refusal is a message
			DialogHelper.showError(customizePlan, customizePlan.getString(R.string.invalid_float_number));
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		final Activity_Plan activityPlan;
		boolean deletePlan;
		if (customizePlan != null) {
			applyDuration();
			return;
		}

		switch (mode) {
			// Modes 0 and 1 apply the choice with true and false respectively.
			case 0 -> Checks.applyChoice(plan.planLoader, plan, true);
			case 1 -> Checks.applyChoice(plan.planLoader, plan, false);
			case 2 -> {
				deletePlan = false;
				activityPlan = plan;
				PlanHelper planManager = activityPlan.planLoader;
				// A plan with neither a title nor workouts cannot be deleted and only shows an
				// error.
				if (TextUtils.isEmpty(planManager.getPlan().title) && !planManager.getPlan().hasWorkouts()) {
					DialogHelper.showMessage((BaseActivity) planManager.context, planManager.context.getString(R.string.activity_plan_reschedule_error_empty));
				} else if (planManager.getPlan().isCustom()) {
					DialogHelper.showMessage((BaseActivity) planManager.context, planManager.context.getString(R.string.activity_plan_reschedule_error_custom_plan));
				} else {
					// The user copy is removed and the confirmation shown only when the local file
					// delete succeeds. The file is where the plan list reads it: the plans folder first,
					// then the user's own.
					File g = new File(ErrorReporter.joinPath(FileHandler.getInstance().getExportDirPath(), planManager.fileName));
					if (!g.exists()) g = new File(ErrorReporter.joinPath(FileHandler.getInstance().getUserTrainingDirPath(), planManager.fileName));
					deletePlan = g.delete();
					if (deletePlan) {
						StorageHelper uh = new StorageHelper("plans", g.getName());
						uh.deleteUserFile();
						DialogHelper.showMessage((BaseActivity) planManager.context, planManager.context.getString(R.string.plan_delete_ok));
					}
				}
				// Navigates back only after a successful delete.
				if (deletePlan) {
					activityPlan.navigateBack(false);
				}
			}
			default -> {
				// Any exception is swallowed. If setPlanDate throws, selectPlan is silently
				// skipped.
				try {
					PreferencesHelper.getInstance().getSettings().setPlanDate(plan.planLoader.getStartDate().getTimeInMillis());
					plan.selectCurrentPlan();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
