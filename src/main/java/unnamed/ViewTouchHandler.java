/*
 * Touch listener whose behaviour is chosen by kind, with target cast to the matching owner. Kind 0
 * maps the finger's x position on a workout chart to the interval under it and shows that
 * interval's label, and on release restores the timer. Kind 1 does the same mapping in the workout
 * editor and selects the matching step in its list. Any other kind treats a release on a
 * Refreshable as a tap and refreshes it. The x mapping divides by the display width, so it fits a
 * chart as wide as the screen.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTouchHandler implements View.OnTouchListener {
    /**
     * 0, 1 or any other value. target must then be an Activity_Workout, an Activity_WorkoutEditor
     * or a Refreshable, since the casts sit outside the try blocks and a wrong type throws.
     */
    public final int kind;
    public final Object target;

    public ViewTouchHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i;
        double d;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CadenceBean cadenceBean = Activity_Workout.currentCadenceBean;
                Activity_Workout activity_Workout = (Activity_Workout) obj;
                activity_Workout.getClass();
                try {
                    // While the finger is down or moving, its x position is
                    // mapped onto the workout timeline.
                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        // The ride screen scrolls: the chart keeps the touch until it is released.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        long totalDuration = 0L;
                        motionEvent.getAction();
                        DisplayMetrics displayMetrics = activity_Workout.getResources().getDisplayMetrics();
                        // The fraction of screen width, times the workout duration, gives a time
                        // point. For example, x = 270 on a 1080 px screen with a duration of 3600
                        // gives 900.
                        d = (double) (motionEvent.getX() / ((float) displayMetrics.widthPixels))
                                * activity_Workout.controller.getCurrentWorkout().getDuration().longValue();
                        // Interval times are summed in order until the running total passes that
                        // point. The interval where that happens is the one under the finger. If
                        // none passes it, the method returns with the label unchanged.
                        Iterator iterator = activity_Workout.controller.getIntervals().iterator();
                        WorkoutStep workoutStep;
                        do {
                            if (!iterator.hasNext()) {
                                return true;
                            }
                            workoutStep = (WorkoutStep) iterator.next();
                            totalDuration += (long) workoutStep.time.intValue();
                        } while (!(((double) totalDuration) > d));
                        activity_Workout.hideChronometer();
                        if (activity_Workout.metricLabel2 != null) {
                            activity_Workout.metricLabel2.setVisibility(View.VISIBLE);
                            activity_Workout.metricLabel2.setText(activity_Workout.buildIntervalLabel(workoutStep));
                        }
                        return true;
                    }
                    // On release the timer comes back only while paused with the controller
                    // running; then the interval label is hidden.
                    if (activity_Workout.paused && activity_Workout.controller.isRunning()) {
                        activity_Workout.timer.setVisibility(View.VISIBLE);
                        activity_Workout.setVisibilityById(R.id.workout_test20_visibility_by_id_2a1, View.VISIBLE);
                    }
                    BaseActivity.setViewVisibility(activity_Workout.metricLabel2, View.GONE);
                } catch (Exception ignored) {
                    // touch handling failures are ignored
                }
                // True is returned on both paths, so the chart consumes the whole gesture.
                return true;
            case 1:
                i = Activity_WorkoutEditor.DEFAULT_VALUE;
                Activity_WorkoutEditor activity_WorkoutEditor = (Activity_WorkoutEditor) obj;
                activity_WorkoutEditor.getClass();
                // In the editor a release is not consumed; other events select the step under the
                // finger.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    return false;
                }
                try {
                    motionEvent.getAction();
                    // Same x-to-time mapping as kind 0, but against the opponent stats' duration,
                    // with each step measured by getTotalDuration.
                    d = (double) (motionEvent.getX() / ((float) activity_WorkoutEditor.getResources().getDisplayMetrics().widthPixels))
                            * activity_WorkoutEditor.opponentState.getStats().getDuration().longValue();
                    long totalDuration2 = 0L;
                    i = 0;
                    // i counts the steps passed, so setSelection gets the index of the first step
                    // whose end lies beyond the touch time. If no step reaches it, the selection
                    // is left alone.
                    for (WorkoutStep workoutStep2 : (ArrayList<WorkoutStep>) activity_WorkoutEditor.opponentState.samples) {
                        totalDuration2 += workoutStep2.getTotalDuration();
                        if (((double) totalDuration2) > d) {
                            activity_WorkoutEditor.stepsList.setSelection(i);
                            break;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().log(e);
                }
                return true;
            default:
                Refreshable refreshable = (Refreshable) obj;
                refreshable.getClass();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release within 300 ms of the previous one keeps the refreshing flag as it
                    // was. A longer gap, or a negative one after a clock change, clears it before
                    // refresh, so a gap of 200 ms keeps it and one of 500 ms clears it.
                    long elapsed = System.currentTimeMillis() - refreshable.lastTouchTime;
                    if (elapsed < 0 || elapsed > 300) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    if (i != 0) {
                        refreshable.refreshing = false;
                    }
                    refreshable.refresh();
                    refreshable.refreshing = true;
                    // The flag is set and the time stored after refresh, so the next release
                    // measures from this one.
                    refreshable.lastTouchTime = System.currentTimeMillis();
                    break;
                }
                break;
        }
        // Returning false lets the view and other handlers still see every event that reaches this
        // line.
        return false;
    }
}
