/*
 * Reacts to ad events for a BaseActivity. When an ad has loaded it recolours the activity's record
 * button. When the user earns a reward it logs that and records the ad opening through AdTracker.
 */
package unnamed;

import android.widget.ImageButton;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

public final class RewardAdListener implements OnUserEarnedRewardListener, AdLoadedListener {
    public final BaseActivity activity;

    public RewardAdListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onAdLoaded(Workout workout) {
        // The activity's layout must hold an ImageButton with the recordButton id, or the cast or
        // the call fails.
        BaseActivity baseActivity = this.activity;
        ((ImageButton) baseActivity.findViewById(R.id.recordButton)).setBackgroundColor(baseActivity.getColor(R.color.workout_dr));
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem rewardItem) {
        ActivityBoxHelper.logDebug("AdmobHelper", "The user earned the reward.");
        AdTracker.trackAdOpened(this.activity);
    }
}
