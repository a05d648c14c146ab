// Stand-in for play-billing's testing BillingClientImpl (package-private there): the billing override service and its state, on the BillingConnection stand-in.
package unnamed;

import com.google.android.gms.internal.play_billing.zzav;

public class TestingBillingClient extends BillingConnection {
    public zzav overrideService;
    public int overrideServiceState;
}
