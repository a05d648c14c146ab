package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import es.zalreto.xproject.model.Trash;

/**
 * An activity document was deleted (FirestoreDao.deleteActivity, which deletes it under its
 * ".json" name, kind 0, and under its bare name, kind 1). Kind 0 also leaves a trash entry of type
 * "activities" keyed by the file name, so the user's other devices delete their copy when they
 * read the trash (SuccessHandler kind 4); kind 1 only logs.
 */
public final class DeleteListener implements OnSuccessListener {
    public final FirestoreDao dao;
    public final String fileName;
    public final String ownerUuid;
    public final int kind;

    public DeleteListener(FirestoreDao dao, String fileName, String ownerUuid, int kind) {
        this.dao = dao;
        this.fileName = fileName;
        this.ownerUuid = ownerUuid;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "activity deleted " + fileName + " (" + kind + ")");
        if (kind != 0) {
            return;
        }
        try {
            Trash trash = new Trash(fileName, fileName, ownerUuid, "activities");
            dao.firestore.collection("trash").document(trash.getUuid()).set(trash);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
