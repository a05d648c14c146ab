/*
 * Routes the successful result of a Google Play services Task to one handler, chosen by the
 * integer type given at construction, while target holds the object that handler acts on. Results
 * come from Realtime Database reads, Firestore queries and deletes, Google sign-in and other
 * callers. The handlers update an activity's views, write data back, start follow-up downloads,
 * deletes or sign-in tasks, or settle a pending callback. Types 18 to 21 invoke a Kotlin function,
 * 22 feeds an RxJava MaybeEmitter, and any type without its own case completes a
 * TaskCompletionSource. Each case casts both target and result to fixed classes, so the type must
 * match what the caller registers.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_MisterVinFilter;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_PremiumData;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.Activity_VinCom_Gpx;
import es.zalreto.xproject.activity.Activity_VinCom_Plans;
import es.zalreto.xproject.model.GarminSchedule;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.model.SharedGpx;
import es.zalreto.xproject.model.SharedPlan;
import es.zalreto.xproject.model.Trash;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import io.reactivex.MaybeEmitter;
import kotlin.jvm.functions.Function1;

public final class TaskResultHandler2 implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess and fixes which classes target and the delivered result are
     * cast to.
     */
    public final int type;
    /**
     * The object a branch acts on: an activity, a DAO, a callback holder, a Function1, an emitter
     * or a TaskCompletionSource.
     */
    public final Object target;

    public TaskResultHandler2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                Activity_MisterVinFilter this_ = (Activity_MisterVinFilter) this.target;
                DataSnapshot snapshot2 = (DataSnapshot) obj;
                // The list is emptied before refilling, so a repeated read replaces the sessions
                // instead of appending duplicates.
                this_.viewModel.entries.clear();
                if (snapshot2.exists()) {
                    this_.emptyText.setVisibility(View.GONE);
                    Iterator<DataSnapshot> children = snapshot2.getChildren().iterator();
                    while (children.hasNext()) {
                        DataSnapshot documentEntry = children.next();
                        documentEntry.getRef();
                        // Each child is inserted at index 0, which reverses the snapshot's order:
                        // children A, B, C end up as C, B, A.
                        this_.viewModel.entries.add(0, documentEntry.getValue(MultiplayerSession.class));
                    }
                } else {
                    this_.emptyText.setText(this_.getString(R.string.not_any_online_sessions));
                    this_.emptyText.setVisibility(View.VISIBLE);
                }
                this_.loadingView.setVisibility(View.GONE);
                // A new adapter is built over the same entries list on every read, so the list
                // shows exactly what was just loaded.
                this_.sessionList.setAdapter(new MultiplayerSessionAdapter(this_, this_.viewModel.entries));
                this_.listContainer.setVisibility(View.VISIBLE);
                return;
            case 1:
                Activity_PlanFilter activity_PlanFilter = (Activity_PlanFilter) this.target;
                // Each schedule document found starts its own delete task, and the plan upload
                // follows once all of them have been started.
                Iterator it = ((QuerySnapshot) obj).iterator();
                while (it.hasNext()) {
                    DocumentSnapshot documentSnapshot = (DocumentSnapshot) it.next();
                    FirestoreDao.getCoachInstance().getClass();
                    // A failure on one document is reported and the loop moves on, so one bad
                    // document does not stop the remaining deletes or the upload.
                    try {
                        if (documentSnapshot.exists()) {
                            GarminSchedule garminSchedule = (GarminSchedule) documentSnapshot.toObject(GarminSchedule.class);
                            if (garminSchedule != null) {
                                Long currentScheduleId = garminSchedule.getScheduleId();
                                // The deferred action carries the document and the parsed schedule
                                // into the delete task, so follow-up work can use both.
                                Disposable3 deferredTask = new Disposable3(18, documentSnapshot, garminSchedule);
                                new GarminDeleteTask(currentScheduleId, deferredTask).execute2(new String[0]);
                            } else {
                                ActivityBoxHelper.logDebug("GarminScheduleDAO", "document returns null");
                            }
                        } else {
                            ActivityBoxHelper.logDebug("GarminScheduleDAO", "document not exists");
                        }
                    } catch (Exception e) {
                        ErrorReporter2.getInstance().report(e);
                    }
                }
                // The upload task gets a WeakReference, so it does not keep the activity reachable
                // after it closes.
                new GarminWorkoutUploadTask(new WeakReference(activity_PlanFilter), activity_PlanFilter.selectedPlan).execute2(new String[0]);
                return;
            case 2:
                Activity_Plumbing activity_Plumbing = (Activity_Plumbing) this.target;
                // The Google button icon is tinted white before the success dialog is shown, so
                // the button reflects the connected state.
                Drawable themedDrawable = DrawableUtils.getTintedDrawable(activity_Plumbing, R.drawable.ic_button_google, R.color.white_opacity_85);
                ((Button) activity_Plumbing.findViewById(R.id.googleSyncButton)).setCompoundDrawablesWithIntrinsicBounds(themedDrawable, null, null, null);
                DialogHelper.showDialog(activity_Plumbing, activity_Plumbing.getString(R.string.title_session_connection), activity_Plumbing.getString(R.string.message_google_conection_success));
                return;
            case 3:
                Activity_PremiumData activity_PremiumData = (Activity_PremiumData) this.target;
                DataSnapshot premiumSnapshot = (DataSnapshot) obj;
                activity_PremiumData.getClass();
                try {
                    User user = (User) premiumSnapshot.getValue(User.class);
                    // The user is stored in a static field shared by the whole activity class, and
                    // the later setters read it back from there.
                    Activity_PremiumData.currentUser = user;
                    if (user != null) {
                        activity_PremiumData.nameView.setText(user.getName());
                        activity_PremiumData.emailView.setText(Activity_PremiumData.currentUser.getGoogleEmail());
                        activity_PremiumData.languageView.setText(Activity_PremiumData.currentUser.getLanguage());
                        activity_PremiumData.versionView.setText(Activity_PremiumData.currentUser.getVersion());
                        // On success the progress indicator is left open while the premium lookup
                        // runs for this user's uuid.
                        activity_PremiumData.fetchPremiumByUser(Activity_PremiumData.currentUser.getUuid());
                        return;
                    }
                    // If the record is missing, the activity reports the error, closes its
                    // progress and finishes.
                    DialogHelper.showToast(activity_PremiumData, activity_PremiumData.getString(R.string.settings_configuration_error) + " No existe el usuario");
                    activity_PremiumData.progressHelper.dismissProgress();
                    activity_PremiumData.finish();
                    return;
                } catch (Exception e2) {
                    // A failure while mapping or filling the views shows the exception text, but
                    // the activity stays open.
                    DialogHelper.showToast(activity_PremiumData, activity_PremiumData.getString(R.string.settings_configuration_error) + e2);
                    activity_PremiumData.progressHelper.dismissProgress();
                    return;
                }
            case 4:
                Activity_Settings this_2 = (Activity_Settings) this.target;
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) obj;
                googleSignInAccount.getClass();
                // The granted scopes are logged as a set, so each scope appears once.
                ActivityBoxHelper.logDebug("Activity_Settings", "granted scopes " + String.valueOf(new HashSet(googleSignInAccount.getGrantedScopes())));
                PreferencesHelper.getInstance().setGoogleData(googleSignInAccount);
                // Drive sync is switched on and saved only if the stored account already carries
                // the Drive scopes; otherwise only a toast is shown.
                if (DriveBackupHelper.hasDriveScopes(this_2)) {
                    this_2.viewModel.settings.setDriveSync(true);
                    ((RadioButton) this_2.findViewById(R.id.drive_sync_yes)).setChecked(true);
                    this_2.saveSettings();
                } else {
                    DialogHelper.showToast(this_2, this_2.getString(R.string.license_type_teacher));
                }
                return;
            case 5:
                Activity_VinCom_Gpx activity_VinCom_Gpx = (Activity_VinCom_Gpx) this.target;
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                activity_VinCom_Gpx.getClass();
                ArrayList list = new ArrayList(querySnapshot.getDocuments());
                if (list.isEmpty()) {
                    Activity_VinCom_Gpx.hasMore = false;
                    // The "no more" toast appears only when nothing has been shown or loaded yet,
                    // so an empty later page does not interrupt a list that already has items.
                    if (activity_VinCom_Gpx.myViewModel.adapter.getItemCount() == 0 && activity_VinCom_Gpx.loadedCount == 0) {
                        activity_VinCom_Gpx.progDialog.dismissProgress();
                        DialogHelper.showToast(activity_VinCom_Gpx, activity_VinCom_Gpx.getString(R.string.msgCommunityNoMoreGPX));
                    }
                } else {
                    // The last document becomes the cursor that the next query continues from.
                    activity_VinCom_Gpx.myViewModel.lastDocument = (DocumentSnapshot) querySnapshot.getDocuments().get(list.size() - 1);
                    // A full page of 10 means more may follow: 10 documents set hasMore, 7 clear
                    // it.
                    Activity_VinCom_Gpx.hasMore = list.size() == 10;
                    Iterator it3 = list.iterator();
                    boolean needFiltering = false;
                    while (it3.hasNext()) {
                        SharedGpx sharedGpx = (SharedGpx) ((DocumentSnapshot) it3.next()).toObject(SharedGpx.class);
                        if (sharedGpx == null) {
                            continue;
                        } else {
                            // Filters are case-insensitive substring matches: the search text
                            // against the name, the author filter against the creator. A document
                            // failing either is skipped and marks the page as filtered.
                            if (!TextUtils.isEmpty(activity_VinCom_Gpx.myViewModel.searchText)
                                    && !sharedGpx.getName().toLowerCase().contains(activity_VinCom_Gpx.myViewModel.searchText.toLowerCase())) {
                                needFiltering = true;
                                continue;
                            } else if (!TextUtils.isEmpty(activity_VinCom_Gpx.myViewModel.authorFilter)
                                    && !sharedGpx.getCreator().toLowerCase().contains(activity_VinCom_Gpx.myViewModel.authorFilter.toLowerCase())) {
                                needFiltering = true;
                                continue;
                            } else {
                                // loadedCount counts only documents that passed both filters,
                                // across pages, until something resets it.
                                activity_VinCom_Gpx.loadedCount++;
                                final StorageHelper storageHelper = new StorageHelper("gpx", sharedGpx.getUuid());
                                DownloadResultListener downloadResultListener = new DownloadResultListener(activity_VinCom_Gpx, sharedGpx, it3, 0);
                                final String uuid = sharedGpx.getUuid();
                                // The zip download runs only when isOtherUser() is false;
                                // otherwise the document is counted but nothing is fetched.
                                if (!storageHelper.isOtherUser()) {
                                    final StorageReference cloudStorageReference = FirebaseStorage.getInstance().getReference()
                                            .child(StorageHelper.COMMUNITY_DIR + File.separator)
                                            .child("gpx");
                                    final File gpxDir = FileHandler.getInstance().getGpxDir();
                                    // The archive is saved in the local GPX directory as
                                    // <uuid>.zip, and the success and failure listeners both
                                    // receive that file.
                                    final File localFile = new File(gpxDir + File.separator + uuid + ".zip");
                                    FileDownloadTask cloudDownloadTask = cloudStorageReference.child(uuid).getFile(localFile);
                                    cloudDownloadTask.addOnSuccessListener(new TaskResultHandler(localFile, gpxDir, downloadResultListener, 12));
                                    FailureListener failureListener = new FailureListener(2, localFile, downloadResultListener);
                                    cloudDownloadTask.addOnFailureListener(failureListener);
                                }
                            }
                        }
                    }
                    // A full page that lost items to the filters fetches again until 10 items are
                    // loaded. For example, 10 documents with 4 kept gives loadedCount 4 (starting
                    // from 0), so another page is queried with lastTime reset to 0.
                    if (Activity_VinCom_Gpx.hasMore && activity_VinCom_Gpx.loadedCount < 10 && needFiltering) {
                        activity_VinCom_Gpx.lastTime = 0L;
                        activity_VinCom_Gpx.queryCommunityGpx();
                    }
                    // The progress dialog is scheduled to close after 350 ms even when a further
                    // query has just started.
                    activity_VinCom_Gpx.progDialog.dismissAfter(350);
                }
                return;
            case 6:
                Activity_VinCom_Plans activity_VinCom_Plans = (Activity_VinCom_Plans) this.target;
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                activity_VinCom_Plans.getClass();
                ArrayList list2 = new ArrayList(querySnapshot2.getDocuments());
                try {
                    if (list2.isEmpty()) {
                        Activity_VinCom_Plans.hasMore = false;
                        // The loading flag is cleared so the scroll listener can ask again, and
                        // the empty page ends handling here.
                        activity_VinCom_Plans.scrollListener.loading = false;
                        if (activity_VinCom_Plans.myViewModel.results.isEmpty() && activity_VinCom_Plans.loadedCount == 0) {
                            activity_VinCom_Plans.progDialog.dismissProgress();
                            DialogHelper.showToast(activity_VinCom_Plans, activity_VinCom_Plans.getString(R.string.msgCommunityNoMoreGPX));
                        }
                        return;
                    } else {
                        activity_VinCom_Plans.myViewModel.lastDocument = (DocumentSnapshot) querySnapshot2.getDocuments().get(list2.size() - 1);
                        // Plans page in 30s: exactly 30 documents set hasMore, fewer clear it.
                        Activity_VinCom_Plans.hasMore = list2.size() == 30;
                        Iterator it4 = list2.iterator();
                        boolean filterHit = false;
                        while (it4.hasNext()) {
                            SharedPlan sharedPlan = (SharedPlan) ((DocumentSnapshot) it4.next()).toObject(SharedPlan.class);
                            if (sharedPlan == null) {
                                continue;
                            } else {
                                // Same case-insensitive substring filters as the GPX list:
                                // nameFilter is checked against the name and placeFilter against
                                // the creator.
                                if (!TextUtils.isEmpty(activity_VinCom_Plans.myViewModel.nameFilter)
                                        && !sharedPlan.getName().toLowerCase().contains(activity_VinCom_Plans.myViewModel.nameFilter.toLowerCase())) {
                                    filterHit = true;
                                    continue;
                                } else if (!TextUtils.isEmpty(activity_VinCom_Plans.myViewModel.placeFilter)
                                        && !sharedPlan.getCreator().toLowerCase().contains(activity_VinCom_Plans.myViewModel.placeFilter.toLowerCase())) {
                                    filterHit = true;
                                    continue;
                                } else {
                                    activity_VinCom_Plans.loadedCount++;
                                    // Each kept plan is converted, appended and announced right
                                    // away, so the list grows one item at a time.
                                    activity_VinCom_Plans.myViewModel.results.add(sharedPlan.toPlan());
                                    activity_VinCom_Plans.myViewModel.notifyDataChanged();
                                }
                            }
                        }
                        // A full page that lost items to the filters queries again while fewer
                        // than 30 are loaded. Otherwise the dialog closes and loading clears,
                        // allowing the next scroll fetch.
                        if (Activity_VinCom_Plans.hasMore && activity_VinCom_Plans.loadedCount < 30 && filterHit) {
                            activity_VinCom_Plans.queryCommunityPlans();
                        } else {
                            activity_VinCom_Plans.progDialog.dismissProgress();
                            activity_VinCom_Plans.scrollListener.loading = false;
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
                return;
            case 7:
                DatabaseHandler userDao = (DatabaseHandler) this.target;
                DataSnapshot snapshot3 = (DataSnapshot) obj;
                userDao.getClass();
                try {
                    // The user is read, its plan date is set from local preferences, and the whole
                    // object is written back under users/<uuid>. A missing user throws inside the
                    // try and is reported instead.
                    User user = (User) snapshot3.getValue(User.class);
                    user.getSettings().setPlanDate(PreferencesHelper.getInstance().getPlanDate().getTimeInMillis());
                    userDao.rootRef.child("users").child(user.getUuid()).setValue(user);
                    return;
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
            case 8:
                CollectionReference collectionRef = (CollectionReference) this.target;
                QuerySnapshot querySnapshot3 = (QuerySnapshot) obj;
                // A null snapshot leaves nothing to delete.
                if (querySnapshot3 != null) {
                    Iterator it5 = querySnapshot3.iterator();
                    while (it5.hasNext()) {
                        DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) it5.next();
                        try {
                            if (documentSnapshot2.exists()) {
                                Trash trash = (Trash) documentSnapshot2.toObject(Trash.class);
                                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "delete key " + trash.getKey() + " uuid " + trash.getUuid());
                                // Each existing trash entry removes the document with the same
                                // uuid from this collection, and a type 9 handler with the trash
                                // entry as target logs each completed delete.
                                collectionRef.document(trash.getUuid()).delete().addOnSuccessListener(new TaskResultHandler2(trash, 9));
                            }
                        } catch (Exception e) {
                            ErrorReporter2.getInstance().report(e);
                        }
                    }
                    return;
                }
                return;
            case 9:
                Trash trash2 = (Trash) this.target;
                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "trash deleted " + trash2.getKey() + " uuid " + trash2.getUuid());
                return;
            case 10:
                SessionLimitHandler sessionLimitHandler = (SessionLimitHandler) this.target;
                QuerySnapshot querySnapshot4 = (QuerySnapshot) obj;
                // The signed-in uid is compared with a fixed value; a match skips the size limit.
                boolean equals = "toVEgc1qscXXpHBNtNNI2kPrnbO2".equals(FirebaseAuth.getInstance().getUid());
                // Up to 100 results proceed and 101 or more are rejected, unless the uid matched.
                if (equals || querySnapshot4.size() <= 100) {
                    sessionLimitHandler.proceed();
                } else {
                    sessionLimitHandler.reject();
                }
                return;
            case 11:
                TypedHolder typedHolder = (TypedHolder) this.target;
                // Proceeds when the query returned at least one document and rejects when it
                // returned none.
                if (((QuerySnapshot) obj).size() > 0) {
                    typedHolder.proceed();
                } else {
                    typedHolder.reject();
                }
                return;
            case 12:
                DispatchHolder dispatchHolder = (DispatchHolder) this.target;
                QuerySnapshot querySnapshot5 = (QuerySnapshot) obj;
                boolean equals2 = "toVEgc1qscXXpHBNtNNI2kPrnbO2".equals(FirebaseAuth.getInstance().getUid());
                // Same rule as type 10: proceed at 100 results or fewer, or when the uid matches
                // the fixed value.
                if (equals2 || querySnapshot5.size() <= 100) {
                    dispatchHolder.proceed();
                } else {
                    dispatchHolder.reject();
                }
                return;
            case 13:
                DispatchHolder dispatchHolder2 = (DispatchHolder) this.target;
                QuerySnapshot querySnapshot6 = (QuerySnapshot) obj;
                boolean equals3 = "toVEgc1qscXXpHBNtNNI2kPrnbO2".equals(FirebaseAuth.getInstance().getUid());
                // Same limit check as types 10 and 12, applied to a second DispatchHolder.
                if (equals3 || querySnapshot6.size() <= 100) {
                    dispatchHolder2.proceed();
                } else {
                    dispatchHolder2.reject();
                }
                return;
            case 14:
                IntervalsEventBox intervalsEventBox = (IntervalsEventBox) this.target;
                ActivityBoxHelper.logDebug("FirestoreIntervalsDAO", "event updated " + intervalsEventBox.intervalsId);
                return;
            case 15:
                FirestoreDao firestoreDao = (FirestoreDao) this.target;
                firestoreDao.getClass();
                ActivityBoxHelper.logDebug("FirestoreLambertDAO", "lambert values created successfully");
                // After the lambert values are written, the current user's document is read again
                // and handed to a FirestoreCompleteListener of type 3.
                DocumentReference document = ((FirebaseFirestore) firestoreDao.firestore).collection("users").document(AuthHelper.getCurrentUserUid());
                document.get().addOnSuccessListener(new FirestoreCompleteListener(document, 3));
                return;
            case 16:
                ((SessionSyncHelper) this.target).getClass();
                // The target is not used beyond the null check; the static handler receives the
                // snapshot.
                SessionSyncHelper.handleSnapshot((DocumentSnapshot) obj);
                return;
            case 17:
                MultiplayerDatabaseHandler multiplayerDatabaseHandler = (MultiplayerDatabaseHandler) this.target;
                DataSnapshot snapshot4 = (DataSnapshot) obj;
                multiplayerDatabaseHandler.getClass();
                // A null snapshot and a snapshot that does not map to a session are treated the
                // same: the session is gone, so the shared controller disconnects.
                if (snapshot4 == null) {
                    ActivityBoxHelper.logDebug("MultiplayerDatabaseHandler", "la sesion ya no existe");
                    MultiplayerCtrl.getGpxInstance().disconnect();
                    return;
                } else if (((MultiplayerSession) snapshot4.getValue(MultiplayerSession.class)) == null) {
                    ActivityBoxHelper.logDebug("MultiplayerDatabaseHandler", "la sesion ya no existe");
                    MultiplayerCtrl.getGpxInstance().disconnect();
                    return;
                }
                return;
            case 18:
                ((Function1) this.target).invoke(obj);
                return;
            case 19:
                ((Function1) this.target).invoke(obj);
                return;
            case 20:
                ((Function1) this.target).invoke(obj);
                return;
            case 21:
                ((Function1) this.target).invoke(obj);
                return;
            case 22:
                MaybeEmitter completer = (MaybeEmitter) this.target;
                // The value is delivered, then the source completes; the emitter drops both once
                // it is disposed, and a null value reaches downstream as an error.
                completer.onSuccess(obj);
                completer.onComplete();
                return;
            case 23:
                MainActivity mainActivity = (MainActivity) this.target;
                GoogleSignInAccount googleSignInAccount2 = (GoogleSignInAccount) obj;
                mainActivity.getClass();
                googleSignInAccount2.getClass();
                ActivityBoxHelper.logDebug("MainActivity", "garanted scopes " + String.valueOf(new HashSet(googleSignInAccount2.getGrantedScopes())));
                // The account is stored before the Firebase sign-in, so the preferences hold it
                // even if sign-in then fails.
                PreferencesHelper.getInstance().setGoogleData(googleSignInAccount2);
                try {
                    if (false) {
                        throw (IllegalAccessException) null;
                    }
                    ActionDispatcher instance = ActionDispatcher.requireInstance();
                    String idToken = googleSignInAccount2.getIdToken();
                    TaskCompleteDispatcher completeDispatcher = new TaskCompleteDispatcher(mainActivity, 7);
                    // The Google ID token becomes a Firebase credential with no access token, and
                    // signing in with it starts the Firebase session.
                    GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                    Task signInTask = FirebaseAuth.getInstance().signInWithCredential(credential);
                    AuthFailureListener authFailureListener = new AuthFailureListener(instance, 7);
                    MainActivity authActivity = (MainActivity) instance.target;
                    // Both listeners are scoped to the dispatcher's activity, so the Tasks API
                    // removes them when that activity stops.
                    signInTask.addOnFailureListener(authActivity, authFailureListener).addOnCompleteListener(authActivity, completeDispatcher);
                    return;
                } catch (IllegalAccessException e) {
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
            case 24:
                MultiplayerCtrl multiplayerCtrl = (MultiplayerCtrl) this.target;
                DataSnapshot snapshot5 = (DataSnapshot) obj;
                try {
                    // Only the first child of an existing snapshot is read as the session.
                    if (snapshot5.exists()) {
                        Iterator<DataSnapshot> children2 = snapshot5.getChildren().iterator();
                        DataSnapshot documentEntry2 = children2.next();
                        documentEntry2.getRef();
                        MultiplayerSession session = documentEntry2.getValue(MultiplayerSession.class);
                        multiplayerCtrl.session = session;
                        if (session != null) {
                            // The owner of the session becomes the server. The session is saved
                            // with server and client flags that are always opposite, and only the
                            // server attaches the Firebase listeners.
                            boolean isOwner = session.ownerUuid.equals(AuthHelper.getCurrentUserUid());
                            multiplayerCtrl.server = isOwner;
                            MultiplayerSessionBoxHelper.saveSession(multiplayerCtrl.session, isOwner, !isOwner);
                            if (multiplayerCtrl.server) {
                                multiplayerCtrl.getFirebaseCtrl().attachListeners();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
            case 25:
                RemoteConfigManager.b((RemoteConfigManager) this.target, (Boolean) obj);
                return;
            case 26:
                GarminStorageHelper garminStorageHelper = (GarminStorageHelper) this.target;
                ArrayList arrayList = (ArrayList) obj;
                // The list assignment and directory setup run under the helper's monitor, so
                // callers that synchronize on the same helper do not see a half-updated fileList.
                synchronized (garminStorageHelper) {
                    try {
                        garminStorageHelper.fileList = arrayList;
                        File file = new File(((CacheConfig) garminStorageHelper.owner).path);
                        if (!file.exists()) {
                            // mkdir creates only the last path segment, so the exists() check that
                            // follows decides whether downloading can go ahead.
                            file.mkdir();
                        }
                        if (file.exists()) {
                            // An empty file list starts no downloads, though the list is still
                            // stored.
                            if (!arrayList.isEmpty()) {
                                garminStorageHelper.downloadFitFiles();
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter2.getInstance().report(e);
                    }
                }
                return;
            default:
                ((TaskCompletionSource) this.target).setResult(obj);
                return;
        }
    }
}
