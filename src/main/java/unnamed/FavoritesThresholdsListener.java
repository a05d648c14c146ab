/*
 * A thresholds snapshot is checked against the locally stored refresh mark. Only a newer remote
 * timestamp starts a reload: first the "power" collection, then, inside its success, the "hr"
 * collection. The refresh mark is set last, so it moves only after both reads have succeeded.
 */
package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.model.ThresholdBean;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.ArrayList;

/**
 * Watches the user's thresholds document (users/{uid}/files/thresholds): when it was saved after
 * the thresholds held here (its "timestamp" is newer), the power and heart-rate zones of its
 * "power" and "hr" collections replace the local ones.
 */
public final class FavoritesThresholdsListener implements EventListener<DocumentSnapshot> {
    public final FavoritesDao dao;
    public final DocumentReference reference;

    public FavoritesThresholdsListener(FavoritesDao dao, DocumentReference reference) {
        this.dao = dao;
        this.reference = reference;
    }

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (error != null) {
            ErrorReporter2.getInstance().recordException(error);
            return;
        }
        if (snapshot == null || !snapshot.exists()) {
            return;
        }
        Long remote = snapshot.getLong("timestamp");
        Long local = FavoritesHelper.getInstance().getThresholdsLastRefresh();
        // A missing remote timestamp is ignored. With no local mark any timestamp is accepted, and
        // an equal timestamp counts as already held.
        if (remote == null || (local != null && remote <= local)) {
            return;
        }
        ActivityBoxHelper.log("FirestoreFavoritesDAO", "thresholds changed remotely");
        // Neither read has a failure listener; a failed read leaves the mark unchanged, so a later
        // snapshot can start the reload again.
        reference.collection("power").get().addOnSuccessListener(result -> {
            ArrayList<ThresholdBean> power = new ArrayList<>(((QuerySnapshot) result).toObjects(ThresholdBean.class));
            // An empty collection keeps the local zones as they were.
            if (!power.isEmpty()) {
                FavoritesHelper.getInstance().setPowerThresholds(power);
            }
            reference.collection("hr").get().addOnSuccessListener(hrResult -> {
                ArrayList<ThresholdBean> hr = new ArrayList<>(((QuerySnapshot) hrResult).toObjects(ThresholdBean.class));
                if (!hr.isEmpty()) {
                    FavoritesHelper.getInstance().setHrThresholds(hr);
                }
                // Set even when both collections were empty, so the same timestamp will not
                // trigger another reload.
                FavoritesHelper.getInstance().setThresholdsLastRefresh();
            });
        });
    }
}
