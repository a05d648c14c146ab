/*
 * Keeps one AbtExperimentSync per ad id, built on first request with the shared AnalyticsProvider
 * and reused afterwards. getOrCreate is synchronized, so concurrent callers get the same instance.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ProviderCache {
    public final AnalyticsProvider store;
    public final HashMap cache;
    
    public ProviderCache(Context context, AnalyticsProvider store) {
        cache = new HashMap();
        this.store = store;
    }
    
    public final synchronized AbtExperimentSync getOrCreate(String adId) {
        if (!cache.containsKey(adId)) {
            AbtExperimentSync abt = new AbtExperimentSync(store, adId);
            cache.put(adId, abt);
        }
        return (AbtExperimentSync) cache.get(adId);
    }
}
