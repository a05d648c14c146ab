// Stand-in for androidx.core's ActivityRecreator (served, package-private): the main-thread handler and the framework's performStop methods it calls by
// reflection (none found here).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class RecreateCompat {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method performStopWithReason;
    public static Method performStop;

    // the fields and method of ActivityThread and its records that ActivityRecreator reads by reflection (none found here)
    public static Method recreateMethod;
    public static java.lang.reflect.Field pendingField;
    public static java.lang.reflect.Field fallbackField;
    public static java.lang.reflect.Field tokenField;
    public static java.lang.reflect.Field instanceField;
}
