/*
 * Attaches a real-time Firestore listener to the premium document of the current user as a
 * background work task. Snapshots are handled by a FirestoreSnapshotListener that is given the
 * DAO. The registration is stored in premiumListener, and any exception is recorded instead of
 * being thrown.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.components.VinSimpleWorker;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.ErrorReporter2;
import unnamed.FirestoreSnapshotListener;
import unnamed.PremiumDao;

public class FirestorePremiumDAO$PremiumWorker extends VinSimpleWorker {

    public FirestorePremiumDAO$PremiumWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {
        PremiumDao premiumDao = PremiumDao.getInstance();
        String uid = AuthHelper.getCurrentUserUid();
        try {
            ActivityBoxHelper.log("FirestorePremiumDAO", "retrievePremium " + uid);
            // The document id is the uid read above, and each run stores the newly returned
            // registration in premiumListener.
            premiumDao.premiumListener = ((FirebaseFirestore) premiumDao.firestore).collection("premium").document(uid)
                    .addSnapshotListener(new FirestoreSnapshotListener(premiumDao, 3));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

}
