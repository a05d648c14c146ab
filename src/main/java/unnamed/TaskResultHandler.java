/*
 * Handles the success results of many Firebase and messaging tasks with one listener type. The
 * kind field picks the branch, and first, second and third hold the objects that branch captured;
 * their meaning and type change with kind. Each branch casts the result to what its task yields
 * and often starts further Firestore or Storage work with new listeners. Kind 4, for example,
 * registers a kind 13 handler on its upload. Each kind that has no case of its own chains a
 * SuccessContinuation into a TaskCompletionSource and forwards the outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_GpxBase;
import es.zalreto.xproject.activity.Activity_GpxMultiplayer;
import es.zalreto.xproject.activity.Activity_GpxMultiplayerFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.GarminFile;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.model.PerceivedEffortBean;
import es.zalreto.xproject.model.Shared;
import es.zalreto.xproject.model.SharedGpx;
import es.zalreto.xproject.model.SharedWorkout;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskResultHandler implements OnSuccessListener {
    /**
     * Kinds 0 to 13 each have a case in onSuccess, and any other value falls to the default
     * continuation branch.
     */
    public final int kind;
    /**
     * Each branch casts these slots to the types it expects, so a handler built with the wrong
     * kind or argument order fails with a ClassCastException only when the task succeeds.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    
    /**
     * Kind 5 stores the activity in first, the workout in second and the progress holder in third,
     * which is the layout case 5 reads.
     */
    public TaskResultHandler(final TaggedValue3 progress, final BaseActivity activity, final Workout workout) {
        this.kind = 5;
        this.third = progress;
        this.first = activity;
        this.second = workout;
    }
    
    public TaskResultHandler(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    /**
     * The parameter order differs from the slot layout: the stats go into second and the progress
     * holder into third, as case 4 expects.
     */
    public TaskResultHandler(final CollectionReference collectionRef, final TaggedValue3 tv, final ActivityStats as) {
        this.kind = 4;
        this.first = collectionRef;
        this.third = tv;
        this.second = as;
    }
    
    public TaskResultHandler(final LocationRepository locationRepository, final List activities, final CollectionReference date, final DocumentReference preferences) {
        // Case 6 reads the events to upload from first, the target collection from second and the
        // preferences document from third.
        this.kind = 6;
        this.first = activities;
        this.second = date;
        this.third = preferences;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (this.kind) {
        case 8: {
            final DocumentSnapshot documentSnapshot = (DocumentSnapshot)o;
            Long changes;
            long longValue;
            // A missing document or missing field counts as 0 changes, so no refresh starts. For
            // example, a remote value of 1500 against a local last refresh of 1000 triggers a
            // fetch of entries with timestamp above 1000.
            if (documentSnapshot != null && documentSnapshot.exists() && (changes = documentSnapshot.getLong("perceivedEffortChanges")) != null) {
                longValue = changes;
            }
            else {
                longValue = 0L;
            }
            if (longValue > FavoritesHelper.getInstance().getPerceivedEffortLastRefresh()) {
                ActivityBoxHelper.logInfo("FirestorePerceivedEffortDAO", "perceived effort is out of sync");
                final Activity_Activities activities = (Activity_Activities)second;
                final TaggedValue3 progress = new TaggedValue3(activities, 10);
                // The progress dialog is shown only while the activity is alive, but the query
                // runs in either case and its result goes to a kind 9 handler.
                if (!activities.isFinishing()) {
                    progress.showDefaultProgress();
                }
                ((DocumentReference)third).collection("perceived_effort").whereGreaterThan("timestamp", FavoritesHelper.getInstance().getPerceivedEffortLastRefresh()).get().addOnSuccessListener(new TaskSuccessHandler(9, activities, progress));
            }
            else {
                ActivityBoxHelper.logInfo("FirestorePerceivedEffortDAO", "perceived effort is up to date");
            }
            return;
        }
        case 7: {
            final QuerySnapshot querySnapshot = (QuerySnapshot)o;
            final BatchWriter dao = (FirestoreDao)first;
            final boolean empty = querySnapshot.isEmpty();
            final CollectionReference collectionRef = (CollectionReference)second;
            final PerceivedEffortBeanBox value = (PerceivedEffortBeanBox)third;
            // With no match, a new document keyed by startDate is written. Otherwise the first
            // match is overwritten, and if that throws, the write falls back to the startDate key.
            if (empty) {
                collectionRef.document("" + value.startDate).set(new PerceivedEffortBean(value));
            }
            else {
                try {
                    ((DocumentSnapshot)querySnapshot.getDocuments().get(0)).getReference().set(new PerceivedEffortBean(value));
                }
                catch (Exception ex) {
                    collectionRef.document("" + value.startDate).set(new PerceivedEffortBean(value));
                }
            }
            // After the write, the current user's document is fetched and given to a
            // FirestoreCompleteListener of kind 4.
            final DocumentReference userDocument = ((FirebaseFirestore)dao.firestore).collection("users").document(AuthHelper.getCurrentUserUid());
            userDocument.get().addOnSuccessListener(new FirestoreCompleteListener(userDocument, 4));
            return;
        }
        case 6: {
            final QuerySnapshot querySnapshot = (QuerySnapshot)o;
            // Every document the query returned is deleted; a null snapshot skips the deletes but
            // still uploads the events.
            if (querySnapshot != null) {
                final Iterator iterator = querySnapshot.iterator();
                while (iterator.hasNext()) {
                    ((DocumentSnapshot)iterator.next()).getReference().delete();
                    ActivityBoxHelper.logInfo("FirestoreIntervalsDAO", "doc deleted");
                }
            }
            for (final IntervalsEventBox intervalsEventBox : (List<IntervalsEventBox>)first) {
                // Each event is stored with id 0 under a document named by its intervalsId, so the
                // same event overwrites the same document.
                intervalsEventBox.id = 0L;
                ((CollectionReference)second).document("" + intervalsEventBox.intervalsId).set(intervalsEventBox).addOnSuccessListener(new TaskResultHandler2(intervalsEventBox , 14)).addOnFailureListener(new FailureHandler2(intervalsEventBox , 4));
            }
            // The local refresh time is stamped first and then read back, so the preferences
            // document receives the same value stored locally. The failure listener also gets that
            // value and the document.
            FavoritesHelper.getInstance().setLastRefresh("iEventsChanges");
            final long lastRefresh = FavoritesHelper.getInstance().getLastRefresh("iEventsChanges");
            final Long lastRefreshValue = lastRefresh;
            final DocumentReference preferences = (DocumentReference)third;
            preferences.update("iEventsChanges", lastRefreshValue, new Object[0]).addOnSuccessListener(new StatisticsListener(1)).addOnFailureListener(new RefreshFailureListener(lastRefresh, preferences, 2));
            return;
        }
        case 5: {
            Shared shared = null;
            final Task task = (Task)o;
            // The SharedWorkout is read only when the lookup succeeded. A failed lookup or missing
            // document leaves shared null and goes straight to the upload.
            if (task.isSuccessful()) {
                shared = (SharedWorkout)((DocumentSnapshot)task.getResult()).toObject(SharedWorkout.class);
            }
            final TaggedValue3 progress = (TaggedValue3)third;
            final BaseActivity activity = (BaseActivity)first;
            final Workout workout = (Workout)second;
            // Sharing is blocked only when the stored creator uuid is non-empty and differs from
            // this device's uuid. An empty creator or this user's own workout proceeds to
            // shareCustomWorkout.
            if (shared != null && !TextUtils.isEmpty(shared.getCreatorUuid()) && !shared.getCreatorUuid().equals(PreferencesHelper.getInstance().getUuid())) {
                progress.dismissProgress();
                DialogHelper.showAlert(activity, activity.getString(R.string.task_result_handler_alert, workout.getName()));
                return;
            }
            new StorageHelper("workouts", FileNames.encodeName(workout.getFileName())).shareCustomWorkout(progress, new WeakReference<>(activity), workout, new RewardAdListener(activity));
            return;
        }
        case 4: {
            final QuerySnapshot querySnapshot = (QuerySnapshot)o;
            DocumentReference documentRef;
            // An existing matching document keeps its id, so the upload replaces it; otherwise a
            // new auto-id document is created.
            if (querySnapshot.size() > 0) {
                documentRef = ((DocumentSnapshot)querySnapshot.getDocuments().get(0)).getReference();
            }
            else {
                documentRef = ((CollectionReference)first).document();
            }
            new StorageHelper("gpx", documentRef.getId());
            final String documentId = documentRef.getId();
            final TaggedValue3 progress = (TaggedValue3)third;
            final Reference weakReference = new WeakReference<>((BaseActivity)progress.payload);
            final ActivityStats activityStats = (ActivityStats)second;
            final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener(documentRef, activityStats, progress, 8);
            try {
                final FirebaseStorage storage = FirebaseStorage.getInstance();
                ActivityBoxHelper.logInfo("StorageHelper", "shareGpx " + documentId + " to vault gpx");
                // The GPX file is zipped into the cache directory as the document id plus ".zip".
                // For example, id "abc" gives the cache path, a separator and "abc.zip", which is
                // uploaded under the community gpx folder with the same id.
                final File file = new File(FileHandler.getInstance().getGpxDirPath() + activityStats.fileName);
                final StringBuilder sb = new StringBuilder();
                sb.append(new File(FileHandler.getInstance().getCacheDirPath()));
                sb.append(File.separator);
                sb.append(documentId);
                sb.append(".zip");
                ToolbarBehavior.zipFolder(file.getAbsolutePath(), sb.toString());
                final File zipFile = new File(sb.toString());
                if (zipFile.exists()) {
                    final Uri uri = Uri.fromFile(zipFile);
                    final StorageTask uploadTask = storage.getReference().child(StorageHelper.COMMUNITY_DIR + File.separator).child("gpx").child(documentId).putFile(uri);
                    uploadTask.addOnFailureListener(new FailureHandler2(weakReference, 9));
                    // The success handler is kind 13 and gets the weak activity reference, the
                    // stats and the listener holding the document and progress. Completion cleanup
                    // gets the zip file and progress whether the upload succeeds or fails.
                    uploadTask.addOnSuccessListener(new TaskResultHandler(weakReference, activityStats, consumeResponseListener, 13));
                    uploadTask.addOnCompleteListener(new UploadCleanupListener(zipFile, progress, 1));
                }
                else {
                    // When zipping produced no file, the progress is dismissed and the message is
                    // formatted with a FileNotFoundException instead of uploading.
                    ActivityBoxHelper.logWarning("StorageHelper", "file " + activityStats.name + "not found");
                    progress.dismissProgress();
                    DialogHelper.showMessage((Activity)weakReference.get(), String.format(((BaseActivity) weakReference.get()).getString(R.string.task_result_handler_message), new FileNotFoundException()));
                }
            }
            catch (Exception ex2) {
                ErrorReporter2.getInstance().log("error uploadUserFile");
                ErrorReporter2.getInstance().recordException(ex2);
                progress.dismissProgress();
                final BaseActivity activity = (BaseActivity)progress.payload;
                DialogHelper.showMessage(activity, String.format(activity.getString(R.string.task_result_handler_message), ex2));
            }
            return;
        }
        case 3: {
            final Void void1 = (Void)o;
            final BatchWriter dao = (FirestoreDao)first;
            final FitBean fitBean = (FitBean)second;
            // The local file is created or updated before the trash lookup, and a failure building
            // that query is recorded without stopping the confirmation below.
            fitBean.createOrUpdateFile();
            final String s = fitBean.getFileName();
            try {
                ActivityBoxHelper.logInfo("FirestoreActivitiesDAO", "delete from trash activities-" + s);
                final CollectionReference trash = ((FirebaseFirestore)dao.firestore).collection("trash");
                // Trash entries are matched on owner, type "activities" and the file name as key,
                // and the result goes to a kind 8 TaskResultHandler2.
                trash.whereEqualTo("ownerUuid", AuthHelper.getCurrentUserUid()).whereEqualTo("type", "activities").whereEqualTo("key", s).get().addOnSuccessListener(new TaskResultHandler2(trash , 8));
            }
            catch (Exception ex3) {
                ErrorReporter2.getInstance().recordException(ex3);
            }
            final TaggedValue3 progress = (TaggedValue3)third;
            // A null progress holder means no user feedback; otherwise a message is shown and an
            // activities screen reloads its list.
            if (progress != null) {
                final BaseActivity activity = (BaseActivity)progress.payload;
                DialogHelper.showMessage(activity, activity.getString(R.string.speed4_power_message));
                if (activity instanceof Activity_Activities) {
                    ((Activity_Activities)activity).reloadAdapter();
                }
            }
            return;
        }
        case 2: {
            final CollectionReference query = (CollectionReference)first;
            final String uuid = (String)second;
            final QuerySnapshot querySnapshot = (QuerySnapshot)o;
            final BaseActivity activity = (BaseActivity)third;
            try {
                // A non-empty snapshot runs the background helper over the cache directory and
                // reports completion. An empty one queries this uuid's earliest entry at or after
                // the last refresh time, limited to one result.
                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    final CacheConfig cacheConfig = new CacheConfig(FileHandler.getInstance().getCacheDirPath());
                    new GarminStorageHelper(cacheConfig, 0).execute2(new String[0]);
                    DialogHelper.showMessage(activity, activity.getString(R.string.task_result_handler_message_1a0));
                }
                else {
                    query.whereEqualTo("uuid", uuid).whereGreaterThanOrEqualTo("startTimeInSeconds", FavoritesHelper.getInstance().getGarminLastRefresh()).orderBy("startTimeInSeconds", com.google.firebase.firestore.Query.Direction.ASCENDING).limit(1L).get().addOnSuccessListener(new ActivityFileSuccessListener(activity, 1));
                }
            }
            catch (Exception ex) {
                ErrorReporter2.getInstance().recordException(ex);
            }
            return;
        }
        case 1: {
            final CollectionReference collectionRef = (CollectionReference)first;
            final DocumentSnapshot documentSnapshot = (DocumentSnapshot)o;
            final Long garminId = (Long)second;
            final BaseActivity activity = (BaseActivity)third;
            try {
                // When the document exists, its id is removed from the cache config and its
                // activity name shown. Otherwise the document keyed by the same id in the given
                // collection is fetched, with success and error listeners bound to the activity.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    new CacheConfig(FileHandler.getInstance().getCacheDirPath()).removeEntry(garminId);
                    DialogHelper.showMessage(activity, activity.getString(R.string.task_result_handler_message_19f, ((GarminFile)documentSnapshot.toObject(GarminFile.class)).getActivityName()));
                }
                else {
                    collectionRef.document(String.valueOf(garminId)).get().addOnSuccessListener(new ActivityFileSuccessListener(activity, 2)).addOnFailureListener(new ErrorDialogListener(activity, 3));
                }
            }
            catch (Exception ex) {
                ErrorReporter2.getInstance().recordException(ex);
            }
            return;
        }
        case 12: {
            final File zipFile = (File)first;
            final File targetDir = (File)second;
            final DownloadResultListener listener = (DownloadResultListener)third;
            final FileDownloadTask.TaskSnapshot storageFailure = (FileDownloadTask.TaskSnapshot) o;
            try {
                // The archive is extracted into targetDir plus a separator. The result is the
                // first entry listed in the zip, so the entries must be read before the zip is
                // deleted.
                ToolbarBehavior.extractZip(zipFile.getAbsolutePath(), targetDir.getAbsolutePath() + File.separator);
                ActivityBoxHelper.logInfo("StorageHelper", "delete " + zipFile.getAbsolutePath());
                final File extractedFile = new File(targetDir + File.separator + (String)((List)ToolbarBehavior.listZipEntries(zipFile)).get(0));
                zipFile.delete();
                ActivityBoxHelper.logInfo("StorageHelper", "created " + extractedFile.getAbsolutePath());
                listener.onResult(extractedFile);
            }
            catch (Exception ex4) {
                ActivityBoxHelper.logWarning("StorageHelper", "unable to unzip " + zipFile.getName() + ": " + ex4);
                listener.onResult(null);
            }
            return;
        }
        case 13: {
            final UploadTask.TaskSnapshot uploadResult = (UploadTask.TaskSnapshot)o;
            final Reference activityRef = (WeakReference)first;
            // Nothing happens if the activity was collected or is finishing. Otherwise the
            // SharedGpx record is written to the document chosen in case 4, with that document's
            // id.
            if (activityRef.get() != null && !((BaseActivity) activityRef.get()).isFinishing()) {
                ActivityBoxHelper.logInfo("StorageHelper", "share gpx " + ((ActivityStats) second).name + " successfull");
                final ConsumeResponseListener listener = (ConsumeResponseListener)third;
                final DocumentReference sharedDocument = (DocumentReference) listener.document;
                final String sharedId = sharedDocument.getId();
                final ActivityStats activityStats = (ActivityStats) listener.stats;
                sharedDocument.set(new SharedGpx(activityStats, sharedId));
                final TaggedValue3 progress = (TaggedValue3) listener.progress;
                final BaseActivity activity = (BaseActivity)progress.payload;
                DialogHelper.showMessage(activity, activity.getString(R.string.speed4_power_message));
                progress.dismissProgress();
            }
            return;
        }
        case 11: {
            // The resolved string is the message body. The event type is looked up in a static
            // table by the key in third, and the built protobuf is sent as bytes on the sender's
            // channel.
            final String message = (String)o;
            final MessageSender sender = (MessageSender)first;
            final EventType eventType = (EventType)MessageSender.eventTypes.get((EventKey)third);
            final ProtoMessageBuilder builder = sender.newBuilder((Endpoint)second, message);
            builder.setEvent(eventType);
            sender.channel.send(((ProtoMessage)builder.build()).toByteArray());
            return;
        }
        case 10: {
            final String message = (String)o;
            final MessageSender sender = (MessageSender)first;
            // This matches kind 11, except that a status type from the status table is set instead
            // of an event type.
            final StatusType statusType = (StatusType)MessageSender.statusTypes.get((StatusKey)third);
            final ProtoMessageBuilder builder = sender.newBuilder((Endpoint)second, message);
            builder.setStatus(statusType);
            sender.channel.send(((ProtoMessage)builder.build()).toByteArray());
            return;
        }
        case 9: {
            final Void ignored = (Void)o;
            final MultiplayerCtrl multiplayerCtrl = MultiplayerCtrl.getGpxInstance();
            final MultiplayerPartaker partaker = (MultiplayerPartaker)first;
            // The joining partaker becomes the local one and is saved before any screen change.
            multiplayerCtrl.localPartaker = partaker;
            PowerProfileUtils.savePartaker(partaker);
            final BaseActivity activity = (BaseActivity)second;
            final MultiplayerSession session = (MultiplayerSession)third;
            // On the GPX screen the view model is reset and the session's XML file is uploaded
            // under the session id. From other screens a join notice naming the partaker goes to
            // "all".
            if (activity instanceof Activity_Gpx) {
                final Activity_GpxBase gpxActivity = (Activity_Gpx)activity;
                try {
                    gpxActivity.viewModel.reset();
                    new StorageHelper("gpx", session.sessionId).uploadMultiplayerFile(FileHandler.getInstance().getXmlFile(gpxActivity.viewModel.session.getStats().fileName));
                }
                catch (FileNotFoundException ex5) {}
            }
            else {
                MultiplayerCtrl.getGpxInstance().sendPartakerMessage("all", activity.getString(R.string.task_result_handler_send_message, partaker.name));
            }
            // Unless the multiplayer screen is already showing, it is started with the session's
            // file name and caller code 3, and the current activity finishes.
            if (!(activity instanceof Activity_GpxMultiplayer)) {
                final Intent intent = new Intent(activity, Activity_GpxMultiplayer.class);
                intent.putExtra("WORKOUT", session.fileName);
                intent.putExtra("CALLER_ACTIVITY", 3);
                activity.startActivity(intent);
                activity.finish();
            }
            return;
        }
        case 0: {
            final DataSnapshot snapshot = (DataSnapshot)o;
            final Activity_GpxMultiplayerFilter activity_GpxMultiplayerFilter = (Activity_GpxMultiplayerFilter)first;
            // The entries are cleared first so each snapshot rebuilds the list. Each session is
            // inserted at index 0, so the list shows the snapshot's children in reverse order.
            activity_GpxMultiplayerFilter.viewModel.entries.clear();
            final TextView tv = (TextView)second;
            if (snapshot.exists()) {
                tv.setVisibility(View.GONE);
                final Iterable<DataSnapshot> children = snapshot.getChildren();
                final Iterator<DataSnapshot> iterator3 = children.iterator();
                while (iterator3.hasNext()) {
                    final DataSnapshot namedNode = iterator3.next();
                    namedNode.getRef();
                    final MultiplayerSession multiplayerSession = namedNode.getValue(MultiplayerSession.class);
                    if (multiplayerSession != null) {
                        activity_GpxMultiplayerFilter.viewModel.entries.add(0, multiplayerSession);
                        final String string = FileNames.baseName(multiplayerSession.fileName) + ".xml";
                        boolean exists;
                        // A session counts as local only when an altimetry record for the derived
                        // ".xml" name exists, FileHandler has that XML file, and the same name
                        // exists in the XML directory. Any miss starts a download.
                        if (ActivityBoxHelper.findAltimetryByFileName(string) != null && FileHandler.getInstance().getXmlFile(string).exists()) {
                            exists = new File(FileHandler.getInstance().getXmlDirPath() + FileNames.baseName(string) + ".xml").exists();
                        }
                        else {
                            exists = false;
                        }
                        if (!exists) {
                            final String sessionId = multiplayerSession.sessionId;
                            final StorageHelper storageHelper = new StorageHelper("gpx", sessionId);
                            final Disposable3 disposable3 = new Disposable3(2, activity_GpxMultiplayerFilter, multiplayerSession);
                            final String fileName = multiplayerSession.fileName;
                            // a download for this session is already running
                            if (storageHelper.isOtherUser()) {
                                continue;
                            }
                            // The session zip is downloaded from the multiplayer gpx folder into
                            // the cache as the session id plus ".zip". Success goes to a kind 6
                            // listener with the target directory, file name and disposable;
                            // failure goes to a kind 5 listener.
                            final StorageReference gpxFolder = FirebaseStorage.getInstance().getReference().child(StorageHelper.MULTIPLAYER_DIR + File.separator).child("gpx");
                            final File directory = new File(FileHandler.getInstance().getCacheDirPath());
                            final File zipFile = new File(directory + File.separator + sessionId + ".zip");
                            final FileDownloadTask downloadTask = gpxFolder.child(sessionId).getFile(zipFile);
                            downloadTask.addOnSuccessListener(new TaskSuccessListener(zipFile, directory, fileName, disposable3, 6));
                            downloadTask.addOnFailureListener(new FailureListener(5, zipFile, disposable3));
                        }
                    }
                }
            }
            else {
                // An empty snapshot shows the no-sessions text; in both cases the adapter is
                // rebuilt and the progress dismissed below.
                tv.setText(activity_GpxMultiplayerFilter.getString(R.string.task_result_handler_tv));
                tv.setVisibility(View.VISIBLE);
            }
            final ListView sessionList = activity_GpxMultiplayerFilter.sessionList;
            final ArrayList entries = activity_GpxMultiplayerFilter.viewModel.entries;
            sessionList.setAdapter(new MultiplayerSessionAdapter(activity_GpxMultiplayerFilter, entries));
            ((TaggedValue3)third).dismissProgress();
            return;
        }
        default: {
            // Each kind without its own case lands here: first holds the continuation, second the
            // completion source and third the cancellation token source.
            final SuccessContinuation continuation = (SuccessContinuation)first;
            final TaskCompletionSource source = (TaskCompletionSource)second;
            final UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot)o;
            Task task;
            try {
                task = continuation.then(taskSnapshot);
            }
            catch (RuntimeExecutionException ex) {
                // A RuntimeExecutionException is unwrapped so the source fails with its cause when
                // that cause is an Exception; otherwise the wrapper itself is set.
                if (ex.getCause() instanceof Exception) {
                    source.setException((Exception)ex.getCause());
                    return;
                }
                source.setException(ex);
                return;
            }
            catch (Exception ex) {
                source.setException(ex);
                return;
            }
            // The continuation's task completes the source through the success and failure
            // handlers, and cancelling it cancels the stored token source.
            task.addOnSuccessListener(new TaskResultHandler2(source, 27));
            task.addOnFailureListener(new FailureHandler2(source, 11));
            final CancellationTokenSource tokenSource = (CancellationTokenSource)third;
            task.addOnCanceledListener(() -> tokenSource.cancel());
            return;
        }
        }
    }
}
