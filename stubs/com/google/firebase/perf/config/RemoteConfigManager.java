// Stand-in for com.google.firebase.perf.config.RemoteConfigManager (firebase-perf, not served here):
// Perf's reader of remote settings. The app's merged callbacks hand it the outcome of a fetch
// (a(..) on failure, b(..) on success, the names those callbacks use); there is no remote config
// here, so both only note the outcome.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private volatile boolean fetched;
    private volatile Exception lastFailure;

    public static void a(RemoteConfigManager manager, Exception failure) {
        manager.lastFailure = failure;
    }

    public static void b(RemoteConfigManager manager, Boolean activated) {
        manager.fetched = true;
    }

    public boolean isLastFetchFailed() {
        return lastFailure != null;
    }

    public boolean isFetched() {
        return fetched;
    }
}
