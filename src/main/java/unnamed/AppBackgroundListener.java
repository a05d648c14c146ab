/*
 * Mirrors the app's background state into the FlagTracker as the "app_in_background" flag, adding
 * it on entering the background and removing it on return.
 */
package unnamed;

public final class AppBackgroundListener implements BackgroundStateListener {
    public final FlagTracker tracker;
    
    public AppBackgroundListener(FlagTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public final void onBackgroundChanged(boolean inBackground) {
        if (inBackground) {
            this.tracker.addFlag("app_in_background");
        } else {
            this.tracker.removeFlag("app_in_background");
        }
    }
}
