/*
 * Handles successful loads for the shared workouts screen, choosing the path by kind. Kind 0
 * treats the result as a Firestore page of shared workouts, and any other kind as a Realtime
 * Database snapshot of multiplayer sessions. The page path keeps the last document, filters by
 * name and creator, starts a zip fetch for each match, and queries again when filtering dropped
 * entries. The session path downloads each session's zip that is not stored locally yet. Both
 * paths report to the same Activity_VinCom_Workouts through its fields and Disposable3 callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_VinCom_Workouts;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.model.SharedWorkout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WorkoutsSuccessListener implements OnSuccessListener {
    public final int kind;
    final public Activity_VinCom_Workouts workouts;

    public WorkoutsSuccessListener (Activity_VinCom_Workouts _wrk,int _kind) {
        kind = _kind;
        workouts = _wrk;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (kind) {

            case 0: onSuccess((QuerySnapshot)object); break;
            // Any kind other than 0 is cast to DataSnapshot.
            default: onSuccess2((DataSnapshot)object); break;
        }
    }


    public void onSuccess(QuerySnapshot querySnapshot) {
        // Counts documents that fail the filters or throw while being handled; a null conversion
        // is skipped without being counted.
        int ignoreMe = 0;
        List documentSnapshotList = querySnapshot.getDocuments();
        if (documentSnapshotList.isEmpty()) {
            Activity_VinCom_Workouts.sDebugFlag = false;
            workouts.scrollListener.loading = false;
            // The error and progress dismissal appear only when nothing is shown yet and no match
            // has been accepted; a later empty page just stops loading.
            if (workouts.workoutList.getCount() == 0 && workouts.pageIndex == 0) {
                BaseActivity activity = (BaseActivity) workouts.loader.payload;
                DialogHelper.showError(activity, activity.getString(R.string.workouts_success_listener_error));
                workouts.loader.dismissProgress();
            }
        } else {
            // Keeps the page's last document in the view model.
            workouts.viewModel.lastDocument = (QueryDocumentSnapshot) querySnapshot.getDocuments().get(documentSnapshotList.size() - 1);
            // True only when exactly 20 documents came back.
            Activity_VinCom_Workouts.sDebugFlag = documentSnapshotList.size() == 20L;


            for (QueryDocumentSnapshot snapshot : (ArrayList<QueryDocumentSnapshot>) documentSnapshotList) {
                try {
                    SharedWorkout sharedWorkout = (SharedWorkout) snapshot.toObject(SharedWorkout.class);
                    if (sharedWorkout == null) {
                        continue;
                    }

                    // Both filters are case-insensitive substring tests, where an empty filter
                    // passes everything and a set filter rejects entries whose field is null. For
                    // example, the name filter "hill" matches "Big Hill Climb".
                    if ((TextUtils.isEmpty(workouts.viewModel.name) || sharedWorkout.getName() != null
                            && sharedWorkout.getName().toLowerCase().contains(workouts.viewModel.name.toLowerCase()))
                            && (TextUtils.isEmpty(workouts.viewModel.creatorFilter) || sharedWorkout.getCreator() != null
                            && sharedWorkout.getCreator().toLowerCase().contains(workouts.viewModel.creatorFilter.toLowerCase()))) {
                        // Counts accepted matches, not pages.
                        workouts.pageIndex++;

                        StorageHelper storageHelper = new StorageHelper("workouts", sharedWorkout.getUuid());

                        // This Disposable3, built with the workout, is the callback given to
                        // uploadWorkoutZip.
                        Disposable3 func = new Disposable3(5,workouts,sharedWorkout);
                        storageHelper.uploadWorkoutZip(
                                func, sharedWorkout.getUuid(), false);
                        // Skips the counter below, so accepted workouts are not counted as
                        // ignored.
                        continue;
                    }

                } catch (Exception ex) {
                }
                ignoreMe++;
            }

            // Some entries were filtered out and fewer than 20 matched: query again
            if (workouts.pageIndex < 20L && ignoreMe > 0) {
                // For example, 20 documents of which 15 match, with pageIndex starting at 0, give
                // pageIndex 15 and ignoreMe 5, so another load runs.
                workouts.lastQueryTime = 0;
                workouts.loadWorkouts();
            }
        }
    }

    public void onSuccess2(DataSnapshot documentSnapshot) {
        Iterator<DataSnapshot> plan_politiks = documentSnapshot.getChildren().iterator();
        while (true) {
            Iterator iterator = plan_politiks;
            if (!iterator.hasNext()) {
                break;
            }
            DataSnapshot next = (DataSnapshot) iterator.next();
            next.getRef();
            MultiplayerSession multiplayerSession = next.getValue(
                    MultiplayerSession.class);
            if (multiplayerSession != null) {
                String sessionId;
                // The session id names the storage entry that is checked locally and also the zip
                // file to download.
                StorageHelper storageHelper = new StorageHelper("workouts", sessionId = multiplayerSession.sessionId);
                Disposable3 d3 = new Disposable3(4,workouts,multiplayerSession);
                String fileName = multiplayerSession.fileName;
                // Sessions already stored locally are skipped, so no download starts for them.
                if (storageHelper.existsLocally()) {
                    continue;
                }
                // Download the session's zip into the local folder
                StorageReference storageRoot = FirebaseStorage.getInstance().getReference();
                String separator = File.separator;
                StorageReference workoutsRef = storageRoot.child(StorageHelper.MULTIPLAYER_DIR + separator).child("workouts");
                File targetDir = new File(FileHandler.getInstance().getRecordsDirPath());
                // The zip name comes from the session id through FileNames, while the name passed
                // to the callback is the session's fileName without its extension.
                String zipName = FileNames.toFileName(sessionId);
                File zipFile = new File(targetDir + separator + zipName + ".zip");
                // Fetches the file with the same name from the multiplayer workouts folder and
                // writes it into the records directory.
                FileDownloadTask downloadTask = workoutsRef.child(zipFile.getName()).getFile(zipFile);
                // The success and failure handlers both carry the same Disposable3 for this
                // session.
                ResultCallback3 onDownloaded = new ResultCallback3(zipFile, targetDir, FileNames.removeExtension(fileName), false, d3);
                downloadTask.addOnSuccessListener(onDownloaded);
                downloadTask.addOnFailureListener(new ErrorLogger2Failure(4, zipFile, d3));

            }
        }

        // Progress counts 100 per child session and is capped at 2000; for example, 7 children
        // give 700 and 25 give 2000.
        workouts.loader.setProgressValue((int) Math.min(documentSnapshot.getChildrenCount() * 100L, 2000L));


    }



}
