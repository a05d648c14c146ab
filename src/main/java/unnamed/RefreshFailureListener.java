package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import java.util.Collections;

/**
 * The change time could not be updated on the user's preferences document, or on the thresholds
 * document for kind 1 (it does not exist yet): it is written with merge, creating the document.
 */
public final class RefreshFailureListener implements OnFailureListener {
    public final long timestamp;
    public final DocumentReference preferences;
    public final int kind;

    public RefreshFailureListener(long timestamp, DocumentReference preferences, int kind) {
        this.timestamp = timestamp;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // kind 1: the thresholds document's "timestamp" (AuthSuccessListener); otherwise the
        // preferences document's "iEventsChanges".
        String field = kind == 1 ? "timestamp" : "iEventsChanges";
        ActivityBoxHelper.logWarning(kind == 1 ? "FirestoreFavoritesDAO" : "FirestoreIntervalsDAO", field + " not updated, creating it: " + e);
        preferences.set(Collections.singletonMap(field, timestamp), SetOptions.merge())
                .addOnFailureListener(new FailureLogger(11));
    }
}
