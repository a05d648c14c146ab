package unnamed;

import java.io.File;

/**
 * Copies a file of the GPX folder, given by its bare name, to the export folder, as
 * EntryListAdapter.copyAltimetryFiles does for a route's altimetry and .gpx files (it hands over
 * the route's .xml). A missing file is not copied.
 */
public final class FileExporter {

    public static boolean exportFile(String fileName) {
        File src = new File(FileHandler.getInstance().getGpxDirPath() + fileName);
        if (!src.exists()) {
            return false;
        }
        return FileManager.getInstance().copyFile(src, new File(FileManager.getInstance().getExportPath() + fileName));
    }
}
