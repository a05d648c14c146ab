package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.model.VinLocation;

/**
 * Handles a successfully read location document: maps it to a VinLocation, sets the role flags
 * and passes it on to the document reference.
 */
public final class LocationSuccessListener implements OnSuccessListener {

    public final boolean mister;
    public final boolean racer;
    public final boolean supporter;
    public final DocumentReference callback;

    /**
     * The flags are fixed at construction and applied to every location this listener receives.
     */
    public LocationSuccessListener(
            boolean mister, boolean racer, boolean supporter, DocumentReference callback) {
        this.mister = mister;
        this.racer = racer;
        this.supporter = supporter;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean mister = this.mister;
        boolean racer = this.racer;
        boolean supporter = this.supporter;
        DocumentReference callback = this.callback;
        // This method is invoked when the successful response occurs
        QueryDocumentSnapshot document = (QueryDocumentSnapshot) obj;
        // Errors from the conversion or the callback are only logged, never rethrown.
        try {
            VinLocation location = (VinLocation) document.toObject(VinLocation.class);
            // A document that converts to null is ignored and the callback is not called.
            if (location != null) {
                location.setMister(mister);
                location.setRacer(racer);
                location.setSupporter(supporter);
                callback.set(location);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e, "ERROR: ", "FirestoreCoachedDAO");
        }

    }

}
