/*
 * Keeps one pending token refresh on a handler. Each scheduleRefresh removes the earlier runnable
 * and posts it again, timed for the token's expiry adjusted by clockOffset.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zze;

public final class TokenRefreshScheduler {

    public static final TaggedLogger logger = new TaggedLogger("TokenRefresher", "FirebaseAuth:");

    public zze handler;
    public volatile long refreshDelaySeconds;
    public volatile long tokenExpiryMillis;
    public long clockOffset;

    public RefreshRunnable refreshRunnable;

    public final void scheduleRefresh() {
        logger.verbose(ErrorLogger.concat(this.tokenExpiryMillis - this.clockOffset, "Scheduling refresh for "));
        this.handler.removeCallbacks(this.refreshRunnable);
        long currentTimeMs = System.currentTimeMillis();
        long delay = this.tokenExpiryMillis - currentTimeMs - this.clockOffset;
        // Clamped at 0 and truncated to whole seconds: 65,500 ms left gives 65 s, posted at 65,000
        // ms; an expired token is refreshed at once.
        this.refreshDelaySeconds = Math.max(delay, 0L) / 1000L;
        long refreshTimeMs = this.refreshDelaySeconds * 1000L;
        this.handler.postDelayed(this.refreshRunnable, refreshTimeMs);
    }
}
