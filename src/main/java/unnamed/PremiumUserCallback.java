package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * After the premium record is written (DialogClickListener2 kind 10), the user's location
 * document is loaded (LocationRepository.loadByUuid): when it exists it takes the beer (supporter)
 * and racer flags, and the pending notification, if any, goes to the user.
 */
public final class PremiumUserCallback implements OnCompleteListener {
    public final boolean beerActive;
    public final boolean racerActive;
    public final PendingAction notification;

    public PremiumUserCallback(boolean beerActive, boolean racerActive, PendingAction notification) {
        this.beerActive = beerActive;
        this.racerActive = racerActive;
        this.notification = notification;
    }

    @Override
    public void onComplete(Task task) {
        try {
            if (task.isSuccessful()) {
                DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
                if (snapshot != null && snapshot.exists()) {
                    snapshot.getReference().update("supporter", beerActive, "racer", racerActive);
                }
            }
            if (notification != null) {
                DatabaseHandler.getInstance().addVinMessage(notification.uuid, notification.title, notification.message);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e, "ERROR: ", "FirestorePremiumDAO");
        }
    }
}
