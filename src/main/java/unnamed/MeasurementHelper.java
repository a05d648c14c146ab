package unnamed;

import com.google.android.gms.internal.measurement.zzmi;
import com.google.android.gms.internal.measurement.zzmo;

public abstract class MeasurementHelper {
    /**
     * Returns source.zzd_3(i) for the given index, unchanged.
     */
    public static zzmo get(zzmi source, int i) {
        return source.zzd_3(i);
    }
}
