package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

/**
 * A vault zip has been downloaded (kind 1 the vault sync, kind 2 the current plan of the coach
 * dashboard): it is extracted into the helper's local folder, where xmlFile is expected.
 */
public final class PlanUnzipListener implements OnSuccessListener {
    public final StorageHelper helper;
    public final File zipFile;
    public final File xmlFile;
    public final int kind;

    public PlanUnzipListener(StorageHelper helper, File zipFile, File xmlFile, int kind) {
        this.helper = helper;
        this.zipFile = zipFile;
        this.xmlFile = xmlFile;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        helper.unzipFile(zipFile, xmlFile);
    }
}
