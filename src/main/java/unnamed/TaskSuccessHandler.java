/*
 * Handles the success result of Firebase and Play Services tasks, and kind picks the case in
 * onSuccess that runs. Each case casts the delivered object and the target and extra fields to the
 * types it expects, so the constructor arguments must match the kind or the casts fail. The cases
 * cover realtime database reads, Firestore reads that update stored documents or local stores, and
 * a storage listing that starts file downloads. Any kind without its own case records one finished
 * download. Several cases start further tasks with their own listeners, so their work continues
 * after onSuccess returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_MisterVin;
import es.zalreto.xproject.activity.Activity_MisterVinFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Appreciation;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.GarminFile;
import es.zalreto.xproject.model.MultiplayerEvent;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.model.Shared;
import es.zalreto.xproject.model.SharedWorkout;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

public final class TaskSuccessHandler implements OnSuccessListener {
    /**
     * Selects the case. A kind with no case of its own goes to default, which needs a
     * StorageHelper target and a File extra.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Fixes kind 4: the calendar is the cutoff time and the list collects the activities that pass
     * it.
     */
    public TaskSuccessHandler(Calendar calendar, ArrayList arrayList) {
        this.kind = 4;
        this.extra = calendar;
        this.target = arrayList;
    }

    @Override
    public final void onSuccess(Object object) {
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            // Nothing happens when the snapshot holds no session. Otherwise the partakers entry
            // for that session id is fetched next, and the follow-up listener gets the handler,
            // both sessions and the snapshot's ref.
            case 11: {
                DataSnapshot snapshot = (DataSnapshot) object;
                MultiplayerDatabaseHandler handler = (MultiplayerDatabaseHandler) target;
                MultiplayerSession session = (MultiplayerSession) snapshot.getValue(MultiplayerSession.class);
                if (session != null) {
                    handler.database.child("partakers").child(session.sessionId).get()
                            .addOnSuccessListener(new TaskSuccessListener(handler, session, snapshot.getRef(),
                                    (MultiplayerSession) extra, 3));
                }
                break;
            }
            case 10: {
                DocumentSnapshot snapshot = (DocumentSnapshot) object;
                // The last-change time defaults to now when the document or its field is missing.
                long l = System.currentTimeMillis();
                if (snapshot != null && snapshot.exists()) {
                    Long changes = snapshot.getLong("youtubePlaylistChanges");
                    if (changes != null) {
                        l = changes;
                    }
                }
                ActivityBoxHelper.logDebug("FirestorePlayListDAO", "user list db last is " + DateUtils.formatTimestamp(l));
                // The fetch starts only when the stored change time is strictly later than the
                // last refresh. For example, 2000 against 1000 fetches, while 1000 against 2000,
                // or two equal values, just marks the list refreshed now.
                if (l > FavoritesHelper.getInstance().getLastRefresh("youtube_playlist")) {
                    ActivityBoxHelper.logDebug("FirestorePlayListDAO", "user videos is out of sync");
                    ((DocumentReference) extra).collection("youtube_playlist").get()
                            .addOnFailureListener(new FailureLogger(18))
                            .addOnSuccessListener(new SuccessHandler(19));
                } else {
                    ActivityBoxHelper.logDebug("FirestorePlayListDAO", "user videos is up to date");
                    FavoritesHelper.getInstance().setLastRefresh("youtube_playlist");
                }
                break;
            }
            case 8: {
                DocumentReference reference = (DocumentReference) extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) object;
                VinLocation location;
                try {
                    // If the document cannot be read as a location, the case ends and nothing is
                    // written.
                    location = (VinLocation) snapshot.toObject(VinLocation.class);
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR: ", "FirestoreLocationDAO");
                    break;
                }
                User user = (User) target;
                try {
                    // A missing document gets a new location built from the user. An existing one
                    // gets only its coordinates and email replaced, and its other fields are kept.
                    if (location == null) {
                        location = new VinLocation(user.getLongitude(), user.getLatitude(), user.getName(),
                                user.getGoogleEmail(), user.getUuid());
                    } else {
                        location.setLongitude(user.getLongitude());
                        location.setLatitude(user.getLatitude());
                        location.setEmail(user.getGoogleEmail());
                    }
                    // The location object is written to the reference, replacing the stored
                    // document.
                    reference.set(location);
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR: ", "FirestoreLocationDAO");
                }
                break;
            }
            case 7: {
                // Here the delivered object is the task itself rather than its result, so a failed
                // read leaves shared null.
                Task task = (Task) object;
                Shared shared;
                if (task.isSuccessful()) {
                    shared = (SharedWorkout) ((DocumentSnapshot) task.getResult()).toObject(SharedWorkout.class);
                } else {
                    shared = null;
                }
                Workout workout = (Workout) target;
                // Sharing is skipped only when the stored creator uuid is non-empty and differs
                // from the current user's. A failed read, a missing document or an empty creator
                // all let the share proceed.
                if (shared != null && !TextUtils.isEmpty(shared.getCreatorUuid())
                        && !shared.getCreatorUuid().equals(PreferencesHelper.getInstance().getUuid())) {
                    ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "user is not workout owner " + workout.getName());
                } else {
                    new StorageHelper("workouts", workout.getFileName())
                            .shareCustomWorkout(null, new WeakReference<>((BaseActivity) extra), workout, null);
                }
                break;
            }
            case 12: {
                WeakReference reference = (WeakReference) extra;
                ListResult page = (ListResult) object;
                StorageHelper helper = (StorageHelper) target;
                String localPath = helper.localPath;
                // Nothing is done for another user's storage.
                if (!helper.isOtherUser()) {
                    try {
                        ActivityBoxHelper.logInfo("StorageHelper", "getTheFiles " + localPath);
                        File dir = new File(FileHandler.getInstance().getXmlDirPath());
                        // The downloaded list is reset before this listing's files are counted.
                        helper.downloadedFiles = new ArrayList<>();
                        ArrayList items = new ArrayList(page.getItems());
                        int size = items.size();
                        // An empty listing stamps the vault refresh time only when enabled is
                        // false. It then dismisses any progress dialog and clears enabled.
                        if (size == 0) {
                            if (!helper.enabled) {
                                FavoritesHelper.getInstance().setVaultLastRefresh();
                            }
                            TaggedValue3 dialog = helper.dialog;
                            if (dialog != null) {
                                dialog.dismissProgress();
                            }
                            if (helper.enabled) {
                                helper.enabled = false;
                            }
                        } else {
                            for (StorageReference item : (ArrayList<StorageReference>) items) {
                                // The zip is saved in the xml directory under the item's own name.
                                File zipFile = new File(dir + File.separator + item.getName());
                                String xmlName = item.getName().replace(".zip", ".xml");
                                // Each listed file is removed from oldFiles. Entries left there
                                // afterwards have no remote copy in this listing.
                                helper.oldFiles.remove(xmlName);
                                ActivityBoxHelper.logDebug("StorageHelper", "getTheFiles file " + xmlName);
                                String baseName = FileNames.baseName(zipFile.getName());
                                // localPath is joined directly to the base name, so it has to end
                                // with a separator for the file to land inside it.
                                File xmlFile = new File(localPath + baseName + ".xml");
                                Task task = item.getFile(zipFile);
                                task.addOnSuccessListener(
                                        new FileDownloadListener(helper, xmlFile, item, zipFile, size, reference));
                            }
                            if (helper.dialog != null) {
                                // The message shows the listing size against the number of
                                // downloads recorded so far. When that number is 0, the dialog is
                                // dismissed and the same text is shown as a message instead.
                                if (helper.downloadedFiles.size() > 0) {
                                    helper.dialog.setProgressMessage(((BaseActivity) reference.get())
                                            .getString(R.string.task_success_handler_message, Integer.valueOf(items.size()),
                                                    Integer.valueOf(helper.downloadedFiles.size())));
                                } else {
                                    TaggedValue3 dialog = helper.dialog;
                                    if (dialog != null) {
                                        dialog.dismissProgress();
                                    }
                                    DialogHelper.showMessage((Activity) reference.get(),
                                            ((BaseActivity) reference.get())
                                                    .getString(R.string.task_success_handler_message, Integer.valueOf(items.size()),
                                                            Integer.valueOf(helper.downloadedFiles.size())));
                                }
                            }
                        }
                    } catch (Exception exception) {
                        // The error is shown only while the activity is still alive. onDataLoaded
                        // is called before the dialog is dismissed and the message with the
                        // downloaded count is shown.
                        if (reference.get() != null && !((BaseActivity) reference.get()).isFinishing()) {
                            ((BaseActivity) reference.get()).onDataLoaded();
                            TaggedValue3 dialog = helper.dialog;
                            if (dialog != null) {
                                dialog.dismissProgress();
                            }
                            DialogHelper.showMessage((Activity) reference.get(),
                                    String.format(((BaseActivity) reference.get()).getString(R.string.clear_complete_listener_message_145),
                                            Integer.valueOf(helper.downloadedFiles.size())));
                        }
                    }
                }
                break;
            }
            case 9: {
                TaggedValue3 progress = (TaggedValue3) extra;
                QuerySnapshot snapshot = (QuerySnapshot) object;
                try {
                    // The refresh time is stamped first, even when the query returns no documents.
                    FavoritesHelper.getInstance().setPerceivedEffortLastRefresh();
                    if (snapshot != null && !snapshot.isEmpty()) {
                        Iterator iterator = snapshot.iterator();
                        while (iterator.hasNext()) {
                            PerceivedEffortBeanBox box = (PerceivedEffortBeanBox) ((DocumentSnapshot) iterator.next())
                                    .toObject(PerceivedEffortBeanBox.class);
                            // Each document is saved to the local perceived-effort store.
                            PerceivedEffortStore.save(box.startDate, box.effort, box.fatigue, box.timestamp);
                        }
                    }
                } catch (Exception exception) {
                    ErrorReporter2.getInstance().recordException(exception);
                    // A failure while reading or saving ends the case, so the progress dialog
                    // stays and the activity is not recreated.
                    break;
                }
                Activity activity = (Activity_Activities) target;
                try {
                    if (!activity.isFinishing()) {
                        progress.dismissProgress();
                        // Recreating the activity makes it rebuild its screen after the store was
                        // updated.
                        activity.recreate();
                    }
                } catch (Exception exception) {
                    ErrorReporter2.getInstance().recordException(exception);
                }
                break;
            }
            case 6: {
                VinLocation source = (VinLocation) target;
                DocumentReference reference = (DocumentReference) extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) object;
                try {
                    // Only the editable profile fields are copied from the source onto the stored
                    // document, and the timestamp is set to now. With no stored document (a new
                    // coach) the source becomes it.
                    VinLocation stored = (VinLocation) snapshot.toObject(VinLocation.class);
                    if (stored == null) {
                        stored = source;
                    }
                    if (stored != null) {
                        stored.setAvalaible(source.isAvalaible());
                        stored.setSwim(source.isSwim());
                        stored.setRun(source.isRun());
                        stored.setWeb(source.getWeb());
                        stored.setCycling(source.isCycling());
                        stored.setTri(source.isTri());
                        stored.setFacebook(source.getFacebook());
                        stored.setInstagram(source.getInstagram());
                        stored.setCity(source.getCity());
                        stored.setQualification(source.getQualification());
                        stored.setOthers(source.getOthers());
                        stored.setTimestamp(System.currentTimeMillis());
                        stored.setNutrition(source.isNutrition());
                        // Fields not copied above keep their stored values. When the document is
                        // missing, the source is written with its timestamp set to now.
                        reference.set(stored);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "ERROR: ", "FirestoreCoachedDAO");
                }
                break;
            }
            case 5: {
                // The document's data map is changed and written back, so its other keys are kept.
                Map map = ((DocumentSnapshot) object).getData();
                if (map != null) {
                    float average = Float.parseFloat(map.get("average").toString());
                    int counter = Integer.parseInt(map.get("counter").toString());
                    // take this rating out of the running average
                    float f = counter > 1
                            ? (average * counter - ((Appreciation) target).getRating()) / (counter - 1) : 0.0F;
                    counter--;
                    map.put("average", f);
                    map.put("counter", counter);
                    ((DocumentReference) extra).set(map);
                }
                break;
            }
            case 4: {
                boolean allParsed = true;
                Calendar calendar = (Calendar) extra;
                QuerySnapshot snapshot = (QuerySnapshot) object;
                // A null or empty query changes nothing, and the sync time is not stamped.
                if (snapshot != null && snapshot.size() > 0) {
                    try {
                        Iterator iterator = snapshot.iterator();
                        ArrayList list = (ArrayList) target;
                        while (iterator.hasNext()) {
                            DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                            try {
                                if (document.exists()) {
                                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO",
                                            "doc.reference " + document.getReference().getPath());
                                    FitBean bean = (FitBean) document.toObject(FitBean.class);
                                    // Only activities created before the calendar's time are kept.
                                    // A document that fails to parse is reported and clears
                                    // allParsed, and the loop goes on with the rest.
                                    if (bean != null && bean.getTimeCreated() < calendar.getTimeInMillis()) {
                                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO",
                                                "bean.filename " + bean.getFileName());
                                        list.add(bean);
                                    }
                                }
                            } catch (Exception exception) {
                                ErrorReporter2.getInstance().recordException(exception);
                                allParsed = false;
                            }
                        }
                        if (list.size() > 0) {
                            // Kept activities are handed to the store in one call, and only when
                            // there is at least one.
                            FirestoreDao.addActivities(list);
                        }
                        // only mark as synced when every document could be read
                        if (allParsed) {
                            FavoritesHelper.getInstance().setNewActivitiesSync(DateUtils.now());
                        }
                    } catch (Exception exception) {
                        ErrorReporter2.getInstance().recordException(exception);
                    }
                }
                break;
            }
            case 3: {
                DocumentSnapshot snapshot = (DocumentSnapshot) object;
                ArrayList list = (ArrayList) target;
                if (snapshot != null) {
                    try {
                        if (snapshot.exists()) {
                            GarminFile garminFile = (GarminFile) snapshot.toObject(GarminFile.class);
                            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO",
                                    garminFile.getActivityId() + " => " + garminFile.getActivityName());
                            // Only files marked ready are added to the list.
                            if (garminFile.isReady()) {
                                list.add(garminFile);
                            }
                            ObjectCallbacks cache = ObjectCallbacks.getInstance();
                            // The cache entry for this activity id is removed whether or not the
                            // file is ready.
                            String key = "" + garminFile.getActivityId();
                            ActivityBoxHelper.logDebug("QueryGarminFileCache", "remove " + key);
                            ((ConcurrentHashMap) cache.target).remove(key);
                        }
                    } catch (Exception exception) {
                        ErrorReporter2.getInstance().recordException(exception);
                    }
                }
                ((TaskResultHandler2) extra).onSuccess(list);
                break;
            }
            case 2: {
                int flag = Activity_MisterVinFilter.DEFAULT_FLAG;
                Activity_MisterVinFilter filter = (Activity_MisterVinFilter) target;
                MultiplayerCtrl ctrl = MultiplayerCtrl.getMisterVinInstance();
                try {
                    // A failure to write the start event is logged, but the next screen still
                    // opens and the filter screen closes.
                    ctrl.getFirebaseCtrl().writeEvent(MultiplayerEvent.start(ctrl.session.sessionId));
                } catch (Exception e) {
                    ErrorLogger.logError(e, e, "error startEvent ", "MultiplayerCtrl");
                }
                ((TaggedValue3) extra).dismissProgress();
                filter.startActivity(new Intent(filter, Activity_MisterVin.class));
                filter.finish();
                break;
            }
            case 1: {
                int code = Activity_Gpx.DEFAULT_CODE;
                Activity_Gpx gpx = (Activity_Gpx) target;
                // Connects the GPX controller using this activity and the session held in extra.
                MultiplayerCtrl.getGpxInstance().connect(gpx, (MultiplayerSession) extra);
                break;
            }
            case 0: {
                DataSnapshot snapshot = (DataSnapshot) object;
                int code = Activity_CoachDashboard.DEFAULT_CODE;
                // A user that is read is added to the list and the adapter is told to refresh. A
                // null user is only logged.
                User user = (User) snapshot.getValue(User.class);
                if (user != null) {
                    ((ArrayList) target).add(user);
                    ((DashboardListAdapter) extra).notifyDataSetChanged();
                } else {
                    ActivityBoxHelper.logError("Activity_CoachDashboard", "user null!!");
                }
                break;
            }
            default: {
                StorageHelper helper = (StorageHelper) target;
                File file = (File) extra;
                ActivityBoxHelper.logDebug("StorageHelper", "item.getFile.SuccessListener add file " + file.getAbsolutePath());
                // Records the downloaded file and sets its modified time to now.
                helper.downloadedFiles.add(file);
                file.setLastModified(Calendar.getInstance().getTimeInMillis());
                break;
            }
        }
    }

    /**
     * General constructor. target and extra must have the types that the kind's case casts them
     * to.
     */
    public TaskSuccessHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
