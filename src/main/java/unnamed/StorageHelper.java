/*
 * Keeps a local directory in step with cloud storage folders: a per-user vault at
 * users_vault/<uuid>/<vaultId>, a community folder and a multiplayer folder. Each instance is
 * bound to one vault id, local path and user uuid, and most operations begin with isOtherUser and
 * quietly return when that uuid matches neither the signed-in user nor the shared-profile user. A
 * sync snapshots local file names into oldFiles, and processCompressedFiles and downloadFile
 * strike remote matches from it while registering names in pendingFiles. reportFinished answers
 * the content provider set by setProvider once finished is true and pendingFiles is empty. Uploads
 * first zip a local file into the XML temp directory, and the listener objects get this helper so
 * they can call back into it.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageHelper {

    /**
     * Ends with the separator, so appending the uuid gives users_vault/<uuid>/.
     */
    public final static String USERS_VAULT_DIR = "users_vault" + File.separator;
    public final static String COMMUNITY_DIR = StringUtils.join("comunidad_vin", File.separator);
    public final static String MULTIPLAYER_DIR = StringUtils.join("multiplayer", File.separator);

    /**
     * One static executor is shared by all instances, so work submitted to it runs one task at a
     * time in submission order.
     */
    public final static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Owner of the vault being accessed; when null, isOtherUser returns true and every guarded
     * method does nothing.
     */
    public final String userUuid;
    public final String vaultId;
    /**
     * Used as a directory for downloads, with file names appended straight onto it, so it needs a
     * trailing separator there; delete and multiplayer calls use it as a remote relative name.
     */
    public final String localPath;
    /**
     * Names of remote zips whose download is still in flight; values are always empty strings and
     * only the keys matter.
     */
    public final HashMap pendingFiles;
    /**
     * provider, context, uri and messageResId come from setProvider; reportFinished does nothing
     * while provider is null.
     */
    public ContentProviderClient provider;
    public Context context;
    public Uri uri;
    public int messageResId;
    /**
     * Local files produced by unzipFile; its size is the number in the finish message.
     */
    public ArrayList downloadedFiles;
    /**
     * Local file names present before a sync; names matched by remote files are removed, and any
     * left may be deleted at finish.
     */
    public ArrayList oldFiles;
    /**
     * Deletion of leftover oldFiles happens only when this is above zero; in this class it is only
     * ever reset to 0.
     */
    public int oldFilesToDelete;
    public int downloadCount;
    public TaggedValue3 dialog;
    public boolean finished;
    public boolean enabled;

    /**
     * Fetches one vault file as a zip into the XML temp directory, e.g. fileName "plan.xml" gives
     * tmp/plan.zip from users_vault/<uuid>/<vaultId>/plan.zip. The success listener gets localPath
     * + "plan.xml" as the final destination.
     */
    public final void downloadUserFile(WeakReference activity, String fileName) {
        String vaultId = this.vaultId;
        String localPath = this.localPath;
        try {
            if (isOtherUser()) {
                return;
            }
            FirebaseStorage cloud = FirebaseStorage.getInstance();
            // The uuid inside localPath is replaced by "user" in this log line.
            ActivityBoxHelper.logDebug("StorageHelper", "downloadUserFiles " + localPath.replace(userUuid, "user") + " from vault " + vaultId);
            File dir = new File(localPath);
            if (!dir.exists()) {
                ActivityBoxHelper.logDebug("StorageHelper", "mkdir ");
                // mkdir creates only the last level, so if a parent is missing the check below
                // fails and only an error is logged.
                dir.mkdir();
            }
            if (dir.exists()) {
                ActivityBoxHelper.logDebug("StorageHelper", "dir ok ");
                StorageReference userFilesRef = cloud.getReference().child(USERS_VAULT_DIR + userUuid + File.separator);

                File destinationFile = new File(localPath + fileName);
                File tmpDir = new File(FileHandler.getInstance().getXmlDirPath());
                File zipFile = new File(tmpDir + File.separator + fileName.replace(".xml", ".zip"));
                StorageReference vaultFileRef = userFilesRef.child(vaultId + "/" + zipFile.getName());
                ActivityBoxHelper.logDebug("StorageHelper", "destinationFile " + destinationFile);
                FileDownloadTask downloadTask = vaultFileRef.getFile(zipFile);
                downloadTask.addOnSuccessListener(new TaskSuccessListener(this, destinationFile, zipFile, activity, 7));
                downloadTask.addOnFailureListener(new FailureLogger(26));
            } else {
                ActivityBoxHelper.logError("StorageHelper", "file " + localPath + "not found");
            }
        } catch (Exception e) {
            // Failures are recorded but not rethrown, so the caller gets no signal that nothing
            // was scheduled.
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Takes the uuid of the currently signed-in account; if none is signed in and it comes back
     * null, the guarded methods become no-ops.
     */
    public StorageHelper(String userId, String localPath) {
        this.vaultId = userId;
        this.localPath = localPath;
        this.pendingFiles = new HashMap<>();
        this.downloadedFiles = new ArrayList();
        this.oldFiles = new ArrayList();
        this.userUuid = AuthHelper.getCurrentUserUid();
    }

    /**
     * Takes the uuid explicitly, which lets isOtherUser pass through the shared-profile user
     * instead of the signed-in one.
     */
    public StorageHelper(String userId, String userAuthUuid, String localPath) {
        this.vaultId = userId;
        this.localPath = localPath;
        this.pendingFiles = new HashMap<>();
        this.downloadedFiles = new ArrayList();
        this.oldFiles = new ArrayList();
        this.userUuid = userAuthUuid;
    }

    /**
     * Not guarded by isOtherUser; it deletes multiplayer/<vaultId>/<localPath> in the cloud.
     */
    public final void deleteMultiplayer() {
        try {

            ActivityBoxHelper.logDebug("StorageHelper", "deleteMultiplayer");
            FirebaseStorage.getInstance().getReference().child(MULTIPLAYER_DIR)
                    .child(vaultId + File.separator + localPath)
                    .delete()
                    .addOnSuccessListener(new StorageOperationListener(this, 1))
                    .addOnFailureListener(new FailureLogger(27));
        } catch (Exception e) {
            ErrorLogger.logError(e, "can not delete ", "StorageHelper");
        }
    }

    /**
     * The remote name comes from the last segment of localPath with its extension swapped for
     * .zip, deleted under users_vault/<uuid>/<vaultId>/.
     */
    public final void deleteUserFile() {
        String vaultId = this.vaultId;
        try {
            if (isOtherUser()) {
                return;
            }
            String localPath = this.localPath;
            String name;
            if (localPath == null) {
                char separator = FileNames.SEPARATOR;
                name = null;
            } else {
                FileNames.checkPath(localPath);
                name = localPath.substring(FileNames.indexOfLastSeparator(localPath) + 1);
            }
            String fileName = FileNames.removeExtension(name) + ".zip";
            FirebaseStorage.getInstance().getReference().child(USERS_VAULT_DIR + userUuid)
                    .child(vaultId + File.separator + fileName)
                    .delete()
                    .addOnSuccessListener(new FirestoreSuccessListener(fileName, 2))
                    .addOnFailureListener(new FailureLogger(29));
        } catch (Exception e) {
            ActivityBoxHelper.logError("StorageHelper", "can not delete " + e);

            ErrorReporter2.getInstance().log("error deleteUserFile");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Deletes community/<vaultId>/<localPath>; the returned task is not awaited.
     */
    public final void deleteCommunityFile() {
        String vaultId = this.vaultId;
        try {
            if (isOtherUser()) {
                return;
            }
            FirebaseStorage.getInstance().getReference().child(COMMUNITY_DIR + File.separator)
                    .child(vaultId)
                    .child(localPath)
                    .delete()
                    .addOnSuccessListener(new SuccessHandler(24))
                    .addOnFailureListener(new FailureLogger(23));
        } catch (Exception e) {
            ActivityBoxHelper.logError("StorageHelper", "can not delete " + e);
            ErrorReporter2.getInstance().log("error deleteUserFile");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Starts a full vault sync: it resets the counters, snapshots the current local names into
     * oldFiles and lists the whole vault. downloadListener is attached as a completion listener,
     * so it fires whether the listing succeeds or fails.
     */
    public final void downloadUserFiles(WeakReference activity, UserFilesDownloadListener downloadListener) {
        String vaultId = this.vaultId;
        String userUuid = this.userUuid;
        String localPath = this.localPath;
        try {
            if (isOtherUser()) {
                return;
            }
            FirebaseStorage cloud = FirebaseStorage.getInstance();
            ActivityBoxHelper.logDebug("StorageHelper", "downloadUserFiles " + localPath.replace(userUuid, "user") + " from vault " + vaultId);
            File dir = new File(localPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            if (dir.exists()) {
                ActivityBoxHelper.logDebug("StorageHelper", "local path " + dir.getName());
                // Fresh lists are set before any listener runs, so results from an earlier sync
                // are not counted in this one.
                downloadedFiles = new java.util.ArrayList();
                oldFiles = new ArrayList<>();
                oldFilesToDelete = 0;
                downloadCount = 0;
                Collections.addAll(oldFiles, dir.list());
                // The activity is weakly held and may already be gone, in which case no progress
                // dialog is shown and the sync still runs.
                if (activity != null && activity.get() != null) {
                    dialog = new TaggedValue3((BaseActivity) activity.get(), 10);
                    dialog.showDefaultProgress();
                }
                cloud.getReference().child(USERS_VAULT_DIR + userUuid + File.separator)
                        .child(vaultId)
                        .listAll()
                        .addOnSuccessListener(new TaskSuccessHandler(12, this, activity))
                        .addOnCompleteListener(downloadListener)
                        .addOnFailureListener(new FailureLogger(28));
            } else {
                ActivityBoxHelper.logError("StorageHelper", "file " + localPath + "not found");
            }
        } catch (Exception e) {
            ActivityBoxHelper.logError("StorageHelper", "error downloading user files " + e);
            ErrorReporter2.getInstance().log("error downloadUserFiles");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Restarts a sync through the paged listing. With deleteOld false, oldFiles stays empty, so
     * the finish step deletes nothing.
     */
    public final void resetLocalFiles(boolean deleteOld) {
        this.downloadedFiles = new ArrayList();
        this.oldFiles = new ArrayList();
        this.oldFilesToDelete = 0;
        if (deleteOld) {
            File localDir = new File(localPath);
            if (!localDir.exists()) {
                localDir.mkdir();
            } else {
                Collections.addAll(this.oldFiles, localDir.list());
            }
        }
        listVaultPage(null);
    }

    /**
     * Despite the upload name, this fetches with getFile: community/<vaultId>/<name>.zip lands in
     * the records directory. The result goes to ResultCallback3 with the sharedImport flag, and
     * failures go to ErrorLogger2Failure with the same zip file.
     */
    public final void uploadWorkoutZip(WorkoutLoadCallback callback, String fileName, boolean sharedImport) {
        if (isOtherUser()) {
            return;
        }
        StorageReference vaultRef = FirebaseStorage.getInstance().getReference().child(COMMUNITY_DIR + File.separator).child(vaultId);
        File tmp = new File(FileHandler.getInstance().getRecordsDirPath());
        String zipName = FileNames.removeExtension(fileName);
        File zipFile = new File(tmp + File.separator + zipName + ".zip");
        FileDownloadTask uploadTask = vaultRef.child(zipFile.getName()).getFile(zipFile);
        uploadTask.addOnSuccessListener(new ResultCallback3(zipFile, tmp, zipName, sharedImport, callback));
        uploadTask.addOnFailureListener(new ErrorLogger2Failure(6, zipFile, callback));
    }

    /**
     * Returns false when userUuid equals the signed-in uid, or else the uuid of the User in
     * TypedHolder's shared secondary slot. For example, helper "A", signed-in "B" and secondary
     * user "A" gives false, so the operation proceeds.
     */
    public final boolean isOtherUser() {
        String userUuid = this.userUuid;
        User user;
        if (userUuid == null) {
            return true;
        }
        boolean usersAreDiff = !userUuid.equals(AuthHelper.getCurrentUserUid());
        if (usersAreDiff) {
            user = (User) TypedHolder.getSharedInstance().secondary;
            // A missing secondary user compares against null, and equals(null) is false, so the
            // result stays true.
            String shareProfileUser = user == null ? null : user.getUuid();
            usersAreDiff = !userUuid.equals(shareProfileUser);
        }
        return usersAreDiff;
    }

    /**
     * Lists the folder named by vaultId at the storage root in pages of 25 entries; a null token
     * asks for the first page, and a token from an earlier result asks for the next.
     */
    public final void listVaultPage(String token) {
        try {
            if (isOtherUser()) {
                return;
            }
            StorageReference folderRef = FirebaseStorage.getInstance().getReference().child(this.vaultId);
            ((token != null) ?
                    folderRef.list(25, token)
                    : folderRef.list(25))
                    .addOnSuccessListener(new StorageOperationListener(this, 0))
                    .addOnFailureListener(new FailureLogger(24));
        } catch (Throwable t) {
            ErrorReporter2.getInstance().log("error listAllPaginated");
            ErrorReporter2.getInstance().recordException(t);
        }
    }

    /**
     * Each element must be a StorageReference or the cast throws ClassCastException. For remote
     * "plan.zip" with extension ".xml", the name "plan.xml" is kept out of the deletion list, the
     * zip goes to the XML dir as plan.zip, and the target is in localPath.
     */
    public final void processCompressedFiles(ArrayList files, String fileExtension) {
        if (isOtherUser()) {
            return;
        }
        java.lang.String recordsPath;
        java.io.File dirWorkouts;
        java.util.Iterator iterator;
        java.lang.Object next;

        ActivityBoxHelper.logInfo("StorageHelper", "processCompressedFiles ".concat(fileExtension));

        recordsPath = FileHandler.getInstance().getXmlDirPath();
        dirWorkouts = new java.io.File(recordsPath);
        iterator = files.iterator();

        while (iterator.hasNext()) {
            next = iterator.next();
            ActivityBoxHelper.logDebug("StorageHelper", "get " + fileExtension + " " + ((StorageReference) next).getName());

            File f = new File(dirWorkouts + File.separator + ((StorageReference) next).getName());
            // Registered before the download starts, so reportFinished cannot see pendingFiles
            // empty until this file reports back.
            pendingFiles.put(((StorageReference) next).getName(), "");
            String name = ((StorageReference) next).getName().replace(".zip", fileExtension);
            oldFiles.remove(name);

            ActivityBoxHelper.logDebug("StorageHelper", "delete from oldFiles " + name);
            File destinationFile1 = new File(localPath + FileNames.removeExtension(f.getName()) + fileExtension);
            ActivityBoxHelper.logDebug("StorageHelper", "destinationFile " + destinationFile1.getAbsolutePath());
            // needUnzip is always true on this path.
            downloadFile((StorageReference) next, destinationFile1, true, f);
        }
    }

    /**
     * Only the remote name, e.g. "plan.zip", is removed from oldFiles here, which matches only a
     * local file of that exact name. The actual transfer is left to the download-URL listener.
     */
    public final void downloadFile(StorageReference file, File localFile, boolean needUnzip, File destinationFile) {
        if (isOtherUser()) {
            return;
        }
        oldFiles.remove(file.getName());
        file.getDownloadUrl()
                .addOnSuccessListener(new ResultCallback3(this, localFile, needUnzip, file, destinationFile, 3))
                .addOnFailureListener(new FailureHandler2(file, 10))
                .addOnCompleteListener(new CompleteListener(11));
    }

    /**
     * Synchronized on the helper, so concurrent callbacks take turns updating pendingFiles. When
     * provider is null it returns before removing the name, so that entry stays pending.
     */
    public final synchronized void reportFinished(StorageReference file) {
        if (isOtherUser()) {
            return;
        }
        if (provider == null) {
            return;
        }
        pendingFiles.remove(file.getName());
        if (finished) {
            // Runs only for the last outstanding file after finished is set; earlier calls just
            // shrink pendingFiles.
            if (pendingFiles.size() == 0) {
                try {
                    ActivityBoxHelper.logDebug("StorageHelper", "contestando al provider ");
                    ContentValues values = new ContentValues();
                    values.put("STATUS", "FINISHED");
                    // The resource string is filled in with the count of downloaded files, e.g. a
                    // single integer placeholder with 3 downloads shows 3.
                    values.put("MESSAGE", String.format(context.getString(messageResId), downloadedFiles.size()));
                    provider.insert(uri, values);
                    File localDir = new File(localPath);
                    ActivityBoxHelper.logDebug("StorageHelper", "borrar antiguos... ");
                    if (oldFilesToDelete > 0 && !oldFiles.isEmpty()) {
                        ActivityBoxHelper.logDebug("StorageHelper", "borrando antiguos " + oldFiles.size());
                        Iterator iterator = oldFiles.iterator();
                        while (iterator.hasNext()) {
                            // oldFiles holds bare names, so each is resolved against the local
                            // directory before deleting.
                            java.io.File fileToDelete = new java.io.File(localDir.getAbsolutePath() + File.separator + iterator.next());
                            fileToDelete.delete();
                        }
                    }
                    // The refresh time is stored only after the provider insert succeeds; an
                    // exception skips it and is only logged.
                    PreferencesHelper.getInstance().setWorkoutsDatabaseLastRefresh(Calendar.getInstance().getTimeInMillis());
                    ActivityBoxHelper.logDebug("StorageHelper", "hecho ");
                } catch (Exception e) {
                    ActivityBoxHelper.logError("StorageHelper", "error " + e);
                }
            }
        }
    }

    /**
     * Must be called before the downloads finish, or reportFinished drops out early and the
     * provider is never answered.
     */
    public final void setProvider(ContentProviderClient provider, Context context, Uri uri, int finishMessage) {
        this.provider = provider;
        this.context = context;
        this.uri = uri;
        this.messageResId = finishMessage;
    }

    /**
     * Not guarded by isOtherUser. It locks, tags and saves the workout locally, zips it from the
     * user directory into the XML temp dir and uploads it to community/<vaultId>/<zip name>. The
     * progress dialog is handed to the completion listener with the zip.
     */
    public final void shareCustomWorkout(TaggedValue3 uploadProgress, WeakReference activity, Workout workout, RewardAdListener rewardAdListener) {
        String vaultId = this.vaultId;
        try {
            ImportWorkoutHandler importWorkoutHandler;
            // True when the workout was not locked before this call; both the failure and success
            // handlers receive it.
            boolean oldLocked = !workout.locked;
            workout.locked = true;
            workout.subtitle = PreferencesHelper.getInstance().getUser().getName();
            if (TextUtils.isEmpty(workout.owner)) {
                workout.owner = userUuid;
            }
            WorkoutUtils.tagWorkout(workout);
            importWorkoutHandler = new ImportWorkoutHandler(workout);
            importWorkoutHandler.saveWorkout((BaseActivity) activity.get());
            FirebaseStorage cloud = FirebaseStorage.getInstance();
            ActivityBoxHelper.logDebug("StorageHelper", "shareCustomWorkout " + workout.getFileName() + " to vault " + vaultId);
            File file = new File(FileHandler.getInstance().getUserVinDirPath() + workout.getFileName());
            File dir = new File(FileHandler.getInstance().getXmlDirPath());
            String zipFileName = dir + File.separator + FileNames.removeExtension(file.getName()) + ".zip";
            ToolbarBehavior.zipFolder(file.getAbsolutePath(), zipFileName);
            File zipFile = new File(zipFileName);

            if (zipFile.exists()) {
                Uri uri = Uri.fromFile(zipFile);
                UploadTask uploadTask = cloud.getReference().child(COMMUNITY_DIR + File.separator)
                        .child(vaultId)
                        .child(uri.getLastPathSegment())
                        .putFile(uri);
                uploadTask.addOnFailureListener(new FailureHandler3(activity, oldLocked, workout));
                uploadTask.addOnSuccessListener(new ResultCallback3(this, activity, workout, rewardAdListener, oldLocked));
                uploadTask.addOnCompleteListener(new UploadCleanupListener(zipFile, uploadProgress, 0));
            } else {
                ActivityBoxHelper.logError("StorageHelper", "file " + workout.getFileName() + "not found");
                // Shown when zipping left no file; the message is built from the activity, so a
                // cleared weak reference makes this throw, and the catch below only reports it.
                DialogHelper.showMessage((Activity) activity.get(), String.format(((BaseActivity) activity.get()).getString(R.string.process_shared_customWorkout), new FileNotFoundException()));
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().log("error uploadUserFile");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * file is the downloaded zip and zippedFile the expected result in localPath. Nothing happens
     * unless the extension is zip, in any case. zippedFile is added to downloadedFiles even if
     * extraction did not create it; only the log shows the difference.
     */
    public final void unzipFile(File file, File zippedFile) {
        if (isOtherUser()) {
            return;
        }

        ActivityBoxHelper.logDebug("StorageHelper", "unzip " + zippedFile);

        String extension = FileNames.getExtension(file.getName());
        if ("zip".equalsIgnoreCase(extension)) {
            String tmpFileName = zippedFile.getName();
            String folder = localPath;

            ActivityBoxHelper.logDebug("StorageHelper", "unzip " + tmpFileName + " to " + folder);
            ToolbarBehavior.extractZip(file.getAbsolutePath(), folder);

            // The extracted file gets the current time as its modification time, and the temp zip
            // is deleted afterwards.
            zippedFile.setLastModified(Calendar.getInstance().getTimeInMillis());
            file.delete();
            downloadedFiles.add(zippedFile);
            if (zippedFile.getAbsoluteFile().exists()) {
                ActivityBoxHelper.logDebug("StorageHelper", "file created sucessfully " + zippedFile.getName());
            } else {
                ActivityBoxHelper.logError("StorageHelper", "fail to create file " + zippedFile.getName());
            }
        }
    }

    /**
     * Zips localFile into the XML dir and puts it at multiplayer/<vaultId>/<localPath>. If no zip
     * is produced it returns silently, and the completion listener gets the zip file.
     */
    public final void uploadMultiplayerFile(File localFile) {
        String vaultId = this.vaultId;
        try {
            if (isOtherUser()) {
                return;
            }
            FirebaseStorage cloud = FirebaseStorage.getInstance();
            ActivityBoxHelper.logDebug("StorageHelper", "uploadMultiplayerFile " + localFile.getName() + " to vault " + vaultId);
            File dir = new File(FileHandler.getInstance().getXmlDirPath());
            String zipFileName = dir + File.separator + FileNames.removeExtension(localFile.getName()) + ".zip";
            ToolbarBehavior.zipFolder(localFile.getAbsolutePath(), zipFileName);
            File file = new File(zipFileName);

            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                cloud.getReference().child(MULTIPLAYER_DIR + File.separator)
                        .child(vaultId)
                        .child(localPath)
                        .putFile(uri)
                        .addOnCompleteListener(new UploadCleanupListener(file, null, 1));
            }
        } catch (java.lang.Exception e) {
            ErrorReporter2.getInstance().log("error uploadUserFile");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Not guarded by isOtherUser; it proceeds only if localPath exists locally. The full vault
     * listing is passed to TaskSuccessListener with the folder reference, the activity and the
     * local file, and failures have no listener.
     */
    public final void loadUserWorkouts(WeakReference activity) {
        String vaultId = this.vaultId;
        String localPath = this.localPath;
        try {
            FirebaseStorage cloud = FirebaseStorage.getInstance();
            ActivityBoxHelper.logDebug("StorageHelper", "uploadUserFile " + localPath + " to vault " + vaultId);
            File file = new File(localPath);
            if (file.exists()) {
                StorageReference folderRef = cloud.getReference().child(USERS_VAULT_DIR + userUuid + File.separator)
                        .child(vaultId);
                ActivityBoxHelper.logDebug("StorageHelper", "loading workouts...");

                // lista los ficheros del user
                folderRef.listAll()
                        .addOnSuccessListener(new TaskSuccessListener(this, folderRef, activity, file, 8));
            } else {
                ActivityBoxHelper.logError("StorageHelper", "file " + localPath + "not found");
            }
        } catch (Exception e) {
            ActivityBoxHelper.logError("StorageHelper", "error loading user file " + e);
            ErrorReporter2.getInstance().log("error uploadUserFile");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /** Whether localPath is already in the user's folder of this vault (e.g. plans). */
    public final boolean existsLocally() {
        return new File(FileHandler.getInstance().getUserDir(vaultId), localPath).exists();
    }
}
