// Stand-in for firebase-messaging's WakeLockHolder (firebase-messaging 24.1.0 is served, but the wake-lock helper is package-private): the intent is dispatched without a wake lock.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static void launch(Context context, IntentDispatcher dispatcher, Intent intent) {
        dispatcher.dispatch(intent);
    }
}
