/*
 * Handles a dialog button for a plan day in one of two ways, chosen by kind. Kind 0 passes the
 * day's intensity and workout file to the ActionDispatcher's startWorkoutWithTune. Any other kind
 * shows a toast, loads the workout chart and starts a workout screen directly with the GPS extra
 * set to true. The second path requires the owner's target to be a MainActivity, since it is cast
 * without a check.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_WorkoutLambert;
import es.zalreto.xproject.activity.Activity_WorkoutTest20;
import es.zalreto.xproject.activity.Activity_YoutubeWorkout;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class PlanDayGpsDialogListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final PlanDay item;
	public final ActionDispatcher owner;

	public PlanDayGpsDialogListener(ActionDispatcher owner, PlanDay item, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0: {
				ActionDispatcher manager = this.owner;
				PlanDay day = this.item;
				String workoutFile = day.workout.fileName;
				manager.startWorkoutWithTune(day.getIntensity(), workoutFile);
				break;
			}
			default: {
				ActionDispatcher manager = this.owner;
				PlanDay day = this.item;
				String workoutFile = day.workout.fileName;
				ToastHelper toastHelper = ToastHelper.getInstance();
				MainActivity activity = (MainActivity) manager.target;
				Context appContext = activity.getApplicationContext();
				int resId = R.raw.main_toast;
				toastHelper.show(appContext, resId);
				WorkoutChart chart = new WorkoutChart(workoutFile);
				// The chart must be loaded before the screen is chosen, because isTest20 is read
				// from the loaded workout.
				chart.loadScaledWorkout(activity);
				// One specific file name always opens Activity_WorkoutLambert instead of the other
				// workout screens, while still receiving the same WORKOUT and GPS extras.
				if (!"niLgDKK4VrIPpgi0sAyT.xml".equals(workoutFile)) {
					boolean isTest = chart.workout.isTest20();
					Intent intent;
					// Test workouts take precedence over the preference; only non-test workouts
					// consult isWorkoutFieldsTv to choose between Activity_YoutubeWorkout and
					// Activity_Workout.
					if (isTest) {
						intent = new Intent(activity, Activity_WorkoutTest20.class);
					} else {
						PreferencesHelper preferences = PreferencesHelper.getInstance();
						boolean fieldsTv = preferences.isWorkoutFieldsTv();
						if (fieldsTv) {
							intent = new Intent(activity.getApplicationContext(), Activity_YoutubeWorkout.class);
						} else {
							intent = new Intent(activity.getApplicationContext(), Activity_Workout.class);
						}
					}

					String workoutKey = "WORKOUT";
					intent.putExtra(workoutKey, workoutFile);
					intent.putExtra("GPS", true);
					activity.startActivity(intent);
				} else {
					Intent lambertIntent = new Intent(activity.getApplicationContext(), Activity_WorkoutLambert.class);
					String workoutKey = "WORKOUT";
					lambertIntent.putExtra(workoutKey, workoutFile);
					lambertIntent.putExtra("GPS", true);
					activity.startActivity(lambertIntent);
				}
			}
		}
	}
}
