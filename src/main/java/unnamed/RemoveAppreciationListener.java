package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Read of an appreciation document before it is removed (kind 0: a plan's appreciation): when
 * the document exists it is deleted.
 */
public final class RemoveAppreciationListener implements OnSuccessListener {
    public final BatchWriter dao;
    public final String planKey;
    public final DocumentReference reference;
    public final int kind;

    public RemoveAppreciationListener(BatchWriter dao, String planKey, DocumentReference reference, int kind) {
        this.dao = dao;
        this.planKey = planKey;
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object obj) {
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        if (snapshot != null && snapshot.exists()) {
            ActivityBoxHelper.logDebug("AppreciationDAO", "removing appreciation of " + planKey);
            reference.delete();
        }
    }
}
