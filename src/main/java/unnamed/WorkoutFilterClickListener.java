/*
 * A dialog button listener for the workout filter screen. Kind 0 clears the pending import and
 * filter text, then reruns filtering with an empty query. Any other kind starts an import using
 * the user's intervals id.
 */
package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_WorkoutFilter;

import java.lang.ref.WeakReference;

public final class WorkoutFilterClickListener implements DialogInterface.OnClickListener {

    public final Activity_WorkoutFilter filter;

    public final int kind;

    public WorkoutFilterClickListener(Activity_WorkoutFilter filter, int kind) {
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                final Activity_WorkoutFilter activity_WorkoutFilter = this.filter;
                // pendingImport is static, so clearing it affects every instance of the screen.
                Activity_WorkoutFilter.pendingImport = null;
                this.filter.filterViewModel.filter = "";
                // The task holds the activity through a WeakReference, so the running task does
                // not keep it reachable.
                new FilterTask(new WeakReference(activity_WorkoutFilter), "").execute(new String[0]);
                break;
            default:
                new IntervalsWorkoutImportTask(this.filter, this.filter.preferences.getUser().getIntervalsId()).execute(new String[0]);
                break;
        }
    }
}
