/*
 * Handles successful cloud storage tasks, with kind selecting the handling. Kind 0 takes one page
 * of a paginated listing: it counts the items, hands them to compressed-file processing for the
 * workouts_zip and gpx vaults, or downloads each one locally unless the helper targets another
 * user. It then requests the next page or, when none remains, marks the helper finished. Any other
 * kind only logs that a deletion completed.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class StorageOperationListener implements OnSuccessListener {

    public final StorageHelper helper;
    public final int kind;

    public StorageOperationListener(StorageHelper helper, int i) {
        this.kind = i;
        this.helper = helper;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.kind) {
            case 0: {
                ListResult listPage = (ListResult)o;
                StorageHelper storageHelper = this.helper;
                ActivityBoxHelper.logDebug("StorageHelper", "listAllPaginated.onSuccess " + listPage.getItems().size());
                // The counter accumulates across pages, so a listing of two pages with 100 and 40
                // items raises it by 140.
                storageHelper.oldFilesToDelete += listPage.getItems().size();
                if ("workouts_zip".equals(storageHelper.vaultId)) {
                    storageHelper.processCompressedFiles(new ArrayList(listPage.getItems()), ".xml");
                } else if ("gpx".equals(storageHelper.vaultId)) {
                    storageHelper.processCompressedFiles(new ArrayList(listPage.getItems()), ".gpx");
                } else if (!storageHelper.isOtherUser()) {
                    // Each file lands in localPath under its storage name, and is recorded in
                    // pendingFiles with an empty value just before its download starts.
                    Iterator iterator = listPage.getItems().iterator();
                    while (iterator.hasNext()) {
                        StorageReference cloudStorageReference = (StorageReference)iterator.next();
                        File file = new File(storageHelper.localPath + File.separator +
                                cloudStorageReference.getName());
                        storageHelper.pendingFiles.put(cloudStorageReference.getName(), "");
                        storageHelper.downloadFile(cloudStorageReference, file, false, null);
                    }
                }
                String string = listPage.getPageToken();
                // A non-null page token means more items remain; requesting it continues the
                // listing where this page ended.
                if (string != null) {
                    storageHelper.listVaultPage(string);
                } else {
                    ActivityBoxHelper.logDebug("StorageHelper", "todos recuperados " +
                            storageHelper.downloadedFiles.size());
                    storageHelper.finished = true;
                }
                break;
            }
            default: {
                Void void_ = (Void)o;
                ActivityBoxHelper.logError("StorageHelper", "delete " + this.helper.localPath +
                        " +succesfully");
            }
        }
    }
}
