/*
 * Returns a lazily created, shared ProfileStoreAdapter over the WebView provider's profile store.
 * When the profile store feature is unsupported, it throws instead.
 */
package unnamed;

import androidx.webkit.ProfileStore;

public abstract class ProfileStoreProvider {
    public static ProfileStore getProfileStore() {
        if (WebkitFeatures.profileStoreFeature.isSupported()) {
            if (ProfileStoreAdapter.instance == null) {
                ProfileStoreAdapter.instance = new ProfileStoreAdapter(WebViewProviderHolder.factory.getProfileStore());
            }
            return ProfileStoreAdapter.instance;
        }
        throw WebkitFeatures.unsupported();
    }
}
