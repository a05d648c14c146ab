package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's folders for plans, imports and exports, on top of FileHandler (which must be
 * initialised). Folder paths end with a separator so a file name can be appended directly.
 */
public class FileManager {

    private static FileManager instance;

    /** Types accepted for plan imports: plan files (xml, mrc) and zips. */
    public final Object supportedMimeTypes;

    public FileManager() {
        ArrayList<String> types = new ArrayList<>();
        types.addAll((ArrayList<String>) FileHandler.getInstance().xmlMimeTypes);
        types.addAll((ArrayList<String>) FileHandler.getInstance().zipMimeTypes);
        supportedMimeTypes = types;
    }

    public static FileManager getInstance() {
        if (instance == null)
            instance = new FileManager();
        return instance;
    }

    /**
     * The folder the user's own plans are kept in (imported, downloaded, shared from): where
     * PlanHelper.saveUserPlan writes them and existsLocal looks for them.
     */
    public String getPlansFolder() {
        return FileHandler.getInstance().getUserTrainingDirPath();
    }

    /**
     * The folder imported files are written to before they are unpacked.
     */
    public String getImportFolder() {
        return FileHandler.getInstance().getDir(AppConstants.tmpDir) + File.separator;
    }

    /**
     * The folder the routes are read from (AltimetryBuilder, Activity_Gpx): a community route is
     * copied there to be ridden (EntryListAdapter.copyAltimetryFiles).
     */
    public String getExportPath() {
        return FileHandler.getInstance().getGpxDirPath();
    }

    public boolean copyFile(File src, File dst) {
        return FileHandler.copyFile(src, dst);
    }

    /**
     * The stored (json) file of an activity.
     */
    public File getFile(String name) {
        return FileHandler.getInstance().getJsonFile(name);
    }

    public String getFileName(Uri uri) {
        return FileHandler.getInstance().getFileName(uri);
    }

    public String getMimeType(Uri uri) {
        return FileHandler.getInstance().getMimeType(uri);
    }
}
