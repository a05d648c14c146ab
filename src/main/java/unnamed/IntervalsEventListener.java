package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Watches the signed-in user's document while Intervals.icu is signed in (DatabaseHandler): on
 * each change the user's "intervals_events" are read again, and SuccessHandler 15 replaces the
 * local IntervalsEventBox rows with them.
 */
public final class IntervalsEventListener implements EventListener<DocumentSnapshot> {
    public final FirestoreDao dao;
    public final DocumentReference userDocument;

    public IntervalsEventListener(FirestoreDao dao, DocumentReference userDocument) {
        this.dao = dao;
        this.userDocument = userDocument;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (error != null) {
            ErrorLogger.logError(error, "error listening intervals events ", "FirestoreIntervalsDAO");
            return;
        }
        if (snapshot == null || !snapshot.exists()) {
            return;
        }
        ActivityBoxHelper.logDebug("FirestoreIntervalsDAO", "retrieveIntervalsEvents");
        userDocument.collection("intervals_events").get()
                .addOnSuccessListener(new SuccessHandler(15))
                .addOnFailureListener(new FailureLogger(11));
    }
}
