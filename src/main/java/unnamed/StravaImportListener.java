/*
 * Success listener that, once a storage task completes, queues an import task for one file on the
 * shared executor, carrying the processor, file, file record and force flag along.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import es.zalreto.xproject.model.GarminFile;

import java.io.File;

public final class StravaImportListener implements OnSuccessListener {

    public final GarminStorageHelper processor;
    public final File file;
    public final GarminFile garminFile;
    public final boolean force;

    public StravaImportListener(GarminStorageHelper processor, File file, GarminFile garminFile, boolean force) {
        this.processor = processor;
        this.file = file;
        this.garminFile = garminFile;
        this.force = force;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            this.file.getName();
            // The result value is ignored. Success only queues a GarminFileImportTask of kind 1 on the
            // shared executor.
            StorageHelper.EXECUTOR.submit(new GarminFileImportTask(1, this.processor, this.file, this.garminFile, this.force));
        } catch (Exception e) {
            // Only exceptions raised while submitting land here and are logged with the file name;
            // the task runs later, so its own failures do not reach this catch.
            ActivityBoxHelper.logError("StorageGarminHelper", "unable to stravaProcess " + this.file.getName() + ": " + e);
        }
    }
}
