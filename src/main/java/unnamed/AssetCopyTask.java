package unnamed;

import android.content.Context;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Setup task that copies bundled assets into app folders. It returns TRUE whether or not any step
 * succeeds.
 */
public final class AssetCopyTask implements Callable {
    @Override
    public final Object call() {
        int i = MainActivity.DEFAULT_TYPE;
        FavoritesHelper.getInstance().resetFilters();
        FileHandler fileHandler = FileHandler.getInstance();
        fileHandler.getClass();
        // Assets are copied only while this folder is still empty.
        try {
            // If listFiles returns null, for example because the folder is missing, the exception
            // skips every copy.
            if (new File(fileHandler.getExportDirPath()).listFiles().length != 0) {
                return Boolean.TRUE;
            }
        } catch (Exception e5) {
            return Boolean.TRUE;
        }
        FileHandler fileHandler2 = FileHandler.getInstance();
        fileHandler2.getClass();
        try {
            File file = new File(fileHandler2.getGpxDirPath());
            // Routes are copied only into an empty gpx folder. Each copied route is also loaded
            // for altimetry.
            if (file.listFiles().length == 0) {
                String[] list = ((Context) fileHandler2.context).getAssets().list("gpx");
                if (list != null) {
                    for (int i2 = 0; i2 < list.length; i2++) {
                        fileHandler2.copyAsset(list[i2], "gpx", file.getAbsolutePath());
                        AltimetryBuilder altimetryBuilder = new AltimetryBuilder();
                        altimetryBuilder.loadRouteAsync(list[i2]);
                    }
                }
            }
        } catch (Exception e) {
        }
        FileHandler fileHandler3 = FileHandler.getInstance();
        fileHandler3.getClass();
        try {
            File file2 = new File(fileHandler3.getExportDirPath());
            // Plans have no emptiness check of their own. They rely on the export-folder check
            // above.
            String[] list2 = ((Context) fileHandler3.context).getAssets().list("plans");
            if (list2 != null) {
                for (int i3 = 0; i3 < list2.length; i3++) {
                    fileHandler3.copyAsset(list2[i3], "plans", file2.getAbsolutePath());
                }
            }
        } catch (Exception e3) {
        }
        FileHandler fileHandler4 = FileHandler.getInstance();
        fileHandler4.getClass();
        try {
            File file4 = new File(fileHandler4.getVinDirPath());
            String[] list4 = ((Context) fileHandler4.context).getAssets().list("workouts");
            // Workouts are copied only into an empty folder.
            if (list4 != null && file4.list().length == 0) {
                for (int i4 = 0; i4 < list4.length; i4++) {
                    fileHandler4.copyAsset(list4[i4], "workouts", file4.getAbsolutePath());
                }
            }
        } catch (Exception e4) {
        }
        return Boolean.TRUE;
    }
}
