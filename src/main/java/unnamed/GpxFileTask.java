/*
 * Loads or deletes one saved route file and supplies the labels the owning view shows. deleteFiles
 * removes the file and its companion from the route directory, falling back to the user directory.
 * It also removes the altimetry record, looks up a shared remote entry when the author matches,
 * then closes the screen with RESULT_OK. loadGpx parses the file once and caches the result in
 * gpxData, which getStats turns into an exception when it is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;

public final class GpxFileTask extends ViewOwner {
    /**
     * Cached result of loadGpx; stays null until a load succeeds.
     */
    public ActivityStats gpxData;
    public String fileName;
    public boolean hasSegments;
    public boolean isLoading;
    /**
     * Must be set before deleteFiles, which dereferences it without a check; the title and unit
     * getters return null while it is unset.
     */
    public AltimetryBuilder fileItem;
    public GpxFileTask(WithDevicesBaseActivity activity) {
        super(activity);
    }

    public final void deleteFiles() {
        final AltimetryBuilder item = fileItem;
        File fitFile = new File(FileHandler.getInstance().getGpxDirPath() + item.gpxFileName);

        // The altimetry record is keyed by the base name plus ".xml", so it is removed whatever
        // the file's extension; for example, "hill.gpx" looks up "hill.xml".
        AltimetryBox box = ActivityBoxHelper.findAltimetryByFileName(FileNames.removeExtension(item.gpxFileName) + ".xml");
        if (box != null) {
            ObjectBoxManager.database.boxFor(AltimetryBox.class).remove(box.id);
        }

        if (fitFile.exists()) {
            fitFile.delete();

            // The companion has the other extension: deleting "hill.gpx" also deletes "hill.xml",
            // and deleting "hill.xml" also deletes "hill.gpx".
            File sameFile = FileNames.hasExtension(fitFile.getName(), "xml")
                ? new File(FileHandler.getInstance().getGpxDirPath() + FileNames.removeExtension(item.gpxFileName) + ".gpx")
                : new File(FileHandler.getInstance().getGpxDirPath() + FileNames.removeExtension(item.gpxFileName) + ".xml");

            if (sameFile.exists()) {
                sameFile.delete();
            }

            // The remote lookup runs only when authorUuid is non-empty and starts with
            // PreferencesHelper's getUuidOfuscated() value, while the query itself filters on
            // getUuid().
            if (!TextUtils.isEmpty(item.authorUuid) && item.authorUuid.startsWith(PreferencesHelper.getInstance().getUuidOfuscated())) {
                FirestoreDao client = FirestoreDao.getGarminInstance();
                String name = item.gpxFileName;
                // Query the shared entry this user uploaded under the same file name.
                try {
                    ((FirebaseFirestore) client.firestore).collection("comunidad_vin").document("shared").collection("gpx")
                            .whereEqualTo("creatorUuid", PreferencesHelper.getInstance().getUuid()).whereEqualTo("fileName", name).get()
                            .addOnSuccessListener(new SuccessHandler(10));
                } catch (Exception e) {
                    // Failures while building the query are recorded rather than thrown, so the
                    // message and navigation below still run.
                    ErrorReporter2.getInstance().recordException(e);
                }
            }
        } else {
            // A file missing from the route directory is looked for in the user directory instead,
            // where no companion file or remote lookup is handled.
            File cycleExlusiveFile = new File(FileHandler.getInstance().getUserVinDirPath() + item.gpxFileName);
            if (cycleExlusiveFile.exists()) {
                cycleExlusiveFile.delete();
            }

        }

        DialogHelper.showMessageTimed(activity, activity.getString(R.string.gpx_file_task_message), 0);

        // RESULT_OK is returned whether or not any file was found.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.navigateBack(false);
    }

    public final ActivityStats loadGpx() {
        try {
            // Loads at most once: a cached result is returned unchanged, and with no fileName
            // nothing is tried.
            if (fileName != null && gpxData == null) {
                String name = fileName;
                DataFile stdXmlFile = new DataFile(FileHandler.getInstance().getGpxDirPath() + name);
                if (stdXmlFile.exists()) {
                    ProfileFormatter converter = new ProfileFormatter();
                    gpxData = converter.parse(stdXmlFile);
                } else {
                    File sameFile = new File(FileHandler.getInstance().getUserVinDirPath() + name);
                    if (sameFile.exists()) {

                        WorkoutChart blocks = new WorkoutChart(fileName);
                        blocks.loadScaledWorkout(null);
                        gpxData = blocks.buildChartData(blocks.blocks, false);
                        hasSegments = blocks.workout.hasSegments;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and recorded and leaves gpxData null, so the next call tries
            // again; when neither file exists the result is also null.
            ActivityBoxHelper.logError("GpxUtil", "Unable to load file " + fileName);
            ErrorReporter2.getInstance().recordException(e);
        }

        return gpxData;
    }

    /**
     * The loaded route, as loadGpx gives it; a route that could not be loaded is reported as a
     * missing file.
     */
    public final ActivityStats getStats() throws FileNotFoundException {
        ActivityStats stats = loadGpx();
        if (stats == null) {
            throw new FileNotFoundException(fileName);
        }
        return stats;
    }

    @Override
    public void onStart() {
        // Asks for confirmation first; the dialog's listener is given this task.
        DialogHelper.showConfirm(activity, activity.getString(R.string.gpx_file_task_confirm), new DialogClickListener(this, 16) , null);
    }

    @Override
    public String getTitle() {
        return fileItem != null ? fileItem.gpxFileName : null;
    }

    @Override
    public String getUnit() {
        return fileItem != null ? fileItem.routeName : null;
    }

    @Override
    public String getSubtitle() {
        // targetGradient is divided by 100 before formatting; for example, 5 becomes 0.05.
        double number = targetGradient / 100.0D;
        return NumberFormats.percentFormat.format(number);
    }

    @Override
    public String getHint() {
        return WorkoutCategory.GPX.label;
    }

    @Override
    public void onRelease() {
    }

    /** The ride of the route is paused (GpxRaceController.pauseSession, when the video stopped it). */
    public boolean paused;

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The ride is reset (GpxRaceController.reset): it is no longer paused and the live readings
     * start again from none. The ride's FIT session is passed along; the route keeps no hold of it.
     */
    public final void resetSession(FitHandler fitSession) {
        this.paused = false;
        this.heartRate = 0;
        this.cadence = 0;
        this.power = 0;
        this.speed = 0.0F;
    }
}
