/*
 * Firestore access for premium and supporter data, kept as a lazily created singleton.
 * applyGarminSync gates file sync using the stored last file time and a one-minute throttle held
 * in the static nextSyncTime. handleGarminFlag uses that answer to start either the sync task or
 * the batch launch, then marks any matching pending file in the cache and queries it. The beer
 * methods read and delete documents under supporters/{uid}/beers and the top-level beers
 * collection, and createAdminListener keeps one snapshot listener on the premium collection.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.model.GarminFile;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PaymentsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import java.util.Calendar;

public final class PremiumDao extends BatchWriter {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static PremiumDao instance;

    /** The listener of the signed-in user's premium document (FirestorePremiumDAO$PremiumWorker). */
    public com.google.firebase.firestore.ListenerRegistration premiumListener;

    /**
     * Returns true only when a stored last file time exists, the given time is newer and the
     * throttle has expired. A true result moves nextSyncTime one minute past now and cancels any
     * pending job with id 1. Example: stored 1000, given 2000 and nextSyncTime 0 give true; a
     * second call within the minute logs short timelaunch skip and gives false.
     */
    public static boolean applyGarminSync(long garminFileTime) {
        ActivityBoxHelper.logDebug("FirestorePremiumDAO", "garminSyncApply " + garminFileTime);
        DefaultHelper.getInstance();
        long lastActivityMillis = DefaultHelper.getLastGarminFileTime();
        DefaultHelper.getInstance();
        ActivityBoxHelper.logDebug("FirestorePremiumDAO", "lastActivityEpoch " + DefaultHelper.getLastGarminFileTime());
        // A stored time of zero or less means there is no earlier file, so the method returns
        // false whatever the given time.
        if (lastActivityMillis > 0) {
            DefaultHelper.getInstance();
            if (garminFileTime > DefaultHelper.getLastGarminFileTime()) {
                Calendar calendar = Calendar.getInstance();
                if (nextSyncTime < calendar.getTimeInMillis()) {
                    calendar.add(Calendar.MINUTE, 1);
                    nextSyncTime = calendar.getTimeInMillis();
                    ActivityBoxHelper.logDebug("FirestorePremiumDAO", "garminSyncApply true");
                    StravaHelper.getSharedInstance();
                    ActivityBoxHelper.logInfo("StravaHelper", "cancelSync 1");
                    // The string is the system service name for JobScheduler. Every pending job is
                    // checked and only id 1 is cancelled.
                    JobScheduler jobScheduler = (JobScheduler) PreferencesHelper.getInstance().getContext()
                            .getSystemService("jobscheduler");
                    for (JobInfo info : jobScheduler.getAllPendingJobs()) {
                        if (info.getId() == 1) {
                            ActivityBoxHelper.logDebug("StravaHelper", "cancel previous job ");
                            jobScheduler.cancel(info.getId());
                            ActivityBoxHelper.logInfo("StravaHelper", "Cancelled Job with ID:" + info.getId());
                        }
                    }
                    return true;
                }
                ActivityBoxHelper.logDebug("FirestorePremiumDAO", "short timelaunch skip");
            }
        }
        ActivityBoxHelper.logDebug("FirestorePremiumDAO", "garminSyncApply false");
        return false;
    }

    public static PremiumDao getInstance() {
        if (instance == null) {
            instance = new PremiumDao(2);
        }
        return instance;
    }

    /**
     * Exceptions anywhere in the flow are reported and not rethrown, so a failure in the sync
     * branch also skips the cache update below.
     */
    public static void handleGarminFlag(Premium premium) {
        try {
            ActivityBoxHelper.logDebug("FirestorePremiumDAO", "garminQueryFlag " + DateUtils.formatTimestamp(premium.getGarminFileReceived()));
            // True starts the task with both sync flags set. False, which includes throttled or
            // older times, launches the batch via StravaHelper instead.
            if (applyGarminSync(premium.getGarminFileReceived())){
                String storagePath = StorageHelper.USERS_VAULT_DIR;
                ActivityBoxHelper.logDebug("StorageHelper", "garminSync storage");
                GarminSyncTask syncTask = new GarminSyncTask();
                syncTask.garminSync = true;
                syncTask.storageSync = true;
                syncTask.execute(new String[0]);
            } else {
                ActivityBoxHelper.logDebug("FirestorePremiumDAO", "launch strava sync ");
                StravaHelper.getSharedInstance();
                Context context = PreferencesHelper.getInstance().getContext();
                StravaHelper.launchBatch(context);
            }
            // The pending file is looked up by the same received time used for the sync decision;
            // no match ends the method.
            GarminFile garminFile = ObjectCallbacks.getInstance().findPendingByStartTime(premium.getGarminFileReceived());
            if (garminFile != null) {
                ActivityBoxHelper.logDebug("FirestorePremiumDAO", "queryFile "+ garminFile.getActivityId() + "/"+garminFile.getActivityName());
                CacheConfig cacheConfig = new CacheConfig(FileHandler.getInstance().getXmlDirPath());
                ObjectCallbacks fileCache = ObjectCallbacks.getInstance();
                // The key is the activity id as a decimal string, so 42 becomes "42".
                String activityKey = "" + garminFile.getActivityId();
                ActivityBoxHelper.logDebug("QueryGarminFileCache", "putProcessing " + activityKey);
                ConcurrentHashMap cache = (ConcurrentHashMap) fileCache.target;
                GarminFileHolder fileState = (GarminFileHolder) cache.get(activityKey);
                // Only an entry already in the map is relabelled P and written back. A missing key
                // adds nothing, but the query still runs.
                if (fileState != null) {
                    Calendar.getInstance().getTimeInMillis();
                    fileState.label = "P";
                    cache.put(activityKey, fileState);
                }
                cacheConfig.query(garminFile.getActivityId());
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public ListenerRegistration beerRegistration;

    public ListenerRegistration adminListener;

    public ListenerRegistration syncRegistration;

    /**
     * Static throttle shared by every caller. It starts at 0, so the first eligible call always
     * passes.
     */
    public static long nextSyncTime;

    public PremiumDao(int i) {
        super(i);
    }

    /**
     * Reads the user's beers newest first by timestamp. The callback receives the completed task,
     * and only exceptions thrown while building the query are reported here.
     */
    public void getBeersByUser(String uid, BeerQueryCallback queryCallback) {
        try {
            ActivityBoxHelper.logDebug("FirestorePremiumDAO", "getBeersByUser");
            Task task = ((FirebaseFirestore) this.firestore).collection("supporters").document(uid).collection("beers").orderBy("timestamp", Query.Direction.DESCENDING).get();
            task.addOnCompleteListener(queryCallback);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Starts two independent reads on the main-thread executor, one for the supporter's copy and
     * one for the top-level copy, and leaves what to do with each result to its handler.
     */
    public void insertOrUpdateBeer(final Beer beer) {
        final FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
        try {
            ActivityBoxHelper.logDebug("FirestorePremiumDAO", "insertOrUpdate");
            final String uid = AuthHelper.getCurrentUserUid();
            // supporter/[uid]/beers {[uuid] SuppporterBeer }
            DocumentReference supporterBeer = firestore.collection("supporters").document(uid)
                    .collection("beers")
                    .document(beer.getUuid());
            Task task = supporterBeer.get();
            Executor mainThread = TaskExecutors.MAIN_THREAD;
            task.addOnCompleteListener(
                    mainThread,
                    new TaskCompletionListener(
                            4,
                            beer,
                            supporterBeer
                    )
            );
            // beers [[uuid] Beer
            final Beer beerCopy = beer.clone();
            // The response is blanked on the clone, which goes to the top-level document's handler
            // along with the original beer.
            beerCopy.setResponse("");
            DocumentReference beerDocRef = firestore.collection("beers").document(beerCopy.getUuid());
            beerDocRef.get().addOnCompleteListener(
                    mainThread,
                    new TaskCompleteHandler(
                            beerCopy,
                            beer,
                            beerDocRef,
                            3
                    )
            );
        } catch (Exception e) {
            // Errors here are logged rather than reported, unlike the other methods.
            ErrorLogger.logError(e, e, "insertOrUpdate ", "FirestorePremiumDAO");
        }
    }

    /**
     * Reads the supporter's beer for the handler, which also gets the uuid and refundIndex, and
     * deletes the top-level beer without waiting for the read.
     */
    public void terminateBeer(final int refundIndex, String beerUuid){
        final FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
        try {
            ActivityBoxHelper.logDebug("FirestorePremiumDAO", "terminateBeer");
            final String uid = AuthHelper.getCurrentUserUid();
            // supporter/[uid]/beers {[uuid] SuppporterBeer }
            DocumentReference supporterBeer = firestore.collection("supporters").document(uid)
                    .collection("beers")
                    .document(beerUuid);
            supporterBeer.get().addOnCompleteListener(
                    TaskExecutors.MAIN_THREAD,
                    new CompletionHandler(
                            beerUuid,
                            refundIndex,
                            supporterBeer
                    )
            );
            // beers [[uuid] Beer
            firestore.collection("beers")
                    .document(beerUuid)
                    .delete();
            // The local transaction is cancelled only when the uuid equals the pending order id
            // kept by PaymentsHelper.
            if (beerUuid.equals(PaymentsHelper.getInstance().getLocalPendingOrderId())) {
                PaymentsHelper.getInstance().cancelBeerTransaction();
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Listens in ascending order for premium documents whose timestamp is strictly after the last
     * refresh stored under premium. A stored value of 0 matches every document with a positive
     * timestamp.
     */
    public void createAdminListener() {
        long timestamp = FavoritesHelper.getInstance().getLastRefresh("premium");
        ActivityBoxHelper.logDebug(
                "FirestorePremiumDAO",
                "createAdminListener timestamp > " + timestamp + ": " + DateUtils.formatDate("yyyy/MM/dd HH:mm:ss", timestamp)
        );
        Query query = ((FirebaseFirestore) this.firestore).collection("premium").whereGreaterThan(
                "timestamp",
                timestamp
        ).orderBy(
                FieldPath.of("timestamp"), Query.Direction.ASCENDING
        );
        // The previous registration is handed to removeListener before the field is overwritten,
        // so a repeated call does not leave the old listener attached.
        BatchWriter.removeListener(this.adminListener);
        this.adminListener = query.addSnapshotListener(new FirestoreListener(1));
    }

}
