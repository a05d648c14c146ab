// Stand-in for firebase-messaging's ServiceStarter (firebase-messaging 24.1.0 is served, but ServiceStarter is package-private): the
// cached messaging-service class name (first), the queue of intents waiting for the service (fourth) and the wake-lock check.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayDeque;

public final class ServiceStarter {
    private static ServiceStarter instance;
    public Object first;
    public final Object fourth = new ArrayDeque();

    public static synchronized ServiceStarter getInstance() {
        if (instance == null) {
            instance = new ServiceStarter();
        }
        return instance;
    }

    public boolean hasWakeLockPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
    }
}
