/*
 * Handles a Firestore success callback in one of three ways chosen by tag, with key as its string
 * argument. Tag 0 checks a query result against the signed-in user and starts a storage task over
 * its documents. Tag 1 deletes a shared plan's stored file and then its document. Any other tag
 * updates the vault refresh time, re-reads the user, and queries shared plans for the key's base
 * name, attaching a tag-1 listener to that query. Exceptions in the tag 0, tag 1 and
 * Firestore-query steps are sent to ErrorReporter2 rather than thrown from the callback.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.model.Shared;
import es.zalreto.xproject.model.SharedPlan;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class FirestoreSuccessListener implements OnSuccessListener{
    public final int tag;
    public final String key;

    public FirestoreSuccessListener(String key, int tag) {
        this.tag = tag;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (tag) {
            case 0:
                String planBoard = key;
                QuerySnapshot querySnapshot = (QuerySnapshot) object;
                try {
                    // The documents are processed only when key equals the current user's uid, the
                    // snapshot is non-null with at least one document, and FileHandler's enable
                    // check returns true.
                    if (planBoard.equals(AuthHelper.getCurrentUserUid())) {
                        if (querySnapshot != null && querySnapshot.size() > 0) {
                            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "snapshot has " + querySnapshot.size() + " documents");
                            boolean garminEnabled = FileHandler.getInstance().isGarminEnabled();
                            if (garminEnabled) {
                                GarminStorageHelper garminStorageHelper = new GarminStorageHelper(querySnapshot);
                                garminStorageHelper.execute2(new String[0]);
                            }

                        } else {
                            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "snapshot have not documents");
                        }
                    } else {
                        ActivityBoxHelper.logWarning("FirestoreActivitiesDAO", "user mismatch ");
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                break;
            case 1:
                String planUuid = key;
                QuerySnapshot querySnapshot2 = (QuerySnapshot) object;
                try {
                    // Only the first matching document is used. Its SharedPlan uuid names the
                    // stored file, which is deleted before the document itself. A null conversion
                    // leaves both untouched.
                    if (querySnapshot2.size() > 0) {
                        ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "match " +  planUuid);
                        Shared shared = (SharedPlan) ((QueryDocumentSnapshot) querySnapshot2.getDocuments().get(0)).toObject(SharedPlan.class);
                        if (shared != null) {
                            ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "delete " + planUuid);
                            StorageHelper storageHelper = new StorageHelper("plans", shared.getUuid());
                            storageHelper.deleteCommunityFile();
                            ((QueryDocumentSnapshot) querySnapshot2.getDocuments().get(0)).getReference().delete();
                            ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "done ");
                        }
                    } else {
                        ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "nothing to do ");
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                break;
            default:
                // In this branch the success value is Void, and the base name of key is what gets
                // matched against the plan uuid.
                Void unused = (Void) object;
                // The refresh time is stamped in FavoritesHelper first and then copied onto the
                // stored user, before the user is re-read with a UserUpdateListener.
                FavoritesHelper.getInstance().setVaultLastRefresh();
                PreferencesHelper.getInstance().getUser().setVaultLastRefresh(FavoritesHelper.getInstance().getVaultLastRefresh());
                DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
                User user = PreferencesHelper.getInstance().getUser();
                databaseHandler.readUser(user.getUuid(), new UserUpdateListener(databaseHandler, user, 3), null, null);

                FirestoreDao firestoreDAO = FirestoreDao.getGarminInstance();
                String planName = FileNames.baseName(key);
                firestoreDAO.getClass();
                try {
                    ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "deletePlan " + planName);
                    // Matches plans whose creatorUuid is the current uuid and whose uuid equals
                    // planName. The tag-1 listener then deletes the first match.
                    String uuid = PreferencesHelper.getInstance().getUuid();
                    ((FirebaseFirestore) firestoreDAO.firestore)

                            .collection("comunidad_vin")

                            .document("shared")

                            .collection("plans")

                            .whereEqualTo("creatorUuid", uuid)

                            .whereEqualTo("uuid", planName)

                            .get()

                            .addOnSuccessListener(new FirestoreSuccessListener(planName, 1));
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                // Logged as soon as the query is issued, before its result arrives, because get()
                // completes asynchronously.
                ActivityBoxHelper.logError("StorageHelper", "delete succesfully");
                break;
        }

    }

}
