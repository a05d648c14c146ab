package es.zalreto.xproject.database;

import unnamed.BatchWriter;

/**
 * The Firestore session of the signed-in user: DatabaseHandler starts its listeners once per
 * session (initialized) and FirestoreHandler$ActivitiesWorker attaches the activities listener.
 */
public class FirestoreHandler extends BatchWriter {

    private static FirestoreHandler instance;

    public FirestoreHandler() {
        super(2);
    }

    public static FirestoreHandler getInstance() {
        if (instance == null)
            instance = new FirestoreHandler();
        return instance;
    }

    public boolean isActivitiesLoaded() {
        return activitiesListener != null;
    }
}
