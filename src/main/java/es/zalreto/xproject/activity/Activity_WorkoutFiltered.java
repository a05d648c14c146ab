/*
 * Reuses the workout filter screen with a simpler flow: a chosen workout always opens in a player,
 * the back press just closes the screen, and there is no options menu.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.view.Menu;

import es.zalreto.xproject.R;
import unnamed.ToastHelper;
import unnamed.Workout;

public class Activity_WorkoutFiltered extends Activity_WorkoutFilter {

    /**
     * Ignores plan customizing and the H, F, I, J and K types. It picks the GPX, specific-file,
     * type D or standard activity, and leaves this screen open behind it.
     */
    @Override
    public final void openWorkout(Workout workout) {
        Intent intent;
        ToastHelper.getInstance().showProgress(this.getApplicationContext(), R.raw.main_toast);
        if (workout.isSpecialType()) {
            intent = new Intent(this.getApplicationContext(), Activity_Gpx.class);
        } else if ("niLgDKK4VrIPpgi0sAyT.xml".equals(workout.getFileName())) {
            intent = new Intent(this.getApplicationContext(), Activity_WorkoutLambert.class);
        } else if (workout.isTypeD()) {
            intent = new Intent(this.getApplicationContext(), Activity_WorkoutTest20.class);
        } else {
            intent = new Intent(this.getApplicationContext(), Activity_Workout.class);
        }

        intent.putExtra("WORKOUT", workout.getFileName());
        intent.putExtra("FILTER", super.filterViewModel.filter);
        intent.putExtra("CALLER_ACTIVITY", -1);
        this.startActivity(intent);
    }

    @Override
    public final void handleBackPress() {
        // Only closes the screen, skipping the pending-import reset and navigateBack that the
        // parent's back press does.
        this.finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }
}
