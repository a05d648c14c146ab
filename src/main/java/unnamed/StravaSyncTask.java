package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.strava.datasync.StravaMassiveDownloadService;

/**
 * The massive download of StravaMassiveDownloadService: activities after timeAfter, from Strava and
 * then from Intervals.icu, on a thread of its own. The caller has told the Strava provider RUNNING;
 * this tells it FINISHED when both are done.
 */
public final class StravaSyncTask {
    public final Context context;
    public final ContentValues values;
    public final long timeAfter;
    public Uri uri;

    public StravaSyncTask(Context context, ContentValues values, long timeAfter) {
        this.context = context;
        this.values = values;
        this.timeAfter = timeAfter;
    }

    /** The provider's uri, where the status goes. */
    public void prepare() {
        uri = StravaContentProvider.buildStravaUri(context);
    }

    public void launch() {
        new Thread(() -> {
            int count = 0;
            try {
                count += StravaMassiveDownloadService.processStrava(timeAfter);
                count += StravaMassiveDownloadService.processIntervals(timeAfter);
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
            ActivityBoxHelper.logDebug("StravaMassive", "downloaded " + count);
            values.clear();
            values.put("STATUS", "FINISHED");
            context.getContentResolver().insert(uri, values);
        }).start();
    }
}
