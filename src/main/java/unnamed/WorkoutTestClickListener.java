/*
 * One click listener class shared by several controls of the workout test screen, with mode
 * choosing the action. Mode 0 selects one bottom navigation tab. Mode 1 shows a toast when the
 * controller is not keep-alive. Any other mode shows that toast under the same condition and then
 * advances to the next interval, at most once per second.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutTest20;

import java.util.Calendar;

public final class WorkoutTestClickListener implements View.OnClickListener {

    public final int mode;
    public final Activity_WorkoutTest20 activity;

    public WorkoutTestClickListener(Activity_WorkoutTest20 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity_WorkoutTest20 activity = this.activity;
        switch (this.mode) {
            case 0: {
                int i = Activity_WorkoutTest20.DEFAULT_INT;
                activity.bottomNav.setSelectedItemId(R.id.youtube_spinning_nav_item);
                return;
            }
            case 1: {
                int i = Activity_WorkoutTest20.DEFAULT_INT;
                activity.getClass();
                // Any exception while checking the controller or showing the toast is swallowed.
                try {
                    if (!activity.controller.keepAlive) {
                        ToastHelper instance = ToastHelper.getInstance();
                        Context context = activity.getApplicationContext();
                        instance.getClass();
                        ToastHelper.show(context, R.raw.main_toast);
                    }
                } catch (Exception e) {
                }
                return;
            }
            default: {
                int i = Activity_WorkoutTest20.DEFAULT_INT;
                // Debounce: a click counts only if more than 1000 ms have passed since the last
                // accepted click. With the last click at 10000, a click at 10800 is ignored and
                // one at 11500 is accepted.
                if (activity.lastTimestamp + 1000 < Calendar.getInstance().getTimeInMillis()) {
                    activity.lastTimestamp = Calendar.getInstance().getTimeInMillis();
                    if (!activity.controller.keepAlive) {
                        ToastHelper instance = ToastHelper.getInstance();
                        Context context = activity.getApplicationContext();
                        instance.getClass();
                        ToastHelper.show(context, R.raw.main_toast);
                    }
                    // The interval advances whatever the keep-alive state is; only the toast
                    // depends on it.
                    activity.advanceInterval();
                }
            }
        }
    }
}
