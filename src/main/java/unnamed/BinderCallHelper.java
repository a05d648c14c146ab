/*
 * Reads a value through zzju.zza, with one retry when the first call throws SecurityException.
 */
package unnamed;

import android.os.Binder;

import com.google.android.gms.internal.measurement.zzju;

public abstract class BinderCallHelper {

    public static Object getSafely(zzju target) {
        try {
            return target.zza();
        } catch (SecurityException unused) {
            // The retry runs with the Binder calling identity cleared. The finally block restores
            // the identity even if the second call throws.
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                return target.zza();
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
    }
}
