package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import es.zalreto.xproject.database.FirestoreHandler;
import es.zalreto.xproject.objectbox.model.MultiplayerSessionBox;

/**
 * Base of the app's Firestore DAOs: they are built with kind 2 and share the Firestore instance.
 * The shared instance (getInstance, the FirestoreHandler) also keeps the state of the Firestore
 * session: whether the listeners were started and the registration of the activities listener.
 */
public class BatchWriter {

    public final int kind;
    public FirebaseFirestore firestore;
    /** Set once the Firestore listeners of the signed-in user were started. */
    public boolean initialized;
    /** The listener of the user's recent activities (FirestoreHandler.ActivitiesWorker). */
    public ListenerRegistration activitiesListener;

    public BatchWriter(int kind) {
        this.kind = kind;
        if (kind == 2)
            this.firestore = FirebaseFirestore.getInstance();
    }

    public static BatchWriter getInstance() {
        return FirestoreHandler.getInstance();
    }

    /**
     * Removes a listener; null is ignored.
     */
    public static void removeListener(ListenerRegistration registration) {
        if (registration != null)
            registration.remove();
    }

    public void removeActivitiesListener() {
        BatchWriter handler = getInstance();
        removeListener(handler.activitiesListener);
        handler.activitiesListener = null;
    }

    /**
     * Stops the session's listeners (the app is closing); they start again with the next session.
     */
    public void shutdown() {
        removeActivitiesListener();
        initialized = false;
    }

    /**
     * Forgets the session of the user who signs out; its premium, smart target, record files and
     * Intervals.icu listeners end too, so that the next user's start attaches its own, and it leaves
     * its multiplayer (Mister) session, also the one stored from an earlier run of the app.
     */
    public void reset() {
        shutdown();
        PremiumDao premiumDao = PremiumDao.getInstance();
        removeListener(premiumDao.premiumListener);
        premiumDao.premiumListener = null;
        removeListener(premiumDao.syncRegistration);
        SessionSyncHelper records = SessionSyncHelper.getInstance();
        removeListener(records.ftpHistory);
        removeListener(records.powerProfile);
        removeListener(records.weekHistory);
        if (FirestoreDao.intervalsInstance != null)
            removeListener(FirestoreDao.intervalsInstance.registration);
        if (MultiplayerCtrl.misterVinInstance != null) {
            MultiplayerCtrl.misterVinInstance.disconnect();
            MultiplayerCtrl.misterVinInstance.releaseLocalSession();
        } else {
            MultiplayerSessionBox stored = MultiplayerSessionBoxHelper.findSession(WorkoutCategory.MISTER.code);
            if (stored != null)
                MultiplayerSessionBoxHelper.removeSession(stored.sessionId);
        }
    }
}
