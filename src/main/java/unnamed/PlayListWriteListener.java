/*
 * Success callback for a Firestore play-list write. It logs which kind of write finished and then
 * calls updateDatabaseChanges on the DAO. One class serves both outcomes, chosen by action.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public final class PlayListWriteListener implements OnSuccessListener {
    // 0 after the values were created, otherwise after they were deleted
    public final int action;
    public final FirestorePlayListDao dao;

    public PlayListWriteListener(FirestorePlayListDao dao, int action) {
        this.action = action;
        this.dao = dao;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        FirestorePlayListDao firestorePlayListDao = this.dao;
        // Any action other than 0 is logged as a delete; both branches end with the same update
        // call.
        switch (this.action) {
            case 0:
                ActivityBoxHelper.logDebug("FirestorePlayListDAO", "video values created successfully");
                firestorePlayListDao.updateDatabaseChanges();
                break;
            default:
                ActivityBoxHelper.logDebug("FirestorePlayListDAO", "video values deleted successfully");
                firestorePlayListDao.updateDatabaseChanges();
                break;
        }
    }
}
