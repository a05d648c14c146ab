/*
 * Handles the completion of Play Services tasks and picks one unrelated action by the caseId given
 * at construction. Several cases turn Firestore query results into model objects and hand them to
 * preference helper singletons, and some also record a refresh time. One case records whether the
 * messaging token is valid, one rewrites a location document's timestamp, and others only clear
 * the offline flag or log. Failures inside cases 2 and 4 to 8 are reported to ErrorReporter2 and
 * not rethrown.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.model.KeyValueItem;
import es.zalreto.xproject.model.RollerS4P;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.AppreciationsHelper;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.KnowMoreHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public final class CompleteListener implements OnCompleteListener {
    /**
     * Selects the branch in onComplete; values 0 to 10 have their own branches and any other value
     * reaches the final else.
     */
    public final int caseId;

    @Override
    public final void onComplete(Task task) {
        int i = this.caseId;
        if (i == 0) {
            int settingsState = Activity_Settings.state;
            // Offline mode is cleared whatever the task's outcome, since success is not checked in
            // this case; case 10 does the same.
            Vin.offlineMode = false;
        } else if (i == 1) {
            ActivityBoxHelper.logDebug("DatabaseHandler", "UPDATE FTP COMPLETE");
        } else if (i == 2) {
            try {
                // On failure the token is marked invalid and the exception is logged both to the
                // app log and to Logcat before returning.
                if (!task.isSuccessful()) {
                    MessagingHelper.tokenValid = false;
                    Exception exception = task.getException();
                    ActivityBoxHelper.writeLog(5, "FCMHandler", "Fetching FCM registration token failed", exception);
                    Log.w("FCMHandler", "Fetching FCM registration token failed", exception);
                    return;
                }
                // On success, validity is whatever validateToken says about the result string.
                MessagingHelper.tokenValid = MessagingHelper.validateToken((String) task.getResult());
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        } else if (i == 3) {
            if (task.isSuccessful()) {
                AppreciationsHelper instance = AppreciationsHelper.getInstance();
                Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                while (iterator.hasNext()) {
                    QueryDocumentSnapshot documentEntry = (QueryDocumentSnapshot) iterator.next();
                    documentEntry.getId();
                    Objects.toString(documentEntry.getData());
                    // Stores each document's average field under the document id; a document
                    // without that field passes null as the score.
                    instance.setPlanScore(documentEntry.getId(), (Number) documentEntry.getData().get("average"));
                }
                // The refresh time is recorded only after every document is stored; a failed task
                // skips it and nothing is stored.
                FavoritesHelper.getInstance().setAppreciationsLastRefresh();
                return;
            }
            task.getException();
        } else if (i == 4) {
            try {
                if (task.isSuccessful()) {
                    ArrayList<RollerS4P> arrayList = new ArrayList<>();
                    Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                    while (iterator.hasNext()) {
                        QueryDocumentSnapshot documentEntry2 = (QueryDocumentSnapshot) iterator.next();
                        documentEntry2.getId();
                        Objects.toString(documentEntry2.getData());
                        arrayList.add((RollerS4P) documentEntry2.toObject(RollerS4P.class));
                    }
                    // The rollers are stored in the reverse of query order, so the last document
                    // returned comes first.
                    Collections.reverse(arrayList);
                    DevicesConstantsHelper.getInstance().setS4PRollers(arrayList);
                    FavoritesHelper.getInstance().setRollsersLastRefresh();
                    return;
                }
                Log.e("FirestoreDevicesDAO", "retrieveRollers Error getting documents: ", task.getException());
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        } else if (i == 5) {
            try {
                if (task.isSuccessful()) {
                    ArrayList<DeviceConstant> arrayList = new ArrayList<>();
                    Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                    while (iterator.hasNext()) {
                        QueryDocumentSnapshot documentEntry3 = (QueryDocumentSnapshot) iterator.next();
                        documentEntry3.getId();
                        Objects.toString(documentEntry3.getData());
                        arrayList.add((DeviceConstant) documentEntry3.toObject(DeviceConstant.class));
                    }
                    // Unlike the roller case, no refresh time is recorded for known devices.
                    DevicesConstantsHelper.getInstance().setKnownDevices(arrayList);
                    return;
                }
                task.getException();
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        } else if (i == 6) {
            try {
                if (task.isSuccessful()) {
                    // Cases 6 and 7 share this parsing; an empty result returns without writing,
                    // so earlier stored thresholds stay as they were.
                    ArrayList arrayList = ThresholdParser.parse(task);
                    if (!arrayList.isEmpty()) {
                        FavoritesHelper.getInstance().setPowerThresholds(arrayList);
                        return;
                    }
                    return;
                }
                Log.e("FirestoreFavoritesDAO", "retrieve power thresholds: ", task.getException());
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        } else if (i == 7) {
            try {
                if (task.isSuccessful()) {
                    ArrayList arrayList = ThresholdParser.parse(task);
                    if (!arrayList.isEmpty()) {
                        FavoritesHelper.getInstance().setHrThresholds(arrayList);
                        return;
                    }
                    return;
                }
                Log.e("FirestoreFavoritesDAO", "retrieve hr Thresholds: ", task.getException());
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        } else if (i == 8) {
            try {
                if (task.isSuccessful()) {
                    ArrayList arrayList = new ArrayList<>();
                    QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();
                    if (querySnapshot != null) {
                        boolean isFromCache = querySnapshot.getMetadata().isFromCache();
                        // A cached snapshot is ignored only when stored pairs already exist; with
                        // an empty store even cached data is saved.
                        if (!KnowMoreHelper.getInstance().isEmpty()) {
                            if (isFromCache) {
                                ActivityBoxHelper.logDebug("FirestoreKnowMoreDAO", "received cached pairs: ignore");
                                return;
                            }
                        }
                        Iterator iterator = querySnapshot.iterator();
                        while (iterator.hasNext()) {
                            QueryDocumentSnapshot it = (QueryDocumentSnapshot) iterator.next();
                            it.getId();
                            Objects.toString(it.getData());
                            arrayList.add((KeyValueItem) it.toObject(KeyValueItem.class));
                        }
                        ActivityBoxHelper.logDebug("FirestoreKnowMoreDAO", "received " + arrayList.size() + " pairs");
                        // The saved list replaces the pairs through KnowMoreHelper.save in query
                        // order.
                        KnowMoreHelper.getInstance().save(arrayList);
                        return;
                    }
                    return;
                }
                task.getException();
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        } else if (i == 9) {
            if (task.isSuccessful()) {
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) task.getResult();
                if (documentSnapshot != null) {
                    // Only a document that exists and maps to a non-null VinLocation gets its
                    // timestamp set to the current time in milliseconds.
                    if (documentSnapshot.exists()) {
                        VinLocation vinLocation = (VinLocation) documentSnapshot.toObject(VinLocation.class);
                        if (vinLocation != null) {
                            // Only the time is written: the rest of this read may be older than what
                            // the start's first fix (LocationHandler) has stored since.
                            documentSnapshot.getReference().update("timestamp", Calendar.getInstance().getTimeInMillis());
                        }
                    }
                }
            }
        } else if (i == 10) {
            int defaultType = MainActivity.DEFAULT_TYPE;
            Vin.offlineMode = false;
        } else {
            // Any other caseId has no effect beyond reading a static field of StorageHelper.
            String vaultDir = StorageHelper.USERS_VAULT_DIR;
        }
    }

    public CompleteListener(int id) {
        this.caseId = id;
    }

    /**
     * Takes a ThresholdParser but stores only the id; cases 6 and 7 use ThresholdParser's static
     * parse instead.
     */
    public CompleteListener(ThresholdParser parser, int id) {
        this.caseId = id;
    }
}
