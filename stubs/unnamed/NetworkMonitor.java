// Stand-in for play-services-measurement's network state check (play-services-measurement is not served): reports no connection, so nothing is uploaded.
package unnamed;

public class NetworkMonitor {
    public boolean isConnected() {
        return false;
    }

    /** Told when connectivity changes (NetworkStateCallback mode 0); none is set here. */
    public Callback callback;

    public interface Callback {
        void onConnectivityChanged();
    }
}
