/*
 * Network callback that keeps the latest network capabilities and passes network changes on to
 * registered listeners. Each listener is a key of a shared insertion-ordered map, and its value is
 * the network request that listener cares about. Both callbacks update the capabilities and notify
 * listeners while holding one lock. On a capability change, each listener is told available or
 * unavailable depending on whether its request can be satisfied. When the network is lost, the
 * capabilities are cleared and every listener is told unavailable.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {
    public static boolean registered;

    public static NetworkCapabilities capabilities = null;

    public static final Object lock = new Object();

    /**
     * Keys are Function1 listeners and values are their NetworkRequest, and LinkedHashMap
     * iteration notifies listeners in the order they were inserted.
     */
    public static final LinkedHashMap callbacks = new LinkedHashMap();
    public static final NetworkStateMonitor INSTANCE = new NetworkStateMonitor();

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        WorkLogger logger = WorkLogger.get();
        int tag = NetworkStateTags.TAG;
        logger.getClass();
        // Listeners run while the lock is held, so a listener that blocks delays every other
        // network update and every other user of the lock.
        synchronized (lock) {
            capabilities = networkCapabilities;
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                Function1 transform = (Function1) entry.getKey();
                // Each listener gets a state from its own request. If the new capabilities cannot
                // satisfy that request, the listener receives an unavailable state built with the
                // same argument 7 that onLost uses.
                Object state = ((NetworkRequest) entry.getValue()).canBeSatisfiedBy(networkCapabilities) ? NetworkAvailable.INSTANCE : new NetworkUnavailable(7);
                transform.invoke(state);
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        WorkLogger logger = WorkLogger.get();
        int tag = NetworkStateTags.TAG;
        logger.getClass();
        synchronized (lock) {
            // Capabilities become null on loss, and every listener is notified whatever its
            // request.
            capabilities = null;
            Iterator it = callbacks.keySet().iterator();
            while (it.hasNext()) {
                ((Function1) it.next()).invoke(new NetworkUnavailable(7));
            }
        }
    }
}
