package unnamed;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.SmartTargetBox;
import es.zalreto.xproject.objectbox.model.SmartTargetBox_;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.Map;

/**
 * Keeps the user's records in step with Firestore: the FTP history, power profile, week
 * history and records files and the smart target, all documents of users/{uid}/files. The local
 * copy listens to the remote one (the newer wins, see FirestoreSnapshotListener kind 4) and
 * local changes are uploaded, merged with the remote copy where they can differ.
 */
public class SessionSyncHelper extends BatchWriter {

    private static final String TAG = "FirestoreRecordsDAO";
    private static final String FTP_HISTORY = "ftpHistory.json";
    private static final String POWER_PROFILE = "powerProfile.json";
    private static final String WEEK_HISTORY = "weekHistory.json";
    private static final String RECORDS = "records.json";
    private static final String SMART_TARGET = "smartTarget";

    private static SessionSyncHelper instance;

    public ListenerRegistration ftpHistory;
    public ListenerRegistration powerProfile;
    public ListenerRegistration weekHistory;
    public ListenerRegistration records;

    public SessionSyncHelper(int kind) {
        super(kind);
    }

    public static SessionSyncHelper getInstance() {
        if (instance == null)
            instance = new SessionSyncHelper(2);
        return instance;
    }

    private CollectionReference files(String uid) {
        return firestore.collection("users").document(uid).collection("files");
    }

    private CollectionReference files() {
        return files(AuthHelper.getCurrentUserUid());
    }

    // ---- listening to the remote copies

    /**
     * Listens to one record file (ftpHistory.json, powerProfile.json, weekHistory.json) of uid.
     */
    public ListenerRegistration retrieveFile(String name, String uid) {
        ActivityBoxHelper.logDebug(TAG, "retrieveFile " + name);
        return files(uid).document(name).addSnapshotListener(new FirestoreSnapshotListener(name, 4));
    }

    public void syncRecords(String uid) {
        ActivityBoxHelper.logDebug(TAG, "syncRecords");
        removeListener(records);
        records = files(uid).document(RECORDS).addSnapshotListener(new FirestoreListener(2));
    }

    /**
     * Listens to the smart target of uid (onSmartTargetSnapshot).
     */
    public ListenerRegistration registerListener(String uid) {
        ActivityBoxHelper.logDebug(TAG, "retrieveSmartTarget");
        return files(uid).document(SMART_TARGET).addSnapshotListener(new FirestoreSnapshotListener(this, 5));
    }

    // ---- uploads

    /**
     * Compares the remote FTP history (handleSnapshot) with the local one and keeps the newer on
     * both sides.
     */
    public void sync(FtpHistoryBeanBox history) {
        ActivityBoxHelper.logDebug(TAG, "updateFtpHistory");
        try {
            files().document(FTP_HISTORY).get().addOnSuccessListener(new TaskResultHandler2(this, 16));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    public static void handleSnapshot(DocumentSnapshot snapshot) {
        try {
            FtpHistoryBeanBox local = FtpHistoryBeanBox.getInstance();
            Long remote = snapshot != null && snapshot.exists() ? snapshot.getLong("timestamp") : null;
            if (remote != null && remote > local.getTimestamp()) {
                Map<String, Object> map = snapshot.getData();
                local.fromMap(map);
                local.save();
            } else if (remote == null || remote < local.getTimestamp()) {
                getInstance().files().document(FTP_HISTORY).set(local.toMap());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "ERROR updateFtpHistory: ", TAG);
        }
    }

    public void sync(PowerProfileBeanBox profile, boolean merge) {
        updatePowerProfile(profile, merge);
    }

    /**
     * Uploads the power profile; with merge, the best value of each duration of the local and
     * remote profiles is kept (TaskCompletionListener kind 5).
     */
    public void updatePowerProfile(PowerProfileBeanBox profile, boolean merge) {
        ActivityBoxHelper.logDebug(TAG, "updatePowerProfile");
        try {
            CollectionReference files = files();
            if (merge)
                files.document(POWER_PROFILE).get().addOnCompleteListener(new TaskCompletionListener(5, profile, files));
            else
                files.document(POWER_PROFILE).set(profile.toMap());
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Uploads the week history merged with the remote one (TaskCompletionListener kind 6).
     */
    public void uploadWeekHistory(UserWeekHistoryBox history) {
        ActivityBoxHelper.logDebug(TAG, "updateUserWeekHistory");
        try {
            CollectionReference files = files();
            files.document(WEEK_HISTORY).get().addOnCompleteListener(new TaskCompletionListener(6, history, files));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    public void uploadRecords(RecordsBean recordsBean) {
        ActivityBoxHelper.logDebug(TAG, "updateRecords");
        try {
            files().document(RECORDS).set(recordsBean, SetOptions.merge());
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    // ---- smart target

    /**
     * The stored smart target of the current user, or null.
     */
    public static SmartTargetBox findSmartTargetBox() {
        List<SmartTargetBox> boxes = ObjectBoxManager.database.boxFor(SmartTargetBox.class).query()
                .equal(SmartTargetBox_.userUuid, PreferencesHelper.getInstance().getUuid(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().find();
        return boxes.isEmpty() ? null : boxes.get(0);
    }

    /**
     * Stores box as the current user's only smart target.
     */
    public static void storeSmartTargetBox(SmartTargetBox box) {
        SmartTargetBox stored = findSmartTargetBox();
        box.userUuid = PreferencesHelper.getInstance().getUuid();
        box.id = stored != null ? stored.id : 0L;
        ObjectBoxManager.database.boxFor(SmartTargetBox.class).put(box);
    }

    /**
     * A remote smart target newer than the stored one replaces it.
     */
    public static void onSmartTargetSnapshot(DocumentSnapshot snapshot) {
        try {
            if (snapshot == null || !snapshot.exists())
                return;
            SmartTargetBox remote = snapshot.toObject(SmartTargetBox.class);
            SmartTargetBox stored = findSmartTargetBox();
            if (remote != null && (stored == null || stored.timestamp < remote.timestamp)) {
                ActivityBoxHelper.logDebug(TAG, "smart target is out of date");
                storeSmartTargetBox(remote);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "ERROR: ", TAG);
        }
    }
}
