/*
 * Backs up files to Drive under a folder named after the app, with child folders for activities
 * and documents. The Drive ids of those folders are cached through FavoritesHelper, keyed by the
 * app name or by the app name joined with the child name. The constructor builds the Drive client
 * only when sync is enabled and both Drive scopes are granted; without it create,
 * refreshVinFolder, uploadActivity, uploadActivityAsync and putDocument skip their work. Uploads
 * get a folder id from getChildFolder, which resolves the root through getVinFolder and falls back
 * to getOrCreateFolder, and then call uploadFile. On a 404 from Drive, callers clear the affected
 * cache entries and resolve again once.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

public final class DriveBackupHelper {

    /**
     * Application context taken from the caller's context; read for the app name, which names the
     * root Drive folder and is the root key in the folder cache.
     */
    public final Context mAppContext;
    /**
     * Stays null unless the constructor's checks pass; the entry points listed above test it,
     * while uploadFile and the folder lookups below assume it is set.
     */
    public Drive mDriveService = null;

    public DriveBackupHelper(Context context) {
        mAppContext = context.getApplicationContext();
        ActivityBoxHelper.logDebug("DriveHelper", "DriveHelper " + PreferencesHelper.getInstance().isDriveSync());

        // Both must hold: the sync preference is on and the last signed-in account granted both
        // Drive scopes.
        if (PreferencesHelper.getInstance().isDriveSync() && hasDriveScopes(context)) {
            List<String> REQUIRED_SCOPES = new ArrayList<>();
            REQUIRED_SCOPES.add("https://www.googleapis.com/auth/drive.appdata");
            REQUIRED_SCOPES.add("https://www.googleapis.com/auth/drive.file");
            GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(context);
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingOAuth2(context, REQUIRED_SCOPES);

            // The credential is bound to the signed-in account by its email; a null email leaves
            // the selected account name null.
            String email = googleAccount.getEmail();
            Account account = email == null ? null : new Account(email, "com.google");
            credential.setSelectedAccountName(account == null ? null : account.name);
            // Every Drive request in this class goes through this client, which carries the app
            // name as its application name.
            mDriveService = new Drive.Builder(
                    new NetHttpTransport(),
                    new GsonFactory(),
                    credential)
                    .setApplicationName(context.getString(R.string.app_name))
                    .build();

        } else {
            ActivityBoxHelper.logDebug("DriveHelper", "drive option is not active or permission not granted");
        }


    }

    /**
     * Returns false when no account has signed in, and true only when the granted scopes include
     * both required scopes; extra granted scopes make no difference.
     */
    public static boolean hasDriveScopes(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            Scope driveScope = new Scope("https://www.googleapis.com/auth/drive.appdata");
            Scope driveFileScope = new Scope("https://www.googleapis.com/auth/drive.file");

            Set<Scope> requiredScopes = new HashSet<>(2);
            requiredScopes.add(driveScope);
            requiredScopes.add(driveFileScope);
            Set<Scope> grantedScopes = new HashSet<>(account.getGrantedScopes());
            return grantedScopes.containsAll(requiredScopes);
        }

        return false;
    }

    /**
     * Starts a DriveTask with an empty argument array only when a client was built; without one
     * the helper is still returned. Any exception during construction is reported and yields null,
     * so callers must handle a null result.
     */
    public static DriveBackupHelper create(Context context) {
        ActivityBoxHelper.logDebug("DriveHelper", "build");
        try {
            DriveBackupHelper driveBackupHelper = new DriveBackupHelper(context);
            ActivityBoxHelper.logDebug("DriveHelper", "createDirectories ");

            if (driveBackupHelper.mDriveService != null) {
                new DriveTask(driveBackupHelper).execute(new String[0]);

            } else {
                ActivityBoxHelper.logWarning("DriveHelper", "mDriveService is null!!");
            }

            return driveBackupHelper;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return null;
        }
    }

    // Cache key of a folder below its parent; a name without parent is used as is.
    public static String joinPath(String parentName, String name) {
        // Example: parent "App" and name "Activities" give "App/Activities"; parent "" or null
        // gives "Activities". The root folder is therefore cached under the bare app name, the
        // same key getVinFolder reads.
        return !TextUtils.isEmpty(parentName) ? parentName + File.separator + name : name;
    }

    /**
     * Runs only when a client exists and a root id is already cached. The first folder found by
     * name replaces the cached id; when none is found the entry becomes null, so the next
     * getVinFolder queries Drive again.
     */
    public static void refreshVinFolder(DriveBackupHelper helper) throws IOException {
        if (helper.mDriveService != null) {
            String vinID = FavoritesHelper.getInstance()
                    .getDriveFolder(helper.mAppContext.getString(R.string.app_name));
            ActivityBoxHelper.logDebug("DriveHelper", "testVinFolder");
            if (vinID != null) {
                try {
                    ActivityBoxHelper.logDebug("DriveHelper", "mDriveService.files().list()");
                    FileList result = helper.mDriveService.files().list()
                            .setQ("mimeType='application/vnd.google-apps.folder' and name = '" + helper.mAppContext.getString(R.string.app_name) + "' and trashed=false")
                            .setSpaces("drive")
                            .setFields("nextPageToken, files(id, name)")
                            .execute();
                    List<com.google.api.services.drive.model.File> folders = result.getFiles();
                    ActivityBoxHelper.logDebug("DriveHelper", "result.getFiles()");

                    String id = null;
                    if (folders != null && folders.size() > 0) {
                        id = folders.get(0).getId();
                    }
                    ActivityBoxHelper.logDebug("DriveHelper", "vinId " + id);
                    FavoritesHelper.getInstance().setDriveFolder(helper.mAppContext.getString(R.string.app_name), id);
                } catch (GoogleJsonResponseException e) {
                    // Only a 404 resets state: the root and both child entries are cleared, since
                    // child ids hang off the old root, and getVinFolder then finds or creates the
                    // root and caches it. Other status codes leave everything as it was.
                    if (e.getDetails().getCode() == 404) {
                        ActivityBoxHelper.logDebug("DriveHelper", "id returns 404, releaseDbSession id");
                        FavoritesHelper.getInstance().setDriveFolder(joinPath("", helper.mAppContext.getString(R.string.app_name)), null);
                        FavoritesHelper.getInstance().setDriveFolder(joinPath(helper.mAppContext.getString(R.string.app_name), Environment.DIRECTORY_DOCUMENTS), null);
                        FavoritesHelper.getInstance().setDriveFolder(joinPath(helper.mAppContext.getString(R.string.app_name), "Activities"), null);
                        helper.getVinFolder();
                    }
                }
            }
        }

    }

    /**
     * Uploads into the Activities child of the root. A 404 is taken as a stale cached id: that
     * entry is cleared and the lookup and upload run once more. Failures of the retry and any
     * other exception are logged and reported, not thrown.
     */
    public static void uploadActivity(DriveBackupHelper helper, File fileRef, String mimeType) {
        try {
            ActivityBoxHelper.logDebug("DriveHelper", "putActivity -> " + fileRef);
            if (helper.mDriveService != null) {
                String folderId = helper.getChildFolder("Activities");
                helper.uploadFile(folderId, mimeType, fileRef);
            } else {
                ActivityBoxHelper.logDebug("DriveHelper", "mDriveService is null ");
            }
        } catch (GoogleJsonResponseException e) {
            if (e.getDetails().getCode() == 404) {
                ActivityBoxHelper.logDebug("DriveHelper", "id returns 404, releaseDbSession id and retry ");
                FavoritesHelper.getInstance().setDriveFolder(joinPath(helper.mAppContext.getString(R.string.app_name), "Activities"), null);
                try {
                    String folderId = helper.getChildFolder("Activities");
                    helper.uploadFile(folderId, mimeType, fileRef);
                } catch (Exception e1) {
                    ActivityBoxHelper.logDebug("DriveHelper", "unable to create folder Activities: " + e1);
                    ErrorReporter2.getInstance().report(e1);
                }
            }
        } catch (Exception e) {
            ActivityBoxHelper.logDebug("DriveHelper", "unable to create folder Activities: " + e);
            ErrorReporter2.getInstance().report(e);
        }

    }

    /**
     * Ensures the file lies in FileHandler's XML directory, copying it there when its directory
     * matches neither that path nor that path without its first character, then hands the copy or
     * the original to a DriveTask. Without a client nothing is copied.
     */
    public final void uploadActivityAsync(File fileRef) {
        if (mDriveService != null) {
            ActivityBoxHelper.logDebug("DriveHelper", "putActivityAsync -> " + fileRef);
            if (!FileNames.getDirectory(fileRef.getAbsolutePath()).equals(FileHandler.getInstance().getXmlDirPath()) &&
                    !FileNames.getDirectory(fileRef.getAbsolutePath())
                            .equals(FileHandler.getInstance().getXmlDirPath().substring(1))) {
                // The XML directory path is concatenated directly with the file name, so it is
                // expected to end in a separator.
                File destFile = new File(FileHandler.getInstance().getXmlDirPath() + fileRef.getName());
                FileHandler.getInstance().copyFile(fileRef, destFile);
                fileRef = destFile;
            }

            new DriveTask(DriveBackupHelper.this, fileRef).execute(new String[0]);

        } else {
            ActivityBoxHelper.logDebug("DriveHelper", "mDriveService is null ");
        }

    }


    /**
     * Same flow as uploadActivity for the Documents child: one retry after a 404 with the
     * Documents entry cleared; other exceptions go to ErrorLogger and are not thrown.
     */
    public final void putDocument(File fileRef, String mimeType) {
        try {
            ActivityBoxHelper.logDebug("DriveHelper", "putDocument -> " + fileRef);
            if (mDriveService != null) {
                String folderId = getChildFolder(Environment.DIRECTORY_DOCUMENTS);
                uploadFile(folderId, mimeType, fileRef);
            } else {
                ActivityBoxHelper.logDebug("DriveHelper", "mDriveService is null ");
            }
        } catch (GoogleJsonResponseException e) {
            if (e.getDetails().getCode() == 404) {
                ActivityBoxHelper.logDebug("DriveHelper", "id returns 404, releaseDbSession id and retry");
                FavoritesHelper.getInstance().setDriveFolder(joinPath(mAppContext.getString(R.string.app_name), Environment.DIRECTORY_DOCUMENTS), null);
                try {
                    String folderId = getChildFolder(Environment.DIRECTORY_DOCUMENTS);
                    uploadFile(folderId, mimeType, fileRef);
                } catch (Exception e1) {
                    ActivityBoxHelper.logDebug("DriveHelper", "unable to create folder " + Environment.DIRECTORY_DOCUMENTS + ": " + e1);
                    ErrorReporter2.getInstance().report(e1);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "Exception putDocument ", "DriveHelper");
        }
    }

    /**
     * Creates a Drive file named like the local file inside folderId, with the local bytes as
     * content of the given MIME type, requesting only the id back.
     */
    public final void uploadFile(String folderId, String mimeType, File fileRef) throws IOException {
        try {
            ActivityBoxHelper.logDebug("DriveHelper", "create -> " + fileRef);
            com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
            fileMetadata.setName(fileRef.getName());
            fileMetadata.setParents(Collections.singletonList(folderId));

            ActivityBoxHelper.logDebug("DriveHelper", "send bytes " + fileRef.length());
            FileContent mediaContent = new FileContent(mimeType, fileRef);
            mDriveService.files().create(fileMetadata, mediaContent)
                    .setFields("id")
                    .execute();
        } catch (GoogleJsonResponseException e) {
            // Drive status errors are rethrown so callers can detect a 404 and retry; any other
            // failure, including other I/O errors, is logged here and the method returns normally.
            throw e;
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "Exception create ", "DriveHelper");
        }
    }

    /**
     * Returns the first non-trashed folder named folderName directly under the root. getVinFolder
     * runs while the query is built, so the root is resolved or created first. With no match,
     * getOrCreateFolder returns the id cached under app name plus folderName, or creates the
     * folder under the root.
     */
    public final String getChildFolder(String folderName) throws IOException {
        ActivityBoxHelper.logDebug("DriveHelper", "getChildFolder " + folderName);
        FileList result = mDriveService.files().list()
                .setQ("mimeType='application/vnd.google-apps.folder' and '"
                        + getVinFolder() + "' in parents and trashed=false and name = '" + folderName + "'")
                .setSpaces("drive")
                .setFields("nextPageToken, files(id, name)")
                .execute();
        List<com.google.api.services.drive.model.File> folders = result.getFiles();
        if (folders.isEmpty()) {
            return getOrCreateFolder(mAppContext.getString(R.string.app_name), folderName);
        } else {
            ActivityBoxHelper.logDebug("DriveHelper", "getChildFolder -> " + folders.get(0).getId());
            return folders.get(0).getId();
        }
    }

    /**
     * Returns the id cached under parentName joined with name, or creates the folder and caches
     * its id. The parent id is read from the cache under parentName alone, so a non-empty parent
     * must already be cached; with an empty parent no parent is set on the new folder.
     */
    public final String getOrCreateFolder(String parentName, String name) throws IOException {
        ActivityBoxHelper.logDebug("DriveHelper", "getOrCreateFolder -> " + parentName + " " + name);

        // look up the cached folder id for this path
        String vinID = FavoritesHelper.getInstance().getDriveFolder(joinPath(parentName, name));
        if (vinID == null) {
            com.google.api.services.drive.model.File folderMetaData =
                    new com.google.api.services.drive.model.File();
            folderMetaData.setName(name);
            folderMetaData.setMimeType("application/vnd.google-apps.folder");
            if (!TextUtils.isEmpty(parentName)) {
                folderMetaData.setParents(Collections.singletonList(FavoritesHelper.getInstance().getDriveFolder(parentName)));
            }
            com.google.api.services.drive.model.File file = mDriveService.files()
                    .create(folderMetaData)
                    .setFields("id")
                    .execute();
            vinID = file.getId();
            FavoritesHelper.getInstance().setDriveFolder(joinPath(parentName, name), vinID);

        }
        ActivityBoxHelper.logDebug("DriveHelper", "getOrCreateFolder -> " + vinID);
        return vinID;
    }

    /**
     * Checks the cache first. A root folder found by the query is returned and written to the
     * cache here. The creation path through getOrCreateFolder caches it as well.
     */
    public final String getVinFolder() throws IOException {
        // The root is cached under the bare app name, the key joinPath yields for an empty parent.
        String vinId = FavoritesHelper.getInstance().getDriveFolder(mAppContext.getString(R.string.app_name));
        if (vinId == null) {
            FileList result = mDriveService.files().list()
                    .setQ("mimeType='application/vnd.google-apps.folder' and name = '" + mAppContext.getString(R.string.app_name) + "' and trashed=false")
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(id, name)")
                    .execute();
            List<com.google.api.services.drive.model.File> folders = result.getFiles();
            if (folders.isEmpty()) {
                // getOrCreateFolder checks that same key again and stores the new id there, so
                // this branch needs no cache write of its own.
                return getOrCreateFolder("", mAppContext.getString(R.string.app_name));
            } else {
                vinId = folders.get(0).getId();
                FavoritesHelper.getInstance().setDriveFolder(mAppContext.getString(R.string.app_name), vinId);
            }
        }
        ActivityBoxHelper.logDebug("DriveHelper", "getVinFolder = " + vinId);
        return vinId;
    }

}
