/*
 * Static helper that returns the zzhxa obtained from a zzhww for an int argument by calling its
 * zze_3 method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhww;
import com.google.android.gms.internal.ads.zzhxa;

public abstract class FieldAccessor {
    public static zzhxa getItemAt1(zzhww from, int to) {
        return from.zze_3(to);
    }

}
