/*
 * Dispatches clicks on the workout screen's controls by the type fixed at construction. Type 0
 * switches the bottom navigation, and types 1 and 2 pass +1 and -1 to the device-state handler.
 * Types 3 and 5 switch between ERG and SIM while the devices run, type 4 advances the interval
 * with a one-second click guard, and type 6 toggles the cadence series. Any other type plays a
 * sound, opens the filtered workout list for the current workout, releases the devices and closes
 * this screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_WorkoutFiltered;

import java.text.NumberFormat;
import java.util.Calendar;

public final class WorkoutControlClickListener implements View.OnClickListener {
   public final Activity_Workout owner;
   public final int type;

   public WorkoutControlClickListener(Activity_Workout owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Activity_Workout workout = this.owner;
      switch(this.type) {
      case 0:
         // Only the selection changes here; what follows depends on the navigation listener.
         workout.bottomNav.setSelectedItemId(R.id.youtube_spinning_nav_item);
         break;
      case 1:
         workout.onDeviceStateChanged(1);
         break;
      case 2:
         workout.onDeviceStateChanged(-1);
         break;
      case 3:
         try {
            WorkoutController controller = workout.controller;
            // While the devices are not started, this control ignores the click silently, unlike
            // type 5, which plays a sound.
            if(controller.devicesStarted) {
               // powerEnabled means ERG is active, so this leaves ERG, and forceTargetGradient
               // then sends the target as a gradient.
               if(controller.workoutState.powerEnabled) {
                  ActivityBoxHelper.logDebug("Activity_Workout", "ERG -> SIM");
                  workout.controller.setErgMode(false);
                  workout.forceTargetGradient();
               } else {
                  ActivityBoxHelper.logDebug("Activity_Workout", "SIM -> ERG");
                  workout.controller.setErgMode(true);
               }

               // Both directions refresh the ERG icon the same way.
               workout.toggleErgDrawable(false);
            }
         } catch (Exception e) {
         }
         break;
      case 4:
         // ignores clicks arriving less than a second after the previous one
         if(workout.controller.devicesStarted && workout.lastTimestamp + 1000L < Calendar.getInstance().getTimeInMillis()) {
            // The timestamp is stored on acceptance. After a click at 10000 ms, one at 10900 fails
            // 11000 < 10900 and is dropped, while one at 11001 passes.
            workout.lastTimestamp = Calendar.getInstance().getTimeInMillis();
            // The sound plays only when keepAlive is off.
            if(!workout.controller.keepAlive) {
               ToastHelper.getInstance().playSoundOnce(workout.getApplicationContext(), R.raw.main_toast);
            }

            workout.nextInterval();
         }
         break;
      case 5:
         ActivityBoxHelper.logDebug("Activity_Workout", "ergListeners CLICK");

         try {
            if(workout.controller.devicesStarted) {
               ActivityBoxHelper.logDebug("Activity_Workout", "timeRunning");
               WorkoutController controller = workout.controller;
               if(controller.workoutState.powerEnabled) {
                  // The gradient forceTargetGradient sends: 136 W shows as 2.9.
                  double gradient = controller.gradientFromPower(controller.targetPower);
                  NumberFormat format = NumberFormats.decimalFormat;
                  ActivityBoxHelper.logDebug("Activity_Workout", "ERG OFF -> SIM " + format.format(gradient));
                  DialogHelper.showToast(workout, "SIM ON " + format.format(gradient), 0);
                  // Same switch as type 3, but with a toast naming the new mode.
                  workout.controller.setErgMode(false);
                  workout.forceTargetGradient();
               } else {
                  ActivityBoxHelper.logDebug("Activity_Workout", "ERG ON");
                  DialogHelper.showToast(workout, "ERG ON", 0);
                  workout.controller.setErgMode(true);
               }

               workout.toggleErgDrawable(false);
            } else {
               ActivityBoxHelper.logDebug("Activity_Workout", "NOT timeRunning");
               // Before the devices start, the click plays an info sound instead of switching.
               ToastHelper.getInstance().playSound(workout, R.raw.workout_info);
            }
         } catch (Exception e) {
         }
         break;
      case 6:
         workout.toggleCadenceSeries(false);
         break;
      default:
         ToastHelper.getInstance().playSound(workout.getApplicationContext(), R.raw.main_toast);
         Intent intent = new Intent(workout.getApplicationContext(), Activity_WorkoutFiltered.class);
         // The caller id from this screen's own intent is passed on, with -1 when it is absent,
         // along with the current workout's name as the filter.
         intent.putExtra("CALLER_ACTIVITY", workout.getIntent().getIntExtra("CALLER_ACTIVITY", -1));
         intent.putExtra("FILTER_BY_WORKOUT", workout.controller.getCurrentWorkout().getName());
         workout.startActivity(intent);
         // Devices are released before finish, after the next screen has been started.
         workout.releaseDevices();
         workout.finish();
      }

   }
}
