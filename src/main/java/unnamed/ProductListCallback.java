package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import es.zalreto.xproject.activity.Activity_Beer;

import java.util.List;

/**
 * Kind 0: the beer screen's product details. They are kept in Activity_Beer.skuDetailsList, which the
 * options view and payWithGoogle read; the options view, when shown, is shown again with them.
 */
public final class ProductListCallback implements SkuDetailsResponseListener {
    public final Activity_Beer beer;
    public final int kind;

    public ProductListCallback(Activity_Beer beer, int kind) {
        this.beer = beer;
        this.kind = kind;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        // A failed query leaves the list empty, so payWithGoogle only shows its message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) {
            ActivityBoxHelper.logDebug("Activity_Beer", "querySkuDetailsAsync " + result.getResponseCode());
            return;
        }
        Activity_Beer.skuDetailsList.clear();
        Activity_Beer.skuDetailsList.addAll(details);
        beer.runOnUiThread(() -> {
            if (beer.type == 1 && !beer.isFinishing()) {
                beer.showBeerFragment();
            }
        });
    }
}
