/*
 * Handles a successful Firestore read in one of three ways set by mode: modes 0 and 1 get a query
 * of several activity-file documents, and any other mode gets one document. Each document that
 * maps to a GarminFile goes to FileSaver.save, and then a message naming the activity is shown on
 * the activity. A null, empty or missing result shows the no-activities message instead. Modes 0
 * and 1 take the same path, but mode 0 catches failures while mode 1 lets them propagate.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.GarminFile;

import java.util.Iterator;
import es.zalreto.xproject.R;

public final class ActivityFileSuccessListener implements OnSuccessListener {
    public final BaseActivity activity;
    /**
     * Decides how onSuccess casts its result, so it has to match the kind of Firestore call this
     * listener was attached to, or the cast fails.
     */
    public final int mode;

    public ActivityFileSuccessListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        BaseActivity baseActivity = this.activity;
        switch (this.mode) {
            case 0:
                QuerySnapshot querySnapshot = (QuerySnapshot) result;
                try {
                    if (querySnapshot == null || querySnapshot.isEmpty()) {
                        DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.no_activities));
                    } else {
                        Iterator it = querySnapshot.iterator();
                        while (it.hasNext()) {
                            QueryDocumentSnapshot documentSnapshot = (QueryDocumentSnapshot) it.next();
                            GarminFile garminFile = (GarminFile) documentSnapshot.toObject(GarminFile.class);
                            if (garminFile != null) {
                                garminFile.getCallbackURL();
                                try {
                                    // A failure saving one file is only logged, so that file's
                                    // message is skipped and the loop goes on to the remaining
                                    // documents.
                                    FileSaver.save(garminFile);
                                    DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.fitfile_after_selection, garminFile.getActivityName()));
                                } catch (Exception e) {
                                    ActivityBoxHelper.logError("FirestoreActivitiesDAO", "exception " + e);
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Anything else thrown while reading the snapshot, such as a document that
                    // cannot be mapped to GarminFile, is recorded with the error reporter and
                    // onSuccess returns normally.
                    ErrorReporter2.getInstance().recordException(e);
                    return;
                }
            case 1:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) result;
                if (querySnapshot2 == null || querySnapshot2.isEmpty()) {
                    DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.no_activities));
                } else {
                    Iterator it = querySnapshot2.iterator();
                    while (it.hasNext()) {
                        QueryDocumentSnapshot documentSnapshot = (QueryDocumentSnapshot) it.next();
                        GarminFile garminFile = (GarminFile) documentSnapshot.toObject(GarminFile.class);
                        if (garminFile != null) {
                            // Mode 1 has no try, so a save failure leaves onSuccess and the
                            // remaining documents are not processed.
                            FileSaver.save(garminFile);
                            DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.fitfile_after_selection, garminFile.getActivityName()));
                        }
                    }
                }
                return;
            default:
                DocumentSnapshot documentSnapshot3 = (DocumentSnapshot) result;
                if (documentSnapshot3 == null || !documentSnapshot3.exists()) {
                    DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.no_activities));
                    return;
                }
                GarminFile garminFile3 = (GarminFile) documentSnapshot3.toObject(GarminFile.class);
                // A document that exists but maps to null is ignored without any message.
                if (garminFile3 != null) {
                    FileSaver.save(garminFile3);
                    DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.fitfile_after_selection, garminFile3.getActivityName()));
                    return;
                }
                return;
        }
    }
}
