/*
 * Routes ConnectivityManager network events to one of five targets picked by mode, casting target
 * to the matching type in each branch. Mode 0 notifies a NetworkMonitor's callback, 1 reports
 * reachability to a TypedHolder, 2 sends constraint results to an Event2, 3 refreshes a
 * NetworkStateTracker24, and 4 posts a DeferredStateUpdater to the UI thread. Any event that a
 * mode has no branch for goes to the superclass.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public static final int defaultMode = 0;
    public final int mode;
    public final Object target;

    public NetworkStateCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Fixes mode 2, so the Event2 gets constraints met on capability changes and not met on loss.
     */
    public NetworkStateCallback(Event2 callback) {
        mode = 2;
        target = callback;
    }

    @Override
    public void onAvailable(Network network) {
        // Modes 2 and 3 ignore this event; they react only to capability changes and loss.
        switch (mode) {
            case 0:
                ((NetworkMonitor) target).callback.onConnectivityChanged();
                return;
            case 1:
                ((TypedHolder) target).notifyReachability(true);
                return;
            case 4:
                // The update is wrapped with true and posted to the UI thread, so it runs there
                // rather than on the connectivity callback thread.
                DeferredStateUpdater runnable = new DeferredStateUpdater(this, true, 1);
                com.bumptech.glide.util.Util.postOnUiThread(runnable);
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean z) {
        switch (mode) {
            case 0:
                // The flag is true while blocked, so only an unblock notifies the monitor.
                if (!z) {
                    ((NetworkMonitor) target).callback.onConnectivityChanged();
                }
                return;
            default:
                super.onBlockedStatusChanged(network, z);
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Object obj = target;
        switch (mode) {
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
                androidx.work.Logger.get().getClass();
                // Every capability change counts as constraints met, whatever capabilities are
                // reported.
                androidx.work.impl.constraints.ConstraintsState.ConstraintsMet met = androidx.work.impl.constraints.ConstraintsState.ConstraintsMet.INSTANCE;
                ((Event2) obj).invoke(met);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "capabilities");
                androidx.work.Logger logWriter = androidx.work.Logger.get();
                String str = androidx.work.Logger.tagWithPrefix("NetworkStateTracker");
                networkCapabilities.toString();
                logWriter.getClass();
                int i = Build.VERSION.SDK_INT;
                androidx.work.impl.constraints.trackers.NetworkStateTracker24 tracker = (androidx.work.impl.constraints.trackers.NetworkStateTracker24) obj;
                // From API 28 the state comes straight from the capabilities: INTERNET (12),
                // VALIDATED (16), the negation of NOT_METERED (11) and NOT_ROAMING (18). Older
                // versions read the system state through the tracker.
                androidx.work.impl.constraints.NetworkState networkState = i >= 28 ? new androidx.work.impl.constraints.NetworkState(networkCapabilities.hasCapability(12), networkCapabilities.hasCapability(16), !networkCapabilities.hasCapability(11), networkCapabilities.hasCapability(18)) : tracker.readSystemState();
                tracker.setState(networkState);
                return;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
        }
    }

    @Override
    public void onLost(Network network) {
        Object obj = target;
        switch (mode) {
            case 1:
                ((TypedHolder) obj).notifyReachability(false);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                androidx.work.Logger.get().getClass();
                androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet unmet = new androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(7);
                ((Event2) obj).invoke(unmet);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(network, "network");
                androidx.work.Logger.get().getClass();
                androidx.work.impl.constraints.trackers.NetworkStateTracker24 tracker = (androidx.work.impl.constraints.trackers.NetworkStateTracker24) obj;
                // Loss of one network triggers a full reread of the system state, since another
                // network may still be active.
                tracker.setState(tracker.readSystemState());
                return;
            case 4:
                // Same path as onAvailable, but with false.
                DeferredStateUpdater runnable = new DeferredStateUpdater(this, false, 1);
                com.bumptech.glide.util.Util.postOnUiThread(runnable);
                return;
            default:
                super.onLost(network);
                return;
        }
    }
}
