package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize by BaseActivity.setupAdBanner. The banner request is built and
 * loaded right after the call, so the completion is only logged with the adapters that answered.
 */
public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        ActivityBoxHelper.logDebug("BaseActivity", "MobileAds initialized, adapters " + status.getAdapterStatusMap().keySet());
    }
}
