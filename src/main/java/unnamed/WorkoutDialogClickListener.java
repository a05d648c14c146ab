/*
 * Dialog button handler for the workout screen; action, fixed at construction, picks what a click
 * does, and the clicked button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_WorkoutTest20;

public final class WorkoutDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Activity_WorkoutTest20 activity;

    public WorkoutDialogClickListener(Activity_WorkoutTest20 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Activity_WorkoutTest20 activity = this.activity;
        switch (this.action) {
            case 0:
                // Pauses first only when running, then resets in either case.
                if (activity.controller.isRunning()) {
                    activity.pauseWorkout();
                }
                activity.resetWorkout();
                return;
            case 1:
                WorkoutController workoutController = activity.controller;
                // Sets the mode on both the controller and its current workout so the two agree.
                SportMode sportType = SportMode.ALTERNATE;
                workoutController.sportType = sportType;
                workoutController.getCurrentWorkout().mode = sportType;
                return;
            case 2:
                activity.controller.continueWorkout();
                return;
            // Any action other than 0, 1 or 2 starts the workout.
            default:
                activity.startWorkout();
                return;
        }
    }
}
