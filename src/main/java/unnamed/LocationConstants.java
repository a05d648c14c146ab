/*
 * Loading this class sets PLACEHOLDER to 0 and runs the location-library work in the static block
 * below once, at class initialisation.
 */
package unnamed;

import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzcr;
import com.google.android.gms.internal.location.zzcz;

public abstract class LocationConstants {
    public static final int PLACEHOLDER;

    static {
        PLACEHOLDER = 0;
        // Touches the location API classes so they get initialised
        Api api = zzbi.zzb;
        new zzbb();
        new zzcr();
        new zzcz();
    }
}
