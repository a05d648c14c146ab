/*
 * Watches connectivity broadcasts and reports changes to its owner, choosing how to check by kind.
 * connected holds the last state seen and starts false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;
    public boolean connected = false;

    public NetworkReceiver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean nowConnected;
        switch (kind) {
            case 0:
                // Kind 0 reads the active network from ConnectivityManager, and having no active
                // network counts as disconnected.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                boolean wasConnected = this.connected;
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    nowConnected = true;
                } else {
                    nowConnected = false;
                }
                this.connected = nowConnected;
                // Only a change from disconnected to connected calls onConnectionRestored, so the
                // first broadcast that finds a network already up also triggers it.
                if (nowConnected && !wasConnected) {
                    ((NetworkOwner) this.owner).connectivityHandler.onConnectionRestored();
                    return;
                }
                return;
            default:
                TypedHolder typedHolder = (TypedHolder) this.owner;
                // Other kinds report both directions: notifyReachability(true) on gaining the
                // network, false on losing it, and nothing when the state is unchanged. The new
                // state is stored only after notifying.
                boolean isNetworkConnected = typedHolder.isNetworkConnected();
                if (isNetworkConnected && !this.connected) {
                    typedHolder.notifyReachability(true);
                } else if (!isNetworkConnected && this.connected) {
                    typedHolder.notifyReachability(false);
                }
                this.connected = isNetworkConnected;
                return;
        }
    }
}
