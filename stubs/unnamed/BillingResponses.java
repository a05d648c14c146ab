// Stand-in for play-billing's package-private table of BillingResults (play-billing 7.1.1 is served, but BillingClientImpl and its connection helpers are package-private): the setup
// outcomes TaskRunner kind 10 reports.
package unnamed;

import com.android.billingclient.api.BillingResult;

public final class BillingResponses {
    public static final BillingResult setupOk = result(0, "");
    public static final BillingResult serviceMissing = result(-1, "Service connection is disconnected.");
    public static final BillingResult setupFailed = result(3, "Billing service unavailable on device.");

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
