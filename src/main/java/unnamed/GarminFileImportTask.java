package unnamed;

import es.zalreto.xproject.model.GarminFile;

import java.io.File;

/**
 * Imports one downloaded Garmin file on the shared executor (kind 1): the helper loads it for the
 * signed-in user under the file's activity id. The last file of a run (force) then reports the
 * import as finished.
 */
public final class GarminFileImportTask implements Runnable {
    public final int kind;
    public final GarminStorageHelper processor;
    public final File file;
    public final GarminFile garminFile;
    public final boolean force;

    public GarminFileImportTask(int kind, GarminStorageHelper processor, File file, GarminFile garminFile, boolean force) {
        this.kind = kind;
        this.processor = processor;
        this.file = file;
        this.garminFile = garminFile;
        this.force = force;
    }

    @Override
    public final void run() {
        try {
            this.processor.loadFile(this.file, ((CacheConfig) this.processor.owner).userId, this.garminFile.getActivityId());
        } catch (Exception e) {
            ActivityBoxHelper.logError("StorageGarminHelper", "unable to stravaProcess " + this.file.getName() + ": " + e);
        }
        if (this.force) {
            this.processor.notifyActivitiesImported();
        }
    }
}
