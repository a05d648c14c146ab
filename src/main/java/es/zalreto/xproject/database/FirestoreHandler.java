/*
 * Keeps one shared handler for the signed-in user's Firestore data and, through a background
 * worker, listens to that user's recent activities. The worker points a query at that user's
 * activities, limits it to the last 14 days with the newest first, and stores the listener's
 * registration on the shared BatchWriter so it can be removed later.
 */
package es.zalreto.xproject.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import es.zalreto.xproject.components.VinSimpleWorker;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.BatchWriter;
import unnamed.DateUtils;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FirestoreDao;
import unnamed.FirestoreSnapshotListener;

/**
 * The Firestore session of the signed-in user: DatabaseHandler starts its listeners once per
 * session (initialized) and its ActivitiesWorker attaches the activities listener.
 */
public class FirestoreHandler extends BatchWriter {

    private static FirestoreHandler instance;

    public FirestoreHandler() {
        super(2);
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static FirestoreHandler getInstance() {
        if (instance == null)
            instance = new FirestoreHandler();
        return instance;
    }

    /**
     * True while this handler holds a registration of the activities listener.
     */
    public boolean isActivitiesLoaded() {
        return activitiesListener != null;
    }

    public static class ActivitiesWorker extends VinSimpleWorker {

        public ActivitiesWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @Override
        public final void runTask() {

            BatchWriter batchWriter = BatchWriter.getInstance();
            FirestoreDao activitiesDao = FirestoreDao.getActivitiesInstance();
            String uid = AuthHelper.getCurrentUserUid();
            ListenerRegistration registration;
            try {
                ActivityBoxHelper.log("FirestoreActivitiesDAO", "listenActivities ");
                // When files are ready, the earlier listener is removed and the cached activities
                // cleared before a new listener is attached, so they are not fed twice.
                if (FileHandler.getInstance().isReady()) {
                    activitiesDao.removeActivitiesListener();
                    activitiesDao.resetActivities();
                }
                Query activities = ((FirebaseFirestore) activitiesDao.firestore).collection("users").document(uid)
                        .collection("activities");
                // Only the activities of the last two weeks are listened to
                Calendar calendar = Calendar.getInstance();
                // The filter below is strict: an activity created exactly at this millisecond is
                // left out.
                calendar.add(Calendar.DAY_OF_MONTH, -14);
                ActivityBoxHelper.log("FirestoreActivitiesDAO",
                        "retrieve snapshot from " + DateUtils.format("yyyy/MM/dd", calendar));
                // Firestore needs the first orderBy on the field of an inequality filter, and both
                // use timeCreated here.
                registration = activities.orderBy("timeCreated", Query.Direction.DESCENDING)
                        .whereGreaterThan("timeCreated", calendar.getTimeInMillis())
                        .addSnapshotListener(new FirestoreSnapshotListener(activities, 0));
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
                // A failure stores null below, replacing any earlier registration.
                registration = null;
            }
            batchWriter.activitiesListener = registration;
        }
    }
}
