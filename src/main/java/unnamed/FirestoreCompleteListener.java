package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Reads of the current user's document (users/{uid}), by kind:
 * 2 the favourite workouts are fetched (users/{uid}/files/workouts) into the local list;
 * 3, 4 and 5 a local change of the Lambert values, the perceived efforts or the YouTube playlist was
 * written to Firestore: the user document gets that data's change time ("lambertChanges",
 * "perceivedEffortChanges", "youtubePlaylistChanges"), which other devices compare with their own
 * last refresh, and this device's refresh takes the same time, as it already holds the change.
 */
public final class FirestoreCompleteListener implements OnSuccessListener {
    public final int kind;
    public final Object owner;
    public final DocumentReference userRef;

    public FirestoreCompleteListener(Object owner, DocumentReference userRef, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.userRef = userRef;
    }

    public FirestoreCompleteListener(DocumentReference userRef, int kind) {
        this(null, userRef, kind);
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot user = (DocumentSnapshot) result;
        switch (kind) {
            case 2:
                userRef.collection("files").document("workouts").get().addOnSuccessListener(document -> {
                    List workouts = document == null ? null : (List) document.get("workouts");
                    FavoritesHelper.getInstance().setWorkouts(workouts == null ? new ArrayList<>() : new ArrayList<>(workouts));
                    FavoritesHelper.getInstance().setWorkoutFavoritesLastRefresh();
                    ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "workout favorites retrieved");
                });
                return;
            case 3:
                stampChanges(user, "lambertChanges", new SuccessHandler(16));
                FavoritesHelper.getInstance().setLastRefresh("lambert");
                return;
            case 4:
                stampChanges(user, "perceivedEffortChanges", new SuccessHandler(18));
                FavoritesHelper.getInstance().setPerceivedEffortLastRefresh();
                return;
            default:
                stampChanges(user, "youtubePlaylistChanges", null);
                FavoritesHelper.getInstance().setLastRefresh("youtube_playlist");
        }
    }

    private void stampChanges(DocumentSnapshot user, String field, OnSuccessListener done) {
        long now = Calendar.getInstance().getTimeInMillis();
        com.google.android.gms.tasks.Task task = user != null && user.exists()
                ? userRef.update(field, now)
                : userRef.set(Collections.singletonMap(field, now), SetOptions.merge());
        if (done != null) {
            task.addOnSuccessListener(done);
        }
        task.addOnFailureListener(new FailureLogger(24));
    }
}
