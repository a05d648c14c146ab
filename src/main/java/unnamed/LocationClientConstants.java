package unnamed;

import com.google.android.gms.internal.location.zzaf;
import com.google.android.gms.internal.location.zzaj;

/**
 * Holds the location API handle, and loading this class also builds and discards one library
 * object.
 */
public abstract class LocationClientConstants {

    public static final ApiHandle API = zzaj.zzb;

    static {
        new zzaf();
    }
}
