// Stand-in for firebase-components' OptionalProvider (firebase-components 18.0.0 is served, but OptionalProvider is package-private): the provider once set, and the handler waiting for it.
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class DeferredProvider {
    public static final Provider EMPTY_DELEGATE = () -> null;
    public volatile Provider delegate = EMPTY_DELEGATE;
    public Deferred.DeferredHandler handler = provider -> { };
}
