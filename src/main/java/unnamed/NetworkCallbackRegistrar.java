/*
 * Adds and removes one ConnectivityListener in the BatchWriter shared by the application context
 * as the host calls register and unregister. The writer's listener set and registered flag are
 * changed only while holding the writer's lock.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class NetworkCallbackRegistrar implements HostLifecycleListener {
    public final ConnectivityListener listener;
    public final Context appContext;

    public NetworkCallbackRegistrar(Context context, ConnectivityListener listener) {
        appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public final void unregister() {
        BatchWriter writer = BatchWriter.getInstance(appContext);
        ConnectivityListener callback = listener;
        synchronized (writer) {
            ((HashSet) writer.listeners).remove(callback);
            if (writer.registered && ((HashSet) writer.listeners).isEmpty()) {
                ((Stateful) writer.monitor).reset();
                writer.registered = false;
            }
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void register() {
        BatchWriter writer = BatchWriter.getInstance(appContext);
        ConnectivityListener callback = listener;
        synchronized (writer) {
            ((HashSet) writer.listeners).add(callback);
            if (!writer.registered) {
                if (!((HashSet) writer.listeners).isEmpty()) {
                    // registered takes the result of isReady, so a false answer leaves it unset
                    // and the next register call tries again.
                    writer.registered = ((Stateful) writer.monitor).isReady();
                }
            }
        }
    }
}
