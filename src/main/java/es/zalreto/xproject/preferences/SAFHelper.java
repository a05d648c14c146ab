/*
 * Keeps the state for exporting files to a folder picked through the storage access framework on
 * Android 10 and later; the picked tree URI and a show-dialog flag live in a private SAF
 * preferences file. exportFiles drives the flow: it shows a disclaimer until the user has accepted
 * it, otherwise queryAndroid10FilesStoragePermission checks for a usable folder and may show a
 * permission dialog. onPermissionDialogConfirm opens a folder picker through showSelector, and
 * onPermissionDialogDismiss stores the flag as false. copyAndroid11File streams a local file into
 * the picked folder. Below Android 10 the folder checks are skipped and export counts as
 * available.
 */
package es.zalreto.xproject.preferences;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.CancelClickListener;
import unnamed.DialogClickListener5;
import unnamed.DialogHelper;
import unnamed.ErrorReporter;
import unnamed.FileHandler;

public class SAFHelper extends PreferencesBaseHelper {

    private static final String TAG = "SAFHelper";
    private static final String SAF_NAMESPACE = "SAF";
    private static SAFHelper instance;
    /**
     * Written as the strings "true" or "false" and read through getValueAsBoolean, whose string
     * fallback parses the value and rewrites the key as a boolean.
     */
    public static final String SHOW_DIALOG = "show.dialog";
    /**
     * Holds the picked folder's tree URI as a string; an empty value means no folder is set.
     */
    public static final String DOCUMENTS_PICKED_DIR = "documents.picked.dir";

    public static SAFHelper getInstance() {
        if (instance == null) {
            instance = new SAFHelper();
        }
        return instance;
    }

    /**
     * Static adapters with the dialog-callback signature that forward to the private handlers
     * below.
     */
    public static void onExportDialogClick(BaseActivity activity, DialogInterface dialog, int which) {
        exportFilesClick(activity, dialog, which);
    }

    public static void onPermissionDialogDismiss(DialogInterface dialog, int which) {
        permissionDialogDismiss(dialog, which);
    }

    public static void onPermissionDialogConfirm(BaseActivity activity, DialogInterface dialog, int which) {
        permissionDialogConfirm(activity, dialog, which);
    }

    /**
     * True below API 29 (Android 10), where no picked folder is needed.
     */
    public boolean SAFDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Export is allowed when SAF is off, when drive sync is on, or when a usable folder has been
     * picked.
     */
    public boolean canExport(Context context) {
        return getInstance().SAFDisabled() || PreferencesHelper.getInstance().isDriveSync()
                || getInstance().hasPermission();
    }

