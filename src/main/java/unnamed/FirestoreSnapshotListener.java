/*
 * Handles Firestore listen events for several data sets in one class, choosing a branch by kind
 * and reading a kind-specific object from target. Kind 0 hands an activities query to a
 * GarminStorageHelper, 1 compares a change counter and refetches intervals events, and 2 mirrors
 * Kdd document changes into ObjectBox. Kind 3 stores premium settings and re-registers the smart
 * target listener, 4 syncs a named record file by timestamp, and any other kind forwards a smart
 * target snapshot. Branches 0, 2 and 3 report caught exceptions to Crashlytics, and branch 4 to
 * ErrorLogger.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldPath;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.KddBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.UserRecordBase;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.util.Map;

public final class FirestoreSnapshotListener implements EventListener {
    /**
     * Selects the branch in onEvent; the two-argument constructor sets it freely, the other fixes
     * it at 1.
     */
    public final int kind;
    /**
     * Cast per branch: a CollectionReference for 0, a DocumentReference for 1, a PremiumDao for 3
     * and a file name String for 4; the other branches do not read it.
     */
    public final Object target;

    /**
     * Always builds a kind 1 listener over documentRef.
     */
    public FirestoreSnapshotListener(LocationRepository repository, DocumentReference documentRef) {
        this.kind = 1;
        this.target = documentRef;
    }

    @Override
    public final void onEvent(Object result, FirebaseFirestoreException exception) {
        // Stays 0 when the kind 1 document or its iEventsChanges field is missing.
        long remoteChanges = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                CollectionReference collectionRef = (CollectionReference) target;
                QuerySnapshot querySnapshot = (QuerySnapshot) result;
                try {
                    // A null or empty snapshot is only logged.
                    if (querySnapshot == null || querySnapshot.isEmpty()) {
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "snapshot have not documents");
                        return;
                    }
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "snapshot has " + querySnapshot.size() + " documents");
                    // With Garmin enabled the helper works from the snapshot just received,
                    // otherwise from the collection reference; either way it is started with no
                    // arguments.
                    GarminStorageHelper garminStorageHelper = FileHandler.getInstance().isGarminEnabled() ? new GarminStorageHelper(querySnapshot) : new GarminStorageHelper(collectionRef);
                    garminStorageHelper.execute2(new String[0]);
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            case 1:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    Long changes = documentSnapshot.getLong("iEventsChanges");
                    if (changes != null) {
                        remoteChanges = changes.longValue();
                    }
                }
                // A remote counter above the locally stored refresh value marks local events as
                // stale: remote 7 against local 5 fetches the intervals_events subcollection,
                // while 5 against 5 only logs.
                if (remoteChanges > FavoritesHelper.getInstance().getLastRefresh("iEventsChanges")) {
                    ActivityBoxHelper.logDebug("FirestoreIntervalsDAO", "intervals events is out of sync");
                    ((DocumentReference) target).collection("intervals_events").get().addOnSuccessListener(new SuccessHandler(15));
                    return;
                }
                ActivityBoxHelper.logDebug("FirestoreIntervalsDAO", "intervals events is up to date");
                return;
            case 2:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) result;
                if (querySnapshot2 != null) {
                    try {
                        if (!querySnapshot2.getDocumentChanges().isEmpty()) {
                            for (Object change : querySnapshot2.getDocumentChanges()) {
                                DocumentChange documentChange = (DocumentChange) change;
                                DocumentSnapshot documentSnapshot2 = documentChange.getDocument();
                                // Adding 1 to the ordinal turns Firestore's ADDED, MODIFIED,
                                // REMOVED order into 1, 2 and 3, the values the branches below
                                // test.
                                int changeType = documentChange.getType().ordinal() + 1;
                                documentSnapshot2.getMetadata().hasPendingWrites();
                                Kdd kdd = (Kdd) documentChange.getDocument().toObject(Kdd.class);
                                // A removal deletes the local KddBox with the same uuid, if one
                                // exists.
                                if (ErrorReporter.ordinalEquals(3, changeType)) {
                                    kdd.getUuid();
                                    KddBox kddBox = InsetsTypes.findByUuid(kdd.getUuid());
                                    if (kddBox != null) {
                                        ObjectBoxManager.database.boxFor(KddBox.class).remove(kddBox.id);
                                    }
                                } else if (ErrorReporter.ordinalEquals(1, changeType)) {
                                    // An addition is stored only if shouldStore accepts it.
                                    if (LocationRepository.shouldStore(kdd)) {
                                        InsetsTypes.saveKdd(kdd);
                                    }
                                } else if (ErrorReporter.ordinalEquals(2, changeType)) {
                                    // A modification either stores the new version or, when
                                    // shouldStore now rejects it, deletes the local copy, so a
                                    // record that stops qualifying leaves the local store.
                                    if (LocationRepository.shouldStore(kdd)) {
                                        InsetsTypes.saveKdd(kdd);
                                    } else {
                                        kdd.getUuid();
                                        KddBox kddBox2 = InsetsTypes.findByUuid(kdd.getUuid());
                                        if (kddBox2 != null) {
                                            ObjectBoxManager.database.boxFor(KddBox.class).remove(kddBox2.id);
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        return;
                    }
                }
                return;
            case 3:
                DocumentSnapshot documentSnapshot3 = (DocumentSnapshot) result;
                PremiumDao premiumDao = (PremiumDao) target;
                // A failed listen is logged and reported, and no settings are changed.
                if (exception != null) {
                    Log.w("FirestorePremiumDAO", "Listen retrievePremium failed", exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    return;
                }
                try {
                    if (documentSnapshot3 != null && documentSnapshot3.exists()) {
                        Premium premium = (Premium) documentSnapshot3.toObject(Premium.class);
                        // When the document exists but toObject yields null, defaults are saved
                        // and, for a user signed in to Strava or Intervals,
                        // StravaHelper.launchBatch is started; a missing document saves defaults
                        // only.
                        if (premium != null) {
                            PreferencesHelper.getInstance().savePremiumSettings(premium);
                            PremiumDao.handleGarminFlag(premium);
                        } else {
                            PreferencesHelper.getInstance().savePremiumSettings(new Premium());
                            if (PreferencesHelper.getInstance().isStravaSigned() || PreferencesHelper.getInstance().isIntervalsSigned()) {
                                StravaHelper.getSharedInstance();
                                Context context = PreferencesHelper.getInstance().getContext();
                                StravaHelper.launchBatch(context);
                            }
                        }
                        if (Vin.firstRun) {
                        }
                    } else {
                        PreferencesHelper.getInstance().savePremiumSettings(new Premium());
                    }
                    // After any of the paths above, a user signed in to Intervals whose plan file
                    // is Intervals.icu.plan.xml starts an IntervalsPlanDownloadTask.
                    if (PreferencesHelper.getInstance().isIntervalsSigned() && "Intervals.icu.plan.xml".equals(PreferencesHelper.getInstance().getSettings().getPlanFile())) {
                        new IntervalsPlanDownloadTask().execute2(new String[0]);
                    }
                    // Replaces the dao's smart target listener with one for the current user's uid.
                    BatchWriter.removeListener(premiumDao.syncRegistration);
                    premiumDao.syncRegistration = SessionSyncHelper.getInstance().registerListener(AuthHelper.getCurrentUserUid());
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            case 4:
                DocumentSnapshot documentSnapshot4 = (DocumentSnapshot) result;
                String fileName = (String) target;
                // Listen errors are logged with the file name and reported, and local data is left
                // as is.
                if (exception != null) {
                    Log.w("FirestoreRecordsDAO", "Listen " + fileName + "failed ", exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    return;
                }
                try {
                    if (documentSnapshot4 != null && documentSnapshot4.exists()) {
                        // A missing timestamp field counts as 0, so it never beats a local
                        // timestamp of 0 or more.
                        Long remoteTimestamp = (Long) documentSnapshot4.get(FieldPath.of("timestamp"));
                        if (remoteTimestamp == null) {
                            remoteTimestamp = 0L;
                        }
                        UserRecordBase recordBean = null;
                        // weekHistory.json is checked against local week history data;
                        // ftpHistory.json and powerProfile.json use their singleton beans; any
                        // other name is logged as an error.
                        if (fileName.equals("weekHistory.json")) {
                            UserWeekHistoryBox localData = new UserWeekHistoryBox().getLocalData();
                            // Local data is replaced only when strictly older: with local 100 and
                            // remote 200 the remote map is loaded and saved, while equal
                            // timestamps keep the local copy.
                            if (localData.getTimestamp() < remoteTimestamp.longValue()) {
                                ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "week history is out of date");
                                Map map = documentSnapshot4.getData();
                                // A null data map throws here and lands in the catch below,
                                // leaving the local record unsaved.
                                Objects.requireNonNull(map);
                                localData.fromMap(map);
                                localData.save();
                            } else {
                                ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "week history is up to date");
                            }
                        } else {
                            if (fileName.equals("ftpHistory.json")) {
                                recordBean = FtpHistoryBeanBox.getInstance();
                            } else if ("powerProfile.json".equals(fileName)) {
                                recordBean = PowerProfileBeanBox.getInstance();
                            }
                            if (recordBean != null) {
                                if (recordBean.getTimestamp() < remoteTimestamp.longValue()) {
                                    ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "record file " + fileName + " is out of date");
                                    Map map = documentSnapshot4.getData();
                                    Objects.requireNonNull(map);
                                    recordBean.fromMap(map);
                                    recordBean.save();
                                } else {
                                    ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "record file " + fileName + " is up to date");
                                }
                            } else {
                                ActivityBoxHelper.logError("FirestoreRecordsDAO", "local bean for " + fileName + " is null!!");
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.logException(e, e, "ERROR: ", "FirestoreRecordsDAO");
                    return;
                }
            default:
                break;
        }
        // Reached only by kinds outside 0 to 4, through the default break; an error is logged and
        // reported, otherwise the snapshot goes to SessionSyncHelper.
        DocumentSnapshot documentSnapshot5 = (DocumentSnapshot) result;
        if (exception != null) {
            Log.w("FirestoreRecordsDAO", "Listen smart target failed ", exception);
            FirebaseCrashlytics.getInstance().recordException(exception);
            return;
        }
        SessionSyncHelper.onSmartTargetSnapshot(documentSnapshot5);
    }

    /**
     * target must be of the type that kind's branch casts it to, or onEvent throws
     * ClassCastException.
     */
    public FirestoreSnapshotListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
