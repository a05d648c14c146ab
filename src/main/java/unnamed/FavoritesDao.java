package unnamed;

import com.google.firebase.firestore.ListenerRegistration;

/**
 * Firestore access of the user's favourites (users/{uid}/files/thresholds and .../workouts).
 * The thresholds listener is kept here so that a new one replaces it.
 */
public class FavoritesDao extends BatchWriter {

    private static FavoritesDao instance;

    public ListenerRegistration thresholdsListener;

    public FavoritesDao(int kind) {
        super(kind);
    }

    public static FavoritesDao getInstance() {
        if (instance == null)
            instance = new FavoritesDao(2);
        return instance;
    }

    public void removeThresholdsListener() {
        removeListener(thresholdsListener);
        thresholdsListener = null;
    }
}
