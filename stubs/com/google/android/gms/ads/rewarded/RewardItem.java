// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads, not served here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
