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
}
