package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;

/**
 * The end of a file download from Storage to a local file (kind 0: GarminStorageHelper's Garmin
 * files). The success and failure listeners of the same download do the work; this one logs how
 * the download ended.
 */
public final class DownloadCompleteListener implements OnCompleteListener {
    public final File localFile;
    public final int kind;

    public DownloadCompleteListener(File localFile, int kind) {
        this.localFile = localFile;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        ActivityBoxHelper.logDebug("StorageGarminHelper", "download complete " + localFile.getName() + " successful " + task.isSuccessful());
    }
}
