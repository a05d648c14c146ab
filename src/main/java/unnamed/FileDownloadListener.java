package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * One file of the user's vault has been downloaded (StorageHelper, page listing of
 * TaskSuccessHandler kind 12): the zip is extracted into the helper's folder, the progress
 * dialog shows how many of the listed files are in, and after the last one the vault counts as
 * refreshed and the user is told.
 */
public final class FileDownloadListener implements OnSuccessListener {
    public final StorageHelper helper;
    public final File xmlFile;
    public final StorageReference item;
    public final File zipFile;
    public final int total;
    public final WeakReference reference;

    public FileDownloadListener(StorageHelper helper, File xmlFile, StorageReference item, File zipFile, int total, WeakReference reference) {
        this.helper = helper;
        this.xmlFile = xmlFile;
        this.item = item;
        this.zipFile = zipFile;
        this.total = total;
        this.reference = reference;
    }

    @Override
    public final void onSuccess(Object result) {
        ActivityBoxHelper.logDebug("StorageHelper", "downloaded " + item.getName());
        helper.unzipFile(zipFile, xmlFile);
        int done = helper.downloadedFiles.size();
        BaseActivity activity = (BaseActivity) reference.get();
        TaggedValue3 dialog = helper.dialog;
        if (done < total) {
            if (dialog != null && activity != null) {
                dialog.setProgressMessage(activity.getString(R.string.task_success_handler_message, Integer.valueOf(total), Integer.valueOf(done)));
            }
            return;
        }
        FavoritesHelper.getInstance().setVaultLastRefresh();
        helper.enabled = false;
        if (dialog != null) {
            dialog.dismissProgress();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.onDataLoaded();
            DialogHelper.showMessage((Activity) activity, activity.getString(R.string.task_success_handler_message, Integer.valueOf(total), Integer.valueOf(done)));
        }
    }
}
