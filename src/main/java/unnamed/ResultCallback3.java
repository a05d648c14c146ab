/*
 * Firebase success listener whose branch is chosen by kind, fixed in the constructor. Kind 0 pages
 * through a query of file documents, collects the ready ones and passes the whole list to a
 * listener. Kind 1 unzips a downloaded archive, loads the workout plan inside it and passes the
 * workout to a callback. Kind 2 reacts to a finished upload by writing a shared record to
 * Firestore and updating the activity. Any other kind compares storage metadata with a local file
 * and starts a download only when needed. The five data fields change meaning with the branch.
 */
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

public final class ResultCallback3 implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess: 0, 1 and 2 have their own cases, and any other value takes
     * the default metadata branch.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object subject;
    public final Object extra;
    public final boolean flag;

    /**
     * Builds the kind 2 upload listener. The activity is held weakly so a closed screen is skipped
     * rather than kept alive.
     */
    public ResultCallback3(StorageHelper storageHelper, WeakReference weakReference, Workout workout, RewardAdListener rewardAdListener, boolean importOnFailure) {
        this.kind = 2;
        this.owner = storageHelper;
        this.target = weakReference;
        this.subject = workout;
        this.extra = rewardAdListener;
        this.flag = importOnFailure;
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
                // getClass on owner fails fast with a NullPointerException if the owner is null.
                client.getClass();
                try {
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "garmin documentSnapshots size " + snapshot.size());
                    Iterator it = snapshot.iterator();
                    while (it.hasNext()) {
                        GarminFile garminFile = (GarminFile) ((QueryDocumentSnapshot) it.next()).toObject(GarminFile.class);
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", garminFile.getActivityId() + " => " + garminFile.getActivityName());
                        if (garminFile.isReady()) {
                            arrayList.add(garminFile);
                        }
                    }
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "garmin Files size " + snapshot.size());
                    // Each page is limited to 31, so a size over 30 means a full page and possibly
                    // more data. For example, 31 documents lead to another query, while 12
                    // documents finish. The size counts every document, including the ones that
                    // are not ready. Pages started from this branch pass false for the flag, so
                    // only the size decides when they stop.
                    if (this.flag || snapshot.size() <= 30L) {
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "finish ");
                        onSuccessListener.onSuccess(arrayList);
                        return;
                    }
                    // A full page came back: fetch the next page after the last document
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "garmin new query ");
                    DocumentSnapshot lastDocument = (DocumentSnapshot) snapshot.getDocuments().get(snapshot.size() - 1);
                    // The same list and listener are passed to the next page's callback, so
                    // results build up across pages until one page finishes.
                    query.whereEqualTo("uuid", AuthHelper.getCurrentUserUid()).orderBy("startTimeInSeconds", Query.Direction.ASCENDING).whereGreaterThanOrEqualTo("startTimeInSeconds", FavoritesHelper.getInstance().getGarminLastRefresh()).startAfter(lastDocument).limit(31L).get().addOnSuccessListener(new ResultCallback3(client, arrayList, false, query, onSuccessListener, 0));
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    onSuccessListener.onSuccess(arrayList);
                    return;
                }
            case 1:
                try {
                    File archive = (File) this.owner;
                    // A separator is appended so the archive contents land inside the target
                    // directory.
                    ToolbarBehavior.extractZip(archive.getAbsolutePath(), ((File) this.target).getAbsolutePath() + File.separator);
                    archive.delete();
                    ActivityBoxHelper.logDebug("StorageHelper", "delete " + archive.getAbsolutePath());
                    // The plan is expected at the target directory joined with the given name plus
                    // ".xml".
                    File xmlFile = new File(((File) this.target) + File.separator + ((String) this.subject) + ".xml");
                    WorkoutChart plan = new WorkoutChart(xmlFile.getName());
                    plan.loadFromFile(xmlFile);
                    // With autocopy set, the plan file is copied into the user directory under the
                    // plan's file name, and the extracted copy is deleted.
                    if (this.flag) {
                        ActivityBoxHelper.logDebug("StorageHelper", "autocopy " + xmlFile.getName());
                        FileHandler.copyFile(xmlFile, new File(FileHandler.getInstance().getUserVinDirPath() + plan.fileName));
                        xmlFile.delete();
                    }
                    ((WorkoutLoadCallback) this.extra).onLoaded(plan.workout);
                    return;
                } catch (Exception e) {
                    // On failure the callback still runs, with null, so the caller is always
                    // answered.
                    ActivityBoxHelper.logError("StorageHelper", "unable to unzip " + ((File) this.owner).getName() + ": " + e);
                    ((WorkoutLoadCallback) this.extra).onLoaded(null);
                    return;
                }
            case 2:
                UploadTask.TaskSnapshot uploadResult = (UploadTask.TaskSnapshot) result;
                StorageHelper storageHelper = (StorageHelper) this.owner;
                storageHelper.getClass();
                WeakReference weakReference = (WeakReference) this.target;
                // Nothing is done if the activity was collected or is finishing, because the
                // dialogs below need it.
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
                } catch (Exception e) {
                    ErrorLogger.log(e, e, "ERROR: ", "FirestoreCommunityDAO");
                    // With the flag set, the workout is unlocked, tagged and saved locally through
                    // the activity before the error message is shown.
                    if (this.flag) {
                        workout.locked = false;
                        WorkoutUtils.tagWorkout(workout);
                        new ImportWorkoutHandler(workout).saveWorkout((BaseActivity) weakReference.get());
                    }
                    // The activity is checked again before the dialog is shown.
                    if (!((BaseActivity) weakReference.get()).isFinishing()) {
                        DialogHelper.showMessage((BaseActivity) weakReference.get(), String.format(((BaseActivity) weakReference.get()).getString(R.string.cannot_add_competition_shared), workout.getFileName()));
                    }
                    return;
                }
                RewardAdListener listener = (RewardAdListener) this.extra;
                // With no listener, the success message is not shown either. With one, it is shown
                // before the listener gets the workout.
                if (listener != null) {
                    DialogHelper.showMessage((BaseActivity) weakReference.get(), ((BaseActivity) weakReference.get()).getString(R.string.competition_shared));
                    listener.onAdLoaded(workout);
                }
                return;
            default:
                StorageMetadata metadata = (StorageMetadata) result;
                StorageHelper helper = (StorageHelper) this.owner;
                helper.getClass();
                File localFile = (File) this.target;
                // Download when the local copy is missing or older than the remote one
                boolean needsDownload = !localFile.exists() || metadata.getUpdatedTimeMillis() > localFile.lastModified();
                // For the gpx vault, an up-to-date file is still fetched again when its companion
                // .xml file is missing.
                if (!needsDownload && "gpx".equals(helper.vaultId)) {
                    File xmlFile = new File(localFile.getAbsolutePath().replace(".gpx", ".xml"));
                    needsDownload = !xmlFile.exists();
                    ActivityBoxHelper.logDebug("StorageHelper", "xmlFile " + xmlFile.getAbsolutePath());
                }
                StorageReference reference = (StorageReference) this.subject;
                if (needsDownload) {
                    // With the flag set, the download goes to the archive in `extra` and is
                    // unzipped into localFile. Otherwise it is written straight to localFile.
                    if (this.flag) {
                        File archive = (File) this.extra;
                        FileDownloadTask task = reference.getFile(archive);
                        // Each download path passes a different mode number to its failure
                        // handler: 0 for the archive path, 1 for the direct path.
                        StorageFailureHandler failureHandler = new StorageFailureHandler(helper, reference, 0);
                        task.addOnFailureListener(failureHandler);
                        PlanUnzipListener unzipListener = new PlanUnzipListener(helper, archive, localFile, 1);
                        task.addOnSuccessListener(unzipListener);
                        return;
                    }
                    FileDownloadTask task = reference.getFile(localFile);
                    // The direct download uses a generic success handler with code 13, bound to
                    // the helper and the target file.
                    TaskSuccessHandler successHandler = new TaskSuccessHandler(13, helper, localFile);
                    task.addOnSuccessListener(successHandler);
                    task.addOnFailureListener(new StorageFailureHandler(helper, reference, 1));
                    return;
                }
                ActivityBoxHelper.logDebug("StorageHelper", "file " + localFile.getName() + "  exists");
                // When no download is needed, the helper is told this reference is finished at
                // once.
                helper.reportFinished(reference);
                return;
        }
    }

    /**
     * Builds the kind 1 listener that unzips archive into targetDir and loads the plan stored
     * under name.
     */
    public ResultCallback3(File archive, File targetDir, String name, boolean autoCopy, WorkoutLoadCallback callback) {
        this.kind = 1;
        this.owner = archive;
        this.target = targetDir;
        this.subject = name;
        this.flag = autoCopy;
        this.extra = callback;
    }

    /**
     * General constructor that lets the caller set the kind directly. The kind 0 paging branch
     * uses it to chain the next page.
     */
    public ResultCallback3(Object owner, Serializable target, boolean flag, Object subject, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.flag = flag;
        this.subject = subject;
        this.extra = extra;
    }
}
