/*
 * Static helpers keyed by an ad source: readiness is reported as true for any source, applying a
 * request does nothing, and the response lookup returns null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzak;
import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzuw;

public abstract class AdHelper {
    public static boolean isAdReady(zzuw source) {
        return true;
    }

    public static void applyRequest(zzuw source, zzak format) {
    }

    public static zzbf getAdResponse(zzuw source) {
        return null;
    }
}
