package unnamed;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.activity.Activity_Kdd;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Firestore access of the map: the users' locations (locations/{uuid}) and the map alerts
 * (kdds/{uuid}). Alerts are kept locally only near the user (shouldStore).
 */
public class LocationRepository extends BatchWriter {

    private static final String TAG = "FirestoreLocationDAO";
    private static final String LOCATIONS = "locations";
    private static final String KDDS = "kdds";

    public static LocationRepository instance;

    public ListenerRegistration mapAlertsListener;

    public LocationRepository(int kind) {
        super(kind);
    }

    public static LocationRepository getInstance() {
        if (instance == null)
            instance = new LocationRepository(2);
        return instance;
    }

    /**
     * Reads the location document of uuid; listener gets the task.
     */
    public void loadByUuid(String uuid, OnCompleteListener listener) {
        ActivityBoxHelper.logDebug(TAG, "loadByUuid");
        firestore.collection(LOCATIONS).document(uuid).get().addOnCompleteListener(listener);
    }

    /**
     * Deletes the alert kdds/{its uuid} (Activity_Kdd's confirmed Delete); the screen gets the task
     * (TaskCompleteDispatcher kind 5), which takes the user's stored coordinates and finishes with
     * the result.
     */
    public void requestLocation(Activity_Kdd activity, Kdd item) {
        ActivityBoxHelper.logDebug(TAG, "requestLocation " + item.getUuid());
        firestore.collection(KDDS).document(item.getUuid()).delete()
                .addOnCompleteListener(new TaskCompleteDispatcher(activity, 5));
    }

    /**
     * Reads the location document of uuid so that listener can stamp its last change.
     */
    public void queryLastChange(String uuid, OnCompleteListener listener) {
        ActivityBoxHelper.logDebug(TAG, "queryLastChange");
        try {
            firestore.collection(LOCATIONS).document(uuid).get().addOnCompleteListener(listener);
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Writes the user's location, name, email, uuid and alert settings into its location document;
     * the rest of the document (a coach's published profile) stays as it is.
     */
    public void updateUser(User user) {
        ActivityBoxHelper.logDebug(TAG, "updateUser");
        try {
            Map<String, Object> location = new HashMap<>();
            location.put("longitude", user.getLongitude());
            location.put("latitude", user.getLatitude());
            location.put("name", user.getName());
            location.put("email", user.getEmail());
            location.put("uuid", user.getUuid());
            location.put("mapsAlert", user.isMapsAlert());
            location.put("mapsAlertThreshold", user.getMapsAlertThreshold());
            firestore.collection(LOCATIONS).document(user.getUuid()).set(location, SetOptions.merge());
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Listens to the alerts changed since the last refresh; FirestoreSnapshotListener (kind 2)
     * stores or removes them locally. A new listener replaces the previous one.
     */
    public void loadMapAlerts() {
        ActivityBoxHelper.logDebug(TAG, "loadMapAlerts");
        try {
            removeListener(mapAlertsListener);
            mapAlertsListener = firestore.collection(KDDS)
                    .whereGreaterThan("datetime", FavoritesHelper.getInstance().getLastRefresh(KDDS))
                    .addSnapshotListener(new FirestoreSnapshotListener(this, 2));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Writes the alert (a new one gets its uuid here). False when it could not be sent.
     */
    public boolean save(Kdd kdd) {
        try {
            DocumentReference document = android.text.TextUtils.isEmpty(kdd.getUuid())
                    ? firestore.collection(KDDS).document() : firestore.collection(KDDS).document(kdd.getUuid());
            kdd.setUuid(document.getId());
            document.set(kdd);
            return true;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }

    /**
     * An alert is kept when the user wants map alerts and it lies within the user's alert
     * distance (km) of the user's location.
     */
    public static boolean shouldStore(Kdd kdd) {
        User user = PreferencesHelper.getInstance().getUser();
        if (kdd == null || !user.isMapsAlert() || !user.hasLocation())
            return false;
        float[] meters = new float[1];
        Location.distanceBetween(user.getLatitude(), user.getLongitude(), kdd.getLatitude(), kdd.getLongitude(), meters);
        return meters[0] <= user.getMapsAlertThreshold() * 1000f;
    }
}
