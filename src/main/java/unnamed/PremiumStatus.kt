package unnamed

import es.zalreto.xproject.MainActivity

/**
 * Run on the main thread at startup when a premium (or beer) user still sees the banner ad: the
 * screen takes the premium user's state, so the banner is paused and hidden.
 */
fun refreshPremiumStatus(activity: MainActivity) {
    activity.onPremiumUser()
}
