package unnamed;

/**
 * The record of a route file of the GPX folder, given by its bare name (ActivityBoxHelper.putAltimetry),
 * as EntryListAdapter.copyAltimetryFiles makes it for a community route it copied there.
 */
public final class FileExporter {

    public static boolean exportFile(String fileName) {
        return ActivityBoxHelper.findAltimetryByFileName(fileName) != null || ActivityBoxHelper.putAltimetry(fileName) != null;
    }
}
