/*
 * Handles the result of loading an AdMob rewarded ad. On success it stores the ad in the one-slot
 * array AdmobHelper.rewardedAd and attaches a content callback, then shows the ad on the held
 * activity, but only if FavoritesHelper reports no ad shown today. On failure it logs the error
 * message and clears that slot.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

public final class AdmobRewardedCallback extends RewardedAdLoadCallback {

    public final BaseActivity activity;

    public AdmobRewardedCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        RewardedAd[] rewardedAdArr = AdmobHelper.rewardedAd;
        rewardedAdArr[0] = ad;
        RewardedAd rewardedAd = rewardedAdArr[0];
        rewardedAd.setFullScreenContentCallback(new AdContentCallback());
        if (AdmobHelper.rewardedAd[0] != null) {
            if (!FavoritesHelper.getInstance().adShowedToday()) {
                // The timestamp is recorded before show is called, so adShowedToday already blocks
                // a second show today whatever show then does.
                FavoritesHelper.getInstance().setAddShowedTimestamp();
                AdmobHelper.rewardedAd[0].show(activity, new RewardAdListener(activity));
            }
        } else {
            ActivityBoxHelper.logDebug("AdmobHelper", "The rewarded ad wasn't ready yet.");
        }
        ActivityBoxHelper.logDebug("AdmobHelper", "Ad was loaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ActivityBoxHelper.logDebug("AdmobHelper", loadAdError.getMessage());
        // Clearing the shared slot leaves no ad from an earlier load in it.
        AdmobHelper.rewardedAd[0] = null;
    }
}
