package unnamed;

import android.net.Uri;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

/**
 * The user's plan files in the cloud: users_vault/<uid>/plans/<name>.zip, the layout that
 * StorageHelper's downloadUserFiles("plans", ...) reads back.
 */
public final class PlanFiles {

    private PlanFiles() {
    }

    /**
     * Zips the plan fileName of the user's training directory and uploads it to the user's plans
     * vault. Nothing happens without a signed-in user or without the file; the zip is deleted once
     * the upload ends.
     */
    public static void saveInCloud(String fileName) {
        try {
            StorageHelper storage = new StorageHelper("plans", FileHandler.getInstance().getUserTrainingDirPath());
            File file = new File(FileHandler.getInstance().getUserTrainingDirPath() + fileName);
            if (storage.isOtherUser() || !file.exists()) {
                return;
            }
            String zipFileName = FileHandler.getInstance().getXmlDirPath() + File.separator + FileNames.removeExtension(file.getName()) + ".zip";
            ToolbarBehavior.zipFolder(file.getAbsolutePath(), zipFileName);
            File zipFile = new File(zipFileName);
            if (zipFile.exists()) {
                FirebaseStorage.getInstance().getReference().child(StorageHelper.USERS_VAULT_DIR + storage.userUuid + File.separator)
                        .child(storage.vaultId)
                        .child(zipFile.getName())
                        .putFile(Uri.fromFile(zipFile))
                        .addOnCompleteListener(task -> zipFile.delete());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "saveInCloud ", "PlanFiles");
        }
    }
}
