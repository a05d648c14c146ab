/*
 * Static helper whose acknowledge method takes a target and a value and does nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzexy;

public abstract class NoOpHelper {
    public static void acknowledge(zzexy target, Object value) {
    }
}
