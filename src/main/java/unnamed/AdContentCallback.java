package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The full-screen callback of the rewarded ad. An ad is shown once, so the slot is emptied when it
 * is dismissed or cannot be shown.
 */
public final class AdContentCallback extends FullScreenContentCallback {

    @Override
    public void onAdShowedFullScreenContent() {
        ActivityBoxHelper.logDebug("AdmobHelper", "Ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ActivityBoxHelper.logDebug("AdmobHelper", "Ad was dismissed.");
        AdmobHelper.rewardedAd[0] = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        ActivityBoxHelper.logDebug("AdmobHelper", "Ad failed to show: " + error.getMessage());
        AdmobHelper.rewardedAd[0] = null;
    }
}
