package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The rewarded ad in hand: AdmobRewardedCallback puts a loaded ad in the one slot, AdContentCallback
 * and a failed load empty it.
 */
public final class AdmobHelper {
    public static final RewardedAd[] rewardedAd = new RewardedAd[1];
}
