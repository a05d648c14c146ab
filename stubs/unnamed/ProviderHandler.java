// Stand-in for firebase-components' Deferred$DeferredHandler as OptionalProvider keeps it (firebase-components 18.0.0 is served, but OptionalProvider is package-private).
package unnamed;

import com.google.firebase.inject.Provider;

public interface ProviderHandler {
    void handle(Provider provider);
}
