/*
 * Reads the current user's document in Firestore once, as a background work task, and passes the
 * result to a FirestoreCompleteListener together with the DAO and the document reference. Only a
 * success listener is attached to this read. A failure to start the read is recorded instead of
 * being thrown.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import com.google.firebase.firestore.DocumentReference;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.components.VinSimpleWorker;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.ErrorReporter2;
import unnamed.FavoritesDao;
import unnamed.FirestoreCompleteListener;

public class FirestoreFavoritesDAO$WorkoutsFavoritesWorker extends VinSimpleWorker {

    public FirestoreFavoritesDAO$WorkoutsFavoritesWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {
        FavoritesDao favoritesDao = FavoritesDao.getInstance();
        String uid = AuthHelper.getCurrentUserUid();
        ActivityBoxHelper.log("FirestoreFavoritesDAO", "retrieveWorkoutFavorites");
        try {
            DocumentReference userRef = ((FirebaseFirestore) favoritesDao.firestore).collection("users").document(uid);
            // This is a one-time get rather than a snapshot listener, so no registration is kept
            // and each run issues a fresh read that the success handler processes.
            userRef.get().addOnSuccessListener(new FirestoreCompleteListener(favoritesDao, userRef, 2));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }
}
