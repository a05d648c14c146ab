/*
 * Dialog button handler for the workout screen: kind picks which action runs on the stored
 * Activity_Workout when a button is clicked. The actions start, skip ahead in, stop or continue a
 * workout, or change its sport or heart-rate mode. The which argument is not read, so a listener
 * acts the same for every button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_Workout;

public final class WorkoutClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Activity_Workout workout;

   public WorkoutClickListener(Activity_Workout workout, int kind) {
      this.kind = kind;
      this.workout = workout;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Activity_Workout workout = this.workout;
      switch(this.kind) {
      case 0:
         CadenceBean startCadence = Activity_Workout.currentCadenceBean;
         workout.startWorkout();
         break;
      case 1:
         // Kind 1 freezes target power while intervals are skipped, then unfreezes it and confirms
         // the target once at the end.
         workout.targetPowerFrozen = true;

         // Skip intervals until the end of the list or until the workout is ready
         WorkoutController intervalController;
         // nextInterval runs at least once, even when the stop condition already holds; with 5
         // intervals the loop ends at the latest when lapCount reaches 5.
         do {
            workout.nextInterval();
            intervalController = workout.controller;
         } while(intervalController.lapCount != intervalController.getIntervals().size() && !workout.controller.isWorkoutReady());

         workout.targetPowerFrozen = false;
         workout.controller.confirmTargetPower(true);
         dialog.dismiss();
         break;
      case 2:
         CadenceBean stopCadence = Activity_Workout.currentCadenceBean;
         // Kinds 2 and 3 behave the same: a running workout is paused before it is stopped, and
         // one that is not running is stopped directly.
         if (workout.controller.isRunning()) {
            workout.pauseWorkout();
         }

         workout.stopWorkout();
         break;
      case 3:
         CadenceBean cancelCadence = Activity_Workout.currentCadenceBean;
         if (workout.controller.isRunning()) {
            workout.pauseWorkout();
         }

         workout.stopWorkout();
         break;
      case 4:
         CadenceBean modeCadence = Activity_Workout.currentCadenceBean;
         WorkoutController controller = workout.controller;
         SportMode activityType = SportMode.ALTERNATE;
         // Kind 4 writes ALTERNATE to both the controller and its current workout, so the two
         // agree.
         controller.sportType = activityType;
         controller.getCurrentWorkout().mode = activityType;
         break;
      case 5:
         Activity_Workout.recreateWorkout(workout);
         break;
      case 6:
         CadenceBean heartRateCadence = Activity_Workout.currentCadenceBean;
         workout.controller.setHeartRateMode(false);
         break;
      default:
         CadenceBean defaultCadence = Activity_Workout.currentCadenceBean;
         // Any kind outside 0 to 6 continues the workout.
         workout.controller.continueWorkout();
      }

   }
}
