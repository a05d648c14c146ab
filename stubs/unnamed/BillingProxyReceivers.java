// Stand-in for play-billing's ProxyBillingActivityV2 result receivers (play-billing 7.1.1 is served, but the receiver fields are private): none is known here.
package unnamed;

import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class BillingProxyReceivers {
    private BillingProxyReceivers() {
    }

    public static ResultReceiver alternativeBillingReceiver(ProxyBillingActivityV2 activity) {
        return null;
    }
}
