package unnamed;

/**
 * A GPX list screen (Activity_GpxFilter, Activity_VinCom_Gpx, Activity_GpxMultiplayerFilter) that
 * takes a route file once it is read or downloaded, and leaves when asked.
 */
public interface ViewCallbacks {
    void loadGpxFile(DataFile file);

    void finishOrReturn();
}
