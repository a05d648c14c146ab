package unnamed;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

/**
 * The user opened a banner ad: the click is stamped, so the banner stays away (initAdBanner,
 * resumeAdBanner) and no rewarded ad shows (adShowedToday) for the period of
 * PreferencesHelper.abMobTimeIn, and the banner of this screen goes at once.
 */
public final class AdTracker {

    public static void trackAdOpened(BaseActivity activity) {
        FavoritesHelper.getInstance().setAddClickedTimestamp();
        activity.pauseAdBanner();
    }
}
