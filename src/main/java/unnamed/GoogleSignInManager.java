package unnamed;

import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the FIT file of one Intervals.icu activity (with power and heart rate) into the local
 * FIT folder, from where FitFileImporter imports it.
 */
public final class GoogleSignInManager {
    public final String activityId;
    public final IntervalsActivityRest rest;
    public final IntervalsApiClient client;

    public GoogleSignInManager(String activityId, IntervalsActivityRest rest, IntervalsApiClient client) {
        this.activityId = activityId;
        this.rest = rest;
        this.client = client;
    }

    /** The downloaded file; it does not exist when the API gave no file. */
    public File downloadFitFile() throws IOException {
        File file = new File(FileHandler.getInstance().getLocalFitDirPath() + "intervals_" + activityId + ".fit");
        Response<ResponseBody> response = rest.downloadFitFile(activityId, true, true).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            ActivityBoxHelper.logError("GoogleSignInManager", "no fit file for " + activityId + ": " + response.code());
            return file;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
