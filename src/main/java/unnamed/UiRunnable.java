package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

/**
 * Work posted to the main thread. kind picks the role and target the object it works on:
 * 0 (WorkoutUtils.showLoadingOnUiThread) shows the loading progress of the screen, 1 (posted by
 * WorkoutUtils.highlightWorkoutView) gives the workout view and its name back the look they had
 * before the highlight, 3 (StartupTasks, once the user's data is set up) hides the loading progress
 * of the screen (a BaseActivity). Views missing from the layout are skipped.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int kind;
    // Kind 1: the look of the workout view and its name, read when the highlight is posted, before
    // highlightWorkoutView changes it.
    public Drawable background;
    public int textColor;

    public UiRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        if (kind == 1) {
            BaseActivity activity = ((WorkoutUtils) target).activity;
            View workoutView = activity.findViewById(R.id.workoutView);
            TextView nameView = activity.findViewById(R.id.nameWorkout);
            background = workoutView != null ? workoutView.getBackground() : null;
            textColor = nameView != null ? nameView.getCurrentTextColor() : 0;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((WorkoutUtils) target).activity.setVisibilityById(R.id.logoProgress, View.VISIBLE);
                break;
            case 1: {
                BaseActivity activity = ((WorkoutUtils) target).activity;
                View workoutView = activity.findViewById(R.id.workoutView);
                TextView nameView = activity.findViewById(R.id.nameWorkout);
                if (workoutView != null) {
                    workoutView.setBackground(background);
                }
                if (nameView != null) {
                    nameView.setTextColor(textColor);
                }
                break;
            }
            default:
                ((BaseActivity) target).setVisibilityById(R.id.logoProgress, View.GONE);
                break;
        }
    }
}
