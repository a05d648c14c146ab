/*
 * Refreshes the real-time listener on the current user's thresholds document in Firestore as a
 * background work task. It first calls removeThresholdsListener and then attaches a snapshot
 * listener to users/{uid}/files/thresholds. The registration is kept in the DAO's
 * thresholdsListener field, and the listener receives both the DAO and the document reference. Any
 * exception is recorded instead of being thrown.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import com.google.firebase.firestore.DocumentReference;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.components.VinSimpleWorker;

import unnamed.ErrorReporter2;
import unnamed.FavoritesDao;
import unnamed.FavoritesThresholdsListener;
import unnamed.AuthHelper;
import unnamed.ActivityBoxHelper;

public class FirestoreFavoritesDAO$ThresholdsWorker extends VinSimpleWorker {

    public FirestoreFavoritesDAO$ThresholdsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {

        FavoritesDao favoritesDao = FavoritesDao.getInstance();
        // The uid is read outside the try block and is used as the document id below.
        String uid = AuthHelper.getCurrentUserUid();
        try {
            ActivityBoxHelper.log("FirestoreFavoritesDAO", "retrieveThresholds");
            // This call comes before the new listener is attached in the same run.
            favoritesDao.removeThresholdsListener();
            DocumentReference thresholdsRef = ((FirebaseFirestore) favoritesDao.firestore).collection("users").document(uid)
                    .collection("files").document("thresholds");
            // The registration returned by addSnapshotListener replaces the previous value of
            // thresholdsListener.
            favoritesDao.thresholdsListener =
                    thresholdsRef.addSnapshotListener(new FavoritesThresholdsListener(favoritesDao, thresholdsRef));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }

    }
}