    /**
     * Copies sourceLocation into the picked folder, or into its child named parentFolder, which is
     * looked up first and created when missing. An empty or null parentFolder writes into the
     * picked folder itself. The method returns quietly when no usable folder is picked. Any other
     * failure, including a directory or file that could not be created, is logged rather than
     * thrown.
     */
    public void copyAndroid11File(File sourceLocation, String mimeType, String parentFolder) {
        ActivityBoxHelper.logDebug(TAG, "copyAndroid11File " + sourceLocation.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            Context context = PreferencesHelper.getInstance().getContext();
            ContentResolver contentResolver = context.getContentResolver();

            DocumentFile documentFile = getInstance().getDocumentsPickedDir(context);

            if (documentFile == null) {
                ActivityBoxHelper.logDebug(TAG, "documentFile is null ");
                return;
            }

            ContentValues values = new ContentValues(8);

            values.put(MediaStore.MediaColumns.TITLE, sourceLocation.getName());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceLocation.getName());
            values.put(MediaStore.MediaColumns.DATE_ADDED, Calendar.getInstance().getTimeInMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put("description", context.getString(R.string.files_dir));

            String parentFolderTarget = parentFolder;

            if (!TextUtils.isEmpty(parentFolder)) {
                DocumentFile subFolder = documentFile.findFile(parentFolder);

                if (subFolder != null) {
                    documentFile = subFolder;
                } else {
                    documentFile = documentFile.createDirectory(parentFolderTarget);
                }
            }

            DocumentFile targetFile = documentFile.createFile(mimeType, sourceLocation.getName());

            ActivityBoxHelper.logDebug(TAG, "documentFile " + sourceLocation.getName());

            out = contentResolver.openOutputStream(targetFile.getUri());

            // A null stream becomes an IOException so it reaches the same logging path as other
            // failures.
            if (out == null) {
                throw new IOException("stream creation failed");
            }

            in = new FileInputStream(sourceLocation);

            // Copies in 8192-byte chunks until read returns -1, writing only the len bytes filled
            // on each pass.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();

            ActivityBoxHelper.logDebug(TAG, "done ");
        } catch (Exception e) {
            ActivityBoxHelper.logError("FileHandler", "error copyAndroid11File" + e);
        } finally {
            // Both streams are closed on every path. An error closing the output is logged, one
            // closing the input is ignored.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ActivityBoxHelper.logError("FileHandler", "error copyAndroid11File close" + e);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Acts only under drive sync, and calls onPermissionGranted(136) directly when
     * requestStoragePermissions(136) returns true.
     */
    private static void exportFilesClick(BaseActivity activity, DialogInterface dialog, int which) {
        if (PreferencesHelper.getInstance().isDriveSync()
                && activity.requestStoragePermissions(136)) {
            activity.onPermissionGranted(136);
        }
    }

    private static void permissionDialogConfirm(BaseActivity activity, DialogInterface dialog, int which) {
        getInstance().showSelector(activity);
    }

    /**
     * Storing false stops queryAndroid10FilesStoragePermission from showing the dialog until
     * exportFiles sets the flag back to true.
     */
    private static void permissionDialogDismiss(DialogInterface dialog, int which) {
        getInstance().write(SHOW_DIALOG, "false");
    }

    /**
     * Because the flag is reset to true on each export, a dialog that was dismissed earlier can be
     * shown again. When the query returns false, nothing further runs here, even if a dialog was
     * just shown.
     */
    public void exportFiles(BaseActivity activity) {
        write(SHOW_DIALOG, "true");
        if (!PreferencesHelper.getInstance().getUser().isDisclaimer()) {
            DialogHelper.showDisclaimer(activity);
        } else {
            final DialogClickListener5 positiveButtonClickListener = new DialogClickListener5(activity, 2);
            if (getInstance().queryAndroid10FilesStoragePermission(activity, positiveButtonClickListener)) {
                ActivityBoxHelper.logDebug(TAG, "queryAndroid10FilesStoragePermission is true");
                if (activity.requestStoragePermissions(136)) {
                    ActivityBoxHelper.logDebug(TAG, "writeStoragePermissionGranted EXPORT_FILES_ENABLE_CODE");
                    activity.onPermissionGranted(136);
                } else {
                    ActivityBoxHelper.logDebug(TAG, "hasWriteStoragePermission is false");
                }
            }
        }
    }

    /**
     * Returns true at once below Android 10. Otherwise the result is whether a usable folder is
     * picked. When there is none and the flag allows it, the permission message is shown either as
     * a confirm dialog with a cancel button under drive sync or as a simple dialog otherwise, with
     * dialogInterface passed as the extra listener. The return value does not wait for the user's
     * choice.
     */
    public boolean queryAndroid10FilesStoragePermission(BaseActivity activity, DialogInterface.OnClickListener dialogInterface) {
        boolean ret = true;

        if (!getInstance().SAFDisabled()) {
            ActivityBoxHelper.logDebug(TAG, "queryAndroid10FilesStoragePermission ");
            boolean hasPermission = getInstance().hasPermission();
            ActivityBoxHelper.logDebug(TAG, "hasPermission  " + hasPermission);
            boolean driveSync = PreferencesHelper.getInstance().isDriveSync();
            ActivityBoxHelper.logDebug(TAG, "driveSync  " + driveSync);
            boolean showDialog = getInstance().showDialog();
            ActivityBoxHelper.logDebug(TAG, "showDialog  " + showDialog);

            ret = hasPermission;
            if (!hasPermission && showDialog) {
                DialogClickListener5 positiveListener = new DialogClickListener5(activity, 3);

                if (PreferencesHelper.getInstance().isDriveSync()) {
                    CancelClickListener negativeListener = new CancelClickListener(5);

                    DialogHelper.showConfirmDialog(activity, activity.getString(R.string.disclaimer_permission_files_msg),
                            R.string.canceled, negativeListener, positiveListener, dialogInterface);
                } else {
                    DialogHelper.showSimpleDialog(activity, activity.getString(R.string.disclaimer_permission_files_msg), positiveListener, dialogInterface);
                }
            }
        }
        ActivityBoxHelper.logDebug(TAG, "exit queryAndroid10FilesStoragePermission  " + ret);
        return ret;

    }

    private boolean showDialog() {
        return getValueAsBoolean(SHOW_DIALOG);
    }

    /**
     * Opens the folder-tree picker with read, write, persistable and prefix grants; the result
     * returns to the activity under request code 5523. If no activity handles the tree picker,
     * getContent is tried instead.
     */
    public void showSelector(BaseActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            activity.startActivityForResult(intent, 5523);
        } catch (android.content.ActivityNotFoundException nf) {
            getContent(activity);
        } catch (Exception e) {
            ErrorReporter.reportErrorWithDialog(activity, R.string.export_files, new StringBuilder(), e, activity);
        }
    }

    private void getContent(BaseActivity activity) {
        // First try the content picker, then fall back to the document tree picker.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            activity.startActivityForResult(intent, 5523);
        } catch (android.content.ActivityNotFoundException e) {
            // With no content picker either, the tree picker is tried again, and the
            // install-a-file-manager message is shown whether or not that start succeeds.
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                activity.startActivityForResult(intent, 5523);

                DialogHelper.showMessage(activity, "Open file dialog is disabled in your device. Please install a file manager app.");
            } catch (Exception ee) {
                DialogHelper.showMessage(activity, "Open file dialog is disabled in your device. Please install a file manager app.");
            }
        } catch (Exception e) {
            ErrorReporter.reportErrorWithDialog(activity, R.string.export_files, new StringBuilder(), e, activity);
        }
    }

    /**
     * True only when a folder is stored and still exists as a directory; getDocumentsPickedDir
     * already clears a stored folder that fails these checks.
     */
    public boolean hasPermission() {
        boolean result = false;
        DocumentFile documentsPickedDir = getDocumentsPickedDir(PreferencesHelper.getInstance().getContext());
        if (documentsPickedDir != null && documentsPickedDir.exists()) {
            if (documentsPickedDir.isDirectory()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Parses the stored string as a tree URI. When that folder no longer exists or is not a
     * directory, the stored URI is cleared and the show-dialog flag is set to true so the next
     * query prompts again. A no-permission message is also shown if the context is an activity,
     * and null is returned.
     */
    public DocumentFile getDocumentsPickedDir(Context context) {
        String folderPath = getValue(DOCUMENTS_PICKED_DIR, "");
        if (!TextUtils.isEmpty(folderPath)) {
            DocumentFile res = null;
            Uri treeUri = Uri.parse(folderPath);
            res = DocumentFile.fromTreeUri(context, treeUri);

            if (!res.exists()
                    || !res.isDirectory()) {
                res = null;
                write(DOCUMENTS_PICKED_DIR, "");
                write(SHOW_DIALOG, "true");

                if (context instanceof BaseActivity) {
                    DialogHelper.showMessage(((BaseActivity) context), context.getString(R.string.no_permission)
                            + ": " + context.getString(R.string.app_scoped_files));
                }
            }

            return res;
        } else {
            return null;
        }
    }

    /**
     * Walks up the parents and prepends each name until a document is null or nameless, so the
     * starting separator ends up last. For example, a folder b under a named parent a gives
     * "/a/b/".
     */
    private String getDocumentPath(DocumentFile document) {
        StringBuilder result = new StringBuilder(File.separator);
        while (document != null) {
            if (document.getName() == null) {
                break;
            }
            result.insert(0, File.separator + document.getName());
            document = document.getParentFile();
        }
        return result.toString();
    }

    /**
     * Below Android 10, returns the app's external Documents path with the "/storage/emulated/0/"
     * prefix removed, and falls through to the picked folder if that lookup throws IOException.
     * For a URI path containing "/storage/emulated/", it returns the text after the last such
     * marker minus its first character, so ".../storage/emulated/0/Docs" gives "/Docs". Otherwise
     * the path is built from tree names, and the result is null when no folder is picked.
     */
    public String getDocumentsPickedName(Context context) {
        String res = null;
        if (getInstance().SAFDisabled()) {
            try {
                return FileHandler.getInstance().getExternalDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath().replace("/storage/emulated/0/", "");
            } catch (IOException e) {
                //ignore
            }
        }
        DocumentFile file = getDocumentsPickedDir(context);
        if (file != null) {
            if (file.getUri().getPath().contains("/storage/emulated/")) {
                String[] splittedPath = file.getUri().getPath().split("/storage/emulated/");
                return splittedPath[splittedPath.length - 1].substring(1);
            } else {
                // build the path from the document tree names
                res = getDocumentPath(file);
            }
        }
        return res;
    }

    /**
     * Expects the string form of a tree URI, since getDocumentsPickedDir parses it with Uri.parse
     * and DocumentFile.fromTreeUri.
     */
    public void setDocumentsPickedDir(String path) {
        write(DOCUMENTS_PICKED_DIR, path);
    }

    /**
     * Must run before any other call, since it opens the private SAF preferences file that this
     * instance reads and writes.
     */
    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences(SAF_NAMESPACE, Context.MODE_PRIVATE);
    }
}
