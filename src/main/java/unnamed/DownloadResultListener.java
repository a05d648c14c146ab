package unnamed;

import es.zalreto.xproject.model.SharedGpx;

import java.io.File;
import java.util.Iterator;

/**
 * End of one shared GPX download of the community search (Activity_VinCom_Gpx): the unzipped
 * route is added to the screen's results; a failed unzip (null) adds nothing.
 */
public final class DownloadResultListener {
    public final ViewCallbacks host;
    public final SharedGpx gpx;
    public final Iterator pending;
    public final int kind;

    public DownloadResultListener(ViewCallbacks host, SharedGpx gpx, Iterator pending, int kind) {
        this.host = host;
        this.gpx = gpx;
        this.pending = pending;
        this.kind = kind;
    }

    public void onResult(File file) {
        if (file == null || !file.exists()) {
            ActivityBoxHelper.logWarning("VinCom_Gpx", "shared gpx " + gpx.getName() + " not available");
            return;
        }
        host.loadGpxFile(new DataFile(file.getAbsolutePath()));
    }
}
