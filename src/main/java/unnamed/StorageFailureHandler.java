package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageReference;

/**
 * A vault file could not be downloaded (kind 0 into its zip, kind 1 straight to the local file):
 * the failure is logged and the file counts as finished, so the vault sync still completes.
 */
public final class StorageFailureHandler implements OnFailureListener {
    public final StorageHelper helper;
    public final StorageReference reference;
    public final int kind;

    public StorageFailureHandler(StorageHelper helper, StorageReference reference, int kind) {
        this.helper = helper;
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        ActivityBoxHelper.logError("StorageHelper", "unable to download " + reference.getName() + " (" + kind + "): " + e);
        helper.reportFinished(reference);
    }
}
