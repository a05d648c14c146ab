package unnamed;

import android.net.Uri;

import com.garmin.fit.Sport;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports FIT and GPX files picked on the device (or opened with the app) into the activities of
 * Activity_Activities. Each file is copied into the app's cache directory, decoded, stored as an
 * activity with source "other" (a cache file and its Firestore record), and the copy is deleted.
 * A file that fails is reported and the others still run; the list is reloaded at the end and,
 * when a file was imported, the statistics updated.
 */
public final class FitFileImportTask extends CoroutineAsyncTask {
    public final WeakReference activityRef;
    public final List<Uri> uris;
    public int importedCount;
    public Exception error;

    public FitFileImportTask(WeakReference activityRef, Uri uri) {
        this(activityRef, new ArrayList<>(java.util.Collections.singletonList(uri)));
    }

    public FitFileImportTask(WeakReference activityRef, List<Uri> uris) {
        super("FitFileImportTask");
        this.activityRef = activityRef;
        this.uris = uris;
    }

    @Override
    public final Object doInBackground(Object... params) {
        Activity_Activities activity = (Activity_Activities) activityRef.get();
        if (activity == null) {
            return Boolean.FALSE;
        }
        int ftp = PreferencesHelper.getInstance().getFtp();
        for (Uri uri : uris) {
            try {
                String name = FileHandler.getInstance().getFileName(uri);
                File file = new File(activity.getCacheDir(), name);
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                FitHandler fitHandler;
                if (name.toLowerCase().endsWith(".gpx")) {
                    fitHandler = new FitHandler(FileHandler.extractName(name), ftp, Sport.CYCLING);
                    try (FileInputStream gpxInput = new FileInputStream(file)) {
                        fitHandler.processGpx(file, new GpxStats(ObjectUtils.parseGpx(gpxInput)));
                    }
                } else {
                    FitHandler decoded = FitHandler.fromFile(file);
                    fitHandler = new FitHandler(FileHandler.extractName(name), ftp, decoded.sport);
                    fitHandler.processFitFile(decoded);
                }
                fitHandler.label = ActivitySource.other.value;
                FitBean fitBean = FileHandler.createCacheFitFile(fitHandler, activity, true);
                FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
                importedCount++;
                file.delete();
            } catch (Exception e) {
                ActivityBoxHelper.logError("FitFileImportTask", "unable to import " + uri + ": " + e);
                ErrorReporter2.getInstance().report(e);
                error = e;
            }
        }
        return importedCount > 0;
    }

    @Override
    public final void onResult(Object result) {
        Activity_Activities activity = (Activity_Activities) activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.reloadAdapter();
        // the statistics count the imported rides, as after a delete from this list
        if (importedCount > 0) {
            new UpdateStatisticsTask(new WeakReference(activity)).execute2(new String[0]);
        }
        if (error != null) {
            DialogHelper.showMessage(activity, activity.getString(R.string.text_general_error) + ": " + error.getMessage());
        }
    }
}
