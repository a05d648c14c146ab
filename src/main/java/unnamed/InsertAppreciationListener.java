package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import es.zalreto.xproject.model.Appreciation;

/**
 * Read of the writer's appreciation document of a plan, before it is written: the appreciation
 * is stored there, replacing an earlier one of the same writer.
 */
public final class InsertAppreciationListener implements OnCompleteListener {
    public final BatchWriter dao;
    public final Appreciation appreciation;
    public final String planKey;
    public final DocumentReference reference;

    public InsertAppreciationListener(BatchWriter dao, Appreciation appreciation, String planKey, DocumentReference reference) {
        this.dao = dao;
        this.appreciation = appreciation;
        this.planKey = planKey;
        this.reference = reference;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            ActivityBoxHelper.logError("AppreciationDAO", "insertAppreciation of " + planKey + ": " + task.getException());
            return;
        }
        reference.set(appreciation);
    }
}
