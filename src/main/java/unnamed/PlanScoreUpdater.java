/*
 * Task completion listener that, when the task succeeds, stores the given score for the given plan
 * in the AppreciationsHelper singleton.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.preferences.AppreciationsHelper;

public final class PlanScoreUpdater implements OnCompleteListener {
    public final String planId;
    public final float score;

    public PlanScoreUpdater(String planId, float score) {
        this.planId=planId;
        this.score=score;
    }

    @Override
    public void onComplete(Task task) {
        // Nothing is stored unless the task succeeded.
        if (task.isSuccessful()) {
            AppreciationsHelper.getInstance().setPlanScore(planId, score);
        } else {
            task.getException();
        }
    }
}
