/*
 * A click listener on the outdoor workout screen that selects a bottom navigation item chosen by
 * the position fixed at construction.
 */
package unnamed;

import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutOutdoor;

public final class NavItemClickListener implements View.OnClickListener {
    public NavItemClickListener(Activity_WorkoutOutdoor activity_workoutoutdoor, int i) {
        position = i;
        settings = activity_workoutoutdoor;
    }

    @Override
    public final void onClick(View view) {
        // Position 0 selects the workout test item; any other position selects the spinning item.
        switch(position) {
        case 0:
            settings.bottomNavigation.setSelectedItemId(R.id.workout_test20_nav_item);
            break;
        default:
            settings.bottomNavigation.setSelectedItemId(R.id.youtube_spinning_nav_item);
            break;
        }
    }

    /**
     * Only 0 is told apart; every other value behaves the same.
     */
    public final int position;
    public final Activity_WorkoutOutdoor settings;
}
