// Stand-in for play-billing's internal connection listener (play-billing 7.1.1 is served, but BillingClientImpl and its connection helpers are package-private).
package unnamed;

public interface ConnectionStateListener {
    void onConnected(boolean supportsApi21);
}
