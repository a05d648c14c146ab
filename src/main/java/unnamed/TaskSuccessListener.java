package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.ListResult;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.Activity_MisterVin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.MultiplayerSession;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Success end of several of the app's Firebase calls; kind picks the role and what the fields hold:
 * 2 the user document read before the Lambert list (FirestoreDao, the list screen, its progress, the document);
 * 3 with no fields a Lambert entry was deleted; with fields the partakers of a GPX session were read
 * (database handler, stored session, its node, the session to write back);
 * 4 this device was added as partaker of a MisterVin session (database handler, partaker, screen, session); the
 *   rider is then taken to the session screen;
 * 6 a session's GPX zip was downloaded (zip, directory, file name, consumer told of the file);
 * 7 a vault file was downloaded (StorageHelper, destination, zip, screen);
 * 8 the user's vault folder was listed (StorageHelper, folder, screen, local file);
 * 10 the shared GPX entries of a route the user deleted were found (handled as SuccessHandler kind 10).
 */
public final class TaskSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskSuccessListener(int kind) {
        this(null, null, null, null, kind);
    }

    public TaskSuccessListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 2: {
                // The list is read incrementally, from the last Lambert refresh, once the user
                // document is known to exist.
                DocumentSnapshot user = (DocumentSnapshot) result;
                FirestoreDao.fetchLambertList((TaggedValue3) third, (Activity_LambertList) second,
                        (DocumentReference) fourth, user != null && user.exists());
                return;
            }
            case 3: {
                if (first == null) {
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "lambert deleted");
                    return;
                }
                // The session goes back to its node with the partakers now in it and a fresh
                // timestamp.
                DataSnapshot partakers = (DataSnapshot) result;
                MultiplayerSession session = (MultiplayerSession) fourth;
                if (session != null) {
                    session.count = partakers == null ? 0 : (int) partakers.getChildrenCount();
                    session.timestamp = System.currentTimeMillis();
                    ((DatabaseReference) third).setValue(session);
                }
                return;
            }
            case 4: {
                MultiplayerPartaker partaker = (MultiplayerPartaker) second;
                BaseActivity activity = (BaseActivity) third;
                MultiplayerCtrl ctrl = MultiplayerCtrl.getMisterVinInstance();
                // The partaker becomes the local one and its session events are followed; the
                // others are told who joined. As the route join and Create session do, unless
                // already on the session screen, it opens and the current one finishes.
                ctrl.watchPartaker(partaker);
                ((MultiplayerDatabaseHandler) first).attachSessionListeners();
                ctrl.sendPartakerMessage("all", activity.getString(R.string.task_result_handler_send_message, partaker.name));
                if (!(activity instanceof Activity_MisterVin)) {
                    activity.startActivity(new Intent(activity, Activity_MisterVin.class));
                    activity.finish();
                }
                return;
            }
            case 6: {
                File zipFile = (File) first;
                File directory = (File) second;
                try {
                    ToolbarBehavior.extractZip(zipFile.getAbsolutePath(), directory.getAbsolutePath() + File.separator);
                    zipFile.delete();
                    ((Consumer) fourth).accept(new File(directory, (String) third));
                } catch (Throwable e) {
                    ActivityBoxHelper.logWarning("StorageHelper", "unable to unzip " + zipFile.getName() + ": " + e);
                }
                return;
            }
            case 7: {
                // The zip is extracted into the helper's local folder and then deleted.
                ((StorageHelper) first).unzipFile((File) third, (File) second);
                return;
            }
            case 8: {
                StorageHelper storageHelper = (StorageHelper) first;
                ListResult files = (ListResult) result;
                storageHelper.processCompressedFiles(new ArrayList(files.getItems()), ".xml");
                storageHelper.finished = true;
                return;
            }
            case 10:
                // Deleting the route locally withdraws what the user shared of it, as the shared
                // GPX listener does.
                new SuccessHandler(10).onSuccess(result);
                return;
            default:
                ActivityBoxHelper.logDebug("TaskSuccessListener", "success " + kind);
        }
    }
}
