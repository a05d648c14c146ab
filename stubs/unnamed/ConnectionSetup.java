// Stand-in for play-billing's connection setup step (play-billing 7.1.1 is served, but BillingClientImpl and its connection helpers are package-private): the connection it sets up and the
// result it finishes with (TaskRunner kind 10).
package unnamed;

import com.android.billingclient.api.BillingResult;

public class ConnectionSetup {
    public BillingConnection connection = new BillingConnection();
    public BillingResult result;

    public void finish(BillingResult result) {
        this.result = result;
    }
}
