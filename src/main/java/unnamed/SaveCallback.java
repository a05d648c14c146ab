package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

import es.zalreto.xproject.model.SharedPlan;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * Shares a plan with the community once DispatchHolder's plan role may go on: it gets the task that read
 * the plan's shared record (comunidad_vin/shared/plans/<document name>). When another user created that
 * record nothing is shared; otherwise the user's plan file is zipped, uploaded to the creator's community
 * plans folder under the plan's safe name, and the record is written. The progress dialog is dismissed in every case.
 */
public final class SaveCallback implements OnSuccessListener {
    public final int kind;
    public final FirestoreDao repository;
    public final TaggedValue3 dialog;
    public final TrainingPlan plan;
    public final PlanHelper source;

    public SaveCallback(FirestoreDao repository, TaggedValue3 dialog, TrainingPlan plan, PlanHelper source, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.dialog = dialog;
        this.plan = plan;
        this.source = source;
    }

    @Override
    public void onSuccess(Object object) {
        // The result is the read task itself: a failed read counts as a missing record.
        Task task = (Task) object;
        SharedPlan shared = task.isSuccessful() && task.getResult() != null
                ? ((DocumentSnapshot) task.getResult()).toObject(SharedPlan.class) : null;
        if (shared != null && !TextUtils.isEmpty(shared.getCreatorUuid())
                && !shared.getCreatorUuid().equals(PreferencesHelper.getInstance().getUuid())) {
            ActivityBoxHelper.logDebug("FirestoreCommunityDAO", "user is not plan owner " + plan.title);
            dismiss();
            return;
        }
        final String documentName = FileNames.toDocumentName(plan.fileName);
        try {
            // The zip goes where Activity_VinCom_Plans downloads it: comunidad_vin/<creator>/plans/<safe name>.zip.
            final File zip = new File(FileHandler.getInstance().getCacheDirPath() + File.separator + FileNames.toSafeName(plan.fileName) + ".zip");
            ToolbarBehavior.zipFolder(FileHandler.getInstance().getUserTrainingDirPath() + plan.fileName, zip.getAbsolutePath());
            // The record carries the plan's TSS per session.
            final SharedPlan record = new SharedPlan(plan, plan.count / Math.max(1, plan.countActiveItems()));
            FirebaseStorage.getInstance().getReference().child(StorageHelper.COMMUNITY_DIR)
                    .child(plan.uuid).child("plans").child(zip.getName()).putFile(Uri.fromFile(zip))
                    .addOnSuccessListener(result -> repository.firestore.collection("comunidad_vin")
                            .document("shared").collection("plans").document(documentName).set(record))
                    .addOnCompleteListener(done -> {
                        zip.delete();
                        dismiss();
                    });
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
            dismiss();
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismissProgress();
        }
    }
}
