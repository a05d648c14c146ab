/*
 * Scores every saved training plan against the search form's sliders in the background and returns
 * the best-matching plan files to the caller. onPreExecute shows a progress dialog and a toast.
 * doInBackground writes a mismatch score into each labelled plan's count field, then collects the
 * lowest-scoring file names and logs one line per pick. onResult dismisses the progress and either
 * finishes the form with PLANS and FILTER extras or shows the stored error. The form is held
 * directly, while the host is reached through a weak reference that is checked before results are
 * delivered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PlanSearchForm;
import es.zalreto.xproject.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class PlanFilterLoadTask extends CoroutineAsyncTask {
	public final Activity_PlanSearchForm activity;
	public final TaggedValue3 dialogHelper;
	public final WeakReference activityRef;
	public final StringBuilder filterLog;
	public final ArrayList selectedPlans;
	public Exception error;

	public PlanFilterLoadTask(Activity_PlanSearchForm activity, Activity_PlanSearchForm hostActivity) {
		super("LoadDataTask");
		this.activity = activity;
		activityRef = new WeakReference(hostActivity);
		selectedPlans = new ArrayList();
		dialogHelper = new TaggedValue3((KeyEvent.Callback) hostActivity, 10);
		// The log starts with a localized header formatted with a blank line, and each selected
		// plan later appends one line to it.
		String str = activity.getString(R.string.plan_filter_load_task_str, "\n\n");
		filterLog = new StringBuilder(str);
	}

	@Override
	public final Object doInBackground(Object[] paramVarArgs) {
		String[] todo = (String[]) paramVarArgs;
		Activity_PlanSearchForm activity = this.activity;
		try {
			Activity_PlanSearchForm.loadSavedPlans(activity);
			int weeks = activity.progressToWeeks(activity.weeksBar.getProgress());
			// Maps the days slider to days per week: progress 0 gives 3, progress 50 gives 5 (3 +
			// 50 / 25), and progress 100 gives 7.
			int days = Math.round(3.0F + (float) activity.daysBar.getProgress() / 25.0F);
			Iterator workoutIterator = activity.savedPlans.iterator();
			while (workoutIterator.hasNext()) {
				Object workoutObject = workoutIterator.next();
				TrainingPlan workout = (TrainingPlan) workoutObject;
				// Unlabelled plans skip scoring and keep their existing count, which the selection
				// loop below still reads.
				if (workout.label == null) {
					continue;
				}
				int type = activity.planForm.getPlanTypePosition();
				String level = workout.label;
				String fileName = workout.fileName;
				int baseScore = Activity_PlanSearchForm.computeWorkoutCode(activity, type, level, fileName);
				// Higher scores mean a worse match. The score starts at the base code plus one,
				// but a plan more than two weeks longer than requested jumps to base plus three,
				// and each further threshold adds one. Example: with weeks 8, a 13-week plan gets
				// base+3, then +1 for exceeding 12, giving base+4.
				int score = baseScore + 1;
				int size = workout.size();
				if (size > weeks + 2) {
					score = baseScore + 3;
				}
				size = workout.size();
				if (size > weeks + 4) {
					score += 1;
				}
				size = workout.size();
				// Short plans are penalised in steps of two weeks. With weeks 10, a 1-week plan is
				// below 8, 6, 4 and 2, so it gains 4.
				if (size < weeks - 2) {
					score += 1;
				}
				size = workout.size();
				if (size < weeks - 4) {
					score += 1;
				}
				size = workout.size();
				if (size < weeks - 6) {
					score += 1;
				}
				size = workout.size();
				if (size < weeks - 8) {
					score += 1;
				}
				Integer sortOrderValue = workout.sortOrder;
				int sortOrder = sortOrderValue.intValue();
				size = workout.size();
				// Integer division of sortOrder by the plan length gives a per-week figure that is
				// compared with days. A zero size or a null sortOrder throws, and the catch turns
				// that into a false result.
				int division = sortOrder / size;
				// Too many per week costs 2 plus up to 2 more, and too few costs up to 3. Example:
				// with days 4, a division of 7 gives 2+1+1 = 4.
				if (division > days) {
					score += 2;
				}
				if (division > days + 1) {
					score += 1;
				}
				if (division > days + 2) {
					score += 1;
				}
				if (division < days) {
					score += 1;
				}
				if (division < days - 1) {
					score += 1;
				}
				if (division < days - 2) {
					score += 1;
				}
				long averageMinutes = workout.getAverageMinutes();
				// Maps the time slider to minutes: progress 0 gives 30, and progress 25 gives 60
				// (25 / 0.8333 ≈ 30, plus 30).
				long targetMinutes = Math.round(activity.timeBar.getProgress() / 0.8333333F + 30.0F);
				double a = averageMinutes;
				double b = targetMinutes;
				// Average minutes cost one point each for exceeding 1.2x, 1.5x and 2x the target,
				// and one point each when the target exceeds the average by those same factors.
				if (a > b * 1.2D) {
					score += 1;
				}
				if (a > b * 1.5D) {
					score += 1;
				}
				if (averageMinutes > targetMinutes * 2L) {
					score += 1;
				}
				if (a * 1.2D < b) {
					score += 1;
				}
				if (a * 1.5D < b) {
					score += 1;
				}
				if (averageMinutes * 2L < targetMinutes) {
					score += 1;
				}
				WeakReference hostRef = activityRef;
				// The estimate needs the host Context from the weak reference; if the host has
				// been collected, the call receives null.
				long estimatedDuration = workout.computeEstimatedDuration((Context) hostRef.get());
				// division is reused to hold the tssBar target, and the estimate is compared with
				// it at 3/4, 1/2, 1/3, 1x, 1.25x, 1.5x and 2x. Example: with target 100, an
				// estimate of 40 is under 75 and under 50 but not under 33, so it gains 2.
				division = activity.progressToTss(activity.tssBar.getProgress());
				if (estimatedDuration < (division * 3 / 4)) {
					score += 1;
				}
				if (estimatedDuration < division / 2) {
					score += 1;
				}
				if (estimatedDuration < division / 3) {
					score += 1;
				}
				if (estimatedDuration > division) {
					score += 1;
				}
				double c = estimatedDuration;
				double d = division;
				if (c > d * 1.25D) {
					score += 1;
				}
				if (c > d * 1.5D) {
					score += 1;
				}
				if (estimatedDuration > (division * 2)) {
					score += 1;
				}
				workout.count = score;
			}
			boolean flag = true;
			int n = 1;
			// highest starts at 0, so with no saved plans the loop makes one empty pass at n 1 and
			// returns true with nothing selected once n reaches 2.
			int highest = 0;
			for (Object saved : activity.savedPlans) {
				highest = Math.max(highest, ((TrainingPlan) saved).count);
			}
			// Pick plans with the lowest scores first, raising the threshold until three are chosen
			do {
				ArrayList selected = selectedPlans;
				// Stops at three or more picks. Each pass adds every unpicked plan scoring under
				// n, so more than three can be picked. With fewer than three plans, every plan has
				// been picked once n passes the highest score, and those few are returned.
				if (selected.size() >= 3 || n > highest + 1) {
					return flag;
				}
				Iterator iterator1 = activity.savedPlans.iterator();
				while (iterator1.hasNext()) {
					Object obj = iterator1.next();
					TrainingPlan workout = (TrainingPlan) obj;
					String planFile = workout.fileName;
					// Plans are tracked by file name, so plans sharing a file name are picked at
					// most once.
					boolean contains = selected.contains(planFile);
					if (!contains) {
						int count = workout.count;
						if (count < n) {
							String fileName = workout.fileName;
							selected.add(fileName);
							StringBuilder stringBuilder = filterLog;
							String title = workout.title;
							int count1 = workout.count;
							String line = activity.getString(R.string.plan_filter_load_task_line, title, Integer.valueOf(count1));
							stringBuilder.append(line);
						}
					}
				}
				n += 1;
			}
			while (true);
		} catch (Exception arg19) {
			// The exception is kept for onResult, which appends it to the localized error text in
			// the dialog.
			this.error = arg19;
			return Boolean.FALSE;
		}
	}

	@Override
	public final void onResult(Object result) {
		Boolean booleanResult = (Boolean) result;
		Activity_PlanSearchForm activity = this.activity;
		TaggedValue3 dialogHelper = this.dialogHelper;
		// Progress is dismissed before the host check, so the dialog closes whatever the outcome.
		dialogHelper.dismissProgress();
		Object activityRef = this.activityRef.get();
		// A collected or finishing host gets neither a result nor an error dialog.
		if (activityRef != null) {
			activityRef = this.activityRef.get();
			BaseActivity baseActivity = (BaseActivity) activityRef;
			boolean finishing = baseActivity.isFinishing();
			if (!finishing) {
				boolean success = booleanResult.booleanValue();
				if (success) {
					try {
						Intent resultIntent = new Intent();
						String plansKey = "PLANS";
						ArrayList plansList = selectedPlans;
						String[] plans = new String[0];
						// The selected file names go out as a String array under PLANS and the
						// score log under FILTER; -1 is Activity.RESULT_OK.
						plans = (String[]) plansList.toArray(plans);
						resultIntent.putExtra(plansKey, plans);
						String filter = "FILTER";
						StringBuilder logBuilder = filterLog;
						String filterString = logBuilder.toString();
						resultIntent.putExtra(filter, filterString);
						int resultOk = -1;
						activity.setResult(resultOk, resultIntent);
						activity.finish();
					} catch (Exception err) {
						ErrorReporter2.getInstance().report(err);
					}
				} else {
					Object refValue = this.activityRef.get();
					BaseActivity context = (BaseActivity) refValue;
					refValue = this.activityRef.get();
					BaseActivity host = (BaseActivity) refValue;
					int errorResId = R.string.main_error_dialog;
					String errorStr = host.getString(errorResId);
					Exception lastError = this.error;
					String errorFull = errorStr + lastError;
					DialogHelper.showMessage(context, errorFull);
				}
			}
		}
	}

	@Override
	public final void onPreExecute() {
		dialogHelper.showDefaultProgress();
		// Shows the progress dialog before the background work starts, together with a toast on
		// the host context.
		ToastHelper.getInstance().show((Context) activityRef.get(), R.raw.plan_filter_load_task_show);
	}
}
