/*
 * Static helpers that forward to a zzcqt. getResult returns what zza_3 returns. applyRequest and
 * applyOptions pass their argument to zzb or zzc and return the same target as a zzcxu, so calls
 * can be chained.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcqt;
import com.google.android.gms.internal.ads.zzcxu;
import com.google.android.gms.internal.ads.zzfcu;
import com.google.android.gms.internal.ads.zzfdq;

public abstract class AdsCallHelper {

    public static Object getResult(zzcqt target) {
        return target.zza_3();
    }

    public static zzcxu applyRequest(zzcqt target, zzfcu request) {
        target.zzb(request);
        return target;
    }

    public static zzcxu applyOptions(zzcqt target, zzfdq options) {
        target.zzc(options);
        return target;
    }
}
