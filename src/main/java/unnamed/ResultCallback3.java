package unnamed;

import es.zalreto.xproject.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.GarminFile;
import es.zalreto.xproject.model.Shared;
import es.zalreto.xproject.model.SharedWorkout;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One listener type serves four callbacks; `kind` picks the branch and decides what the shared
 * fields hold: 0 pages a Firestore query, 1 unzips a plan, 2 publishes a shared workout, anything
 * else checks a stored file.
 */
public final class ResultCallback3 implements OnSuccessListener {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object subject;
    public final Object extra;
    public final boolean flag;

    /**
     * Kind 2 holds the activity only through a weak reference, so a pending upload does not keep a
     * closed screen alive.
     */
    public ResultCallback3(StorageHelper storageHelper, WeakReference weakReference, Workout workout, RewardAdListener rewardAdListener, boolean z) {
        this.kind = 2;
        this.owner = storageHelper;
        this.target = weakReference;
        this.subject = workout;
        this.extra = rewardAdListener;
        this.flag = z;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.target;
                Query query = (CollectionReference) this.subject;
                OnSuccessListener onSuccessListener = (OnSuccessListener) this.extra;
                QuerySnapshot snapshot = (QuerySnapshot) result;
                FirestoreDao client = (FirestoreDao) this.owner;
                client.getClass();
                try {
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "garmin documentSnapshots size " + snapshot.size());
                    Iterator it = snapshot.iterator();
                    while (it.hasNext()) {
                        GarminFile garminFile = (GarminFile) ((QueryDocumentSnapshot) it.next()).toObject(GarminFile.class);
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", garminFile.getActivityId() + " => " + garminFile.getActivityName());
                        // Files that are not ready are logged but not collected.
                        if (garminFile.isReady()) {
                            arrayList.add(garminFile);
                        }
                    }
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "garmin Files size " + snapshot.size());
                    // A page of 30 or fewer ends the paging, and so does a set flag. The follow-up
                    // query asks for 31, so 31 results means more may exist.
                    if (this.flag || snapshot.size() <= 30L) {
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "finish ");
                        onSuccessListener.onSuccess(arrayList);
                        return;
                    }
                    // A full page came back: fetch the next page after the last document
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "garmin new query ");
                    // startAfter skips this cursor document, so it is not added to the list a
                    // second time.
                    DocumentSnapshot lastDocument = (DocumentSnapshot) snapshot.getDocuments().get(snapshot.size() - 1);
                    // The new callback gets the same list so results build up across pages. Its
                    // flag is false, so only a short page stops the paging.
                    query.whereEqualTo("uuid", AuthHelper.getCurrentUserUid()).orderBy("startTimeInSeconds", Query.Direction.ASCENDING).whereGreaterThanOrEqualTo("startTimeInSeconds", FavoritesHelper.getInstance().getGarminLastRefresh()).startAfter(lastDocument).limit(31L).get().addOnSuccessListener(new ResultCallback3(client, arrayList, false, query, onSuccessListener, 0));
                    return;
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    onSuccessListener.onSuccess(arrayList);
                    return;
                }
            case 1:
                try {
                    File file = (File) this.owner;
                    ToolbarBehavior.extractZip(file.getAbsolutePath(), ((File) this.target).getAbsolutePath() + File.separator);
                    // The archive is deleted before the XML is parsed, so a parse failure leaves
                    // no zip to extract again.
                    file.delete();
                    ActivityBoxHelper.logDebug("StorageHelper", "delete " + file.getAbsolutePath());
                    // The archive must contain `<subject>.xml`, placed directly in the target
                    // directory.
                    File file2 = new File(((File) this.target) + File.separator + ((String) this.subject) + ".xml");
                    WorkoutChart plan = new WorkoutChart(file2.getName());
                    plan.loadFromFile(file2);
                    // The plan is already in memory, so the extracted XML can be copied under
                    // plan.fileName and then removed.
                    if (this.flag) {
                        ActivityBoxHelper.logDebug("StorageHelper", "autocopy " + file2.getName());
                        FileHandler.copyFile(file2, new File(FileHandler.getInstance().getUserVinDirPath() + plan.fileName));
                        file2.delete();
                    }
                    ((WorkoutLoadCallback) this.extra).onLoaded(plan.workout);
                    return;
                } catch (Exception e3) {
                    ActivityBoxHelper.logError("StorageHelper", "unable to unzip " + ((File) this.owner).getName() + ": " + e3);
                    ((WorkoutLoadCallback) this.extra).onLoaded(null);
                    return;
                }
            case 2:
                UploadTask.TaskSnapshot uploadResult = (UploadTask.TaskSnapshot) result;
                StorageHelper storageHelper = (StorageHelper) this.owner;
                storageHelper.getClass();
                WeakReference weakReference = (WeakReference) this.target;
                // If the activity is gone or finishing, nothing is saved or shown.
                if (weakReference.get() == null || ((BaseActivity) weakReference.get()).isFinishing()) {
                    return;
                }
                Workout workout = (Workout) this.subject;
                ActivityBoxHelper.logDebug("StorageHelper", "share workout " + workout.getName() + " successfull");
                Shared shared = new SharedWorkout(workout);
                shared.setCreatorUuid(storageHelper.userUuid);
                BatchWriter communityDao = FirestoreDao.getGarminInstance();
                communityDao.getClass();
                try {
                    ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "saveShared");
                    ((FirebaseFirestore) communityDao.firestore).collection("comunidad_vin").document("shared").collection("workouts").document(shared.getUuid()).set(shared);
                } catch (Exception e4) {
                    ErrorLogger.log(e4, e4, "ERROR: ", "FirestoreCommunityDAO");
                    // When saving fails and the flag is set, the workout is unlocked and imported
                    // locally, so the user still keeps it.
                    if (this.flag) {
                        workout.locked = false;
                        WorkoutUtils.tagWorkout(workout);
                        new ImportWorkoutHandler(workout).saveWorkout((BaseActivity) weakReference.get());
                    }
                    if (!((BaseActivity) weakReference.get()).isFinishing()) {
                        DialogHelper.showMessage((BaseActivity) weakReference.get(), String.format(((BaseActivity) weakReference.get()).getString(R.string.cannot_add_competition_shared), workout.getFileName()));
                    }
                    return;
                }
                RewardAdListener listener = (RewardAdListener) this.extra;
                // The listener is optional. With null, no confirmation is shown.
                if (listener != null) {
                    DialogHelper.showMessage((BaseActivity) weakReference.get(), ((BaseActivity) weakReference.get()).getString(R.string.competition_shared));
                    listener.onAdLoaded(workout);
                }
                return;
            default:
                StorageMetadata metadata = (StorageMetadata) result;
                StorageHelper storageHelper2 = (StorageHelper) this.owner;
                storageHelper2.getClass();
                File file3 = (File) this.target;
                // Download when the local copy is missing or older than the remote one
                boolean needsDownload = !file3.exists() || metadata.getUpdatedTimeMillis() > file3.lastModified();
                // For the gpx vault, an up-to-date .gpx is fetched again when its .xml sibling
                // (track.gpx to track.xml) is missing.
                if (!needsDownload && "gpx".equals(storageHelper2.vaultId)) {
                    File file4 = new File(file3.getAbsolutePath().replace(".gpx", ".xml"));
                    needsDownload = !file4.exists();
                    ActivityBoxHelper.logDebug("StorageHelper", "xmlFile " + file4.getAbsolutePath());
                }
                StorageReference reference = (StorageReference) this.subject;
                if (needsDownload) {
                    // With the flag set, the download goes to the archive in `extra` and is
                    // unzipped into file3. Otherwise it is written straight to file3.
                    if (this.flag) {
                        File file5 = (File) this.extra;
                        FileDownloadTask task = reference.getFile(file5);
                        StorageFailureHandler failureHandler = new StorageFailureHandler(storageHelper2, reference, 0);
                        task.addOnFailureListener(failureHandler);
                        PlanUnzipListener unzipListener = new PlanUnzipListener(storageHelper2, file5, file3, 1);
                        task.addOnSuccessListener(unzipListener);
                        return;
                    }
                    FileDownloadTask task2 = reference.getFile(file3);
                    TaskSuccessHandler successHandler = new TaskSuccessHandler(13, storageHelper2, file3);
                    task2.addOnSuccessListener(successHandler);
                    task2.addOnFailureListener(new StorageFailureHandler(storageHelper2, reference, 1));
                    return;
                }
                ActivityBoxHelper.logDebug("StorageHelper", "file " + file3.getName() + "  exists");
                // Nothing needs fetching, but the reference is still reported as finished so the
                // waiting side completes.
                storageHelper2.reportFinished(reference);
                return;
        }
    }

    public ResultCallback3(File file, File file2, String str, boolean z, WorkoutLoadCallback callback) {
        this.kind = 1;
        this.owner = file;
        this.target = file2;
        this.subject = str;
        this.flag = z;
        this.extra = callback;
    }

    /**
     * The kind is supplied by the caller. This constructor is used for kind 0 paging and for the
     * default file check.
     */
    public ResultCallback3(Object obj, Serializable serializable, boolean z, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.target = serializable;
        this.flag = z;
        this.subject = obj2;
        this.extra = obj3;
    }
}
