package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Puts the premium flags (mister, racer, beer as supporter) on a user's location document once it
 * is read (DialogClickListener2 kind 10); a missing document is left alone.
 */
public final class LocationFlagsListener implements OnSuccessListener {
    public final boolean misterActive;
    public final boolean racerActive;
    public final boolean beerActive;
    public final DocumentReference location;

    public LocationFlagsListener(boolean misterActive, boolean racerActive, boolean beerActive, DocumentReference location) {
        this.misterActive = misterActive;
        this.racerActive = racerActive;
        this.beerActive = beerActive;
        this.location = location;
    }

    @Override
    public void onSuccess(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        if (snapshot != null && snapshot.exists()) {
            ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "updatelocation flags");
            location.update("mister", misterActive, "racer", racerActive, "supporter", beerActive);
        }
    }
}
