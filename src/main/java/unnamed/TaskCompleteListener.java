package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The user's premium document was read after a beer purchase (kind 6, TaskRunnable): the new
 * beer expiry, already saved locally, is written to it; a missing document is created for the
 * signed-in user.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final DocumentReference document;
    public final int kind;

    public TaskCompleteListener(DocumentReference document, int kind) {
        this.document = document;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            ErrorReporter2.getInstance().recordException(task.getException());
            return;
        }
        DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
        Premium premium = snapshot != null && snapshot.exists() ? snapshot.toObject(Premium.class) : null;
        if (premium == null) {
            premium = new Premium();
            premium.setUuid(AuthHelper.getCurrentUserUid());
        }
        premium.setExpirationBeerDate(PreferencesHelper.getInstance().getExpirationBeerDate());
        premium.setTimestamp(System.currentTimeMillis());
        document.set(premium);
    }
}
