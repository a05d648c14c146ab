package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Read of a user's document before their favourites are fetched (kind 2: the favourite workouts):
 * for an existing user, the "workouts" list of users/{uid}/files/workouts replaces the favourite
 * workouts kept on this device.
 */
public final class FirestoreCompleteListener implements OnSuccessListener {
    public final FavoritesDao dao;
    public final DocumentReference reference;
    public final int kind;

    public FirestoreCompleteListener(FavoritesDao dao, DocumentReference reference, int kind) {
        this.dao = dao;
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object obj) {
        DocumentSnapshot user = (DocumentSnapshot) obj;
        if (user == null || !user.exists()) {
            return;
        }
        reference.collection("files").document("workouts").get().addOnSuccessListener(result -> {
            DocumentSnapshot favorites = (DocumentSnapshot) result;
            if (favorites != null && favorites.exists() && favorites.get("workouts") instanceof List) {
                FavoritesHelper.getInstance().setWorkouts(new ArrayList<>((List<String>) favorites.get("workouts")));
                FavoritesHelper.getInstance().setWorkoutFavoritesLastRefresh();
                ActivityBoxHelper.log("FirestoreFavoritesDAO", "workout favorites updated");
            }
        });
    }
}
