/*
 * Seeds app folders from bundled assets on a first run, as a Callable that always yields
 * Boolean.TRUE. It resets the FavoritesHelper filters, then stops unless the export folder exists
 * and is empty. Next it copies the gpx assets into the gpx folder when that folder is empty,
 * starting an AltimetryBuilder load for each route. It then copies the plans into the export
 * folder, and copies the workouts into the folder from getVinDirPath when that folder is empty.
 */
package unnamed;

import android.content.Context;

import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.util.concurrent.Callable;

public final class AssetCopyTask implements Callable {
    @Override
    public final Object call() {
        FavoritesHelper.getInstance().resetFilters();
        FileHandler fileHandler = FileHandler.getInstance();
        fileHandler.getClass();
        // Assets are copied only while this folder is still empty.
        try {
            // listFiles returns null for a missing folder. The resulting exception is caught below
            // and also ends the task with nothing copied.
            if (new File(fileHandler.getExportDirPath()).listFiles().length != 0) {
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            return Boolean.TRUE;
        }
        FileHandler fileHandler2 = FileHandler.getInstance();
        fileHandler2.getClass();
        // Each copy stage has its own try, so a failure in one stage still lets the later stages
        // run.
        try {
            File gpxDir = new File(fileHandler2.getGpxDirPath());
            if (gpxDir.listFiles().length == 0) {
                String[] gpxAssets = ((Context) fileHandler2.context).getAssets().list("gpx");
                if (gpxAssets != null) {
                    for (int index = 0; index < gpxAssets.length; index++) {
                        fileHandler2.copyAsset(gpxAssets[index], "gpx", gpxDir.getAbsolutePath());
                        // A fresh AltimetryBuilder is started for each copied route name.
                        AltimetryBuilder altimetryBuilder = new AltimetryBuilder();
                        altimetryBuilder.loadRouteAsync(gpxAssets[index]);
                    }
                }
            }
        } catch (Exception e) {
        }
        FileHandler fileHandler3 = FileHandler.getInstance();
        fileHandler3.getClass();
        try {
            File exportDir = new File(fileHandler3.getExportDirPath());
            String[] planAssets = ((Context) fileHandler3.context).getAssets().list("plans");
            if (planAssets != null) {
                for (int index = 0; index < planAssets.length; index++) {
                    fileHandler3.copyAsset(planAssets[index], "plans", exportDir.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
        FileHandler fileHandler4 = FileHandler.getInstance();
        fileHandler4.getClass();
        try {
            File workoutDir = new File(fileHandler4.getVinDirPath());
            String[] workoutAssets = ((Context) fileHandler4.context).getAssets().list("workouts");
            if (workoutAssets != null && workoutDir.list().length == 0) {
                for (int index = 0; index < workoutAssets.length; index++) {
                    fileHandler4.copyAsset(workoutAssets[index], "workouts", workoutDir.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
        return Boolean.TRUE;
    }
}
