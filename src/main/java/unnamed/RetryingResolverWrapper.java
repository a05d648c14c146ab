/*
 * Wraps a resolver callback target so that each resolution outcome carries a ResolutionListener
 * for the owner under resultListenerKey. Each status forwarded to the delegate is followed by an
 * IndexedRunnable(this, 6) on the owner's listenerHolder. The wrapper may only be applied once: an
 * outcome that already holds the key is rejected.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class RetryingResolverWrapper extends YoutubeVideoUtils {
    public final ResolverDelegate owner;
    public final YoutubeVideoUtils delegate;

    public RetryingResolverWrapper(ResolverDelegate owner, YoutubeVideoUtils delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onListenerSet(GrpcStatus status) {
        this.delegate.onListenerSet(status);
        this.owner.listenerHolder.execute(new IndexedRunnable(this, 6));
    }

    @Override
    public final void onCallbackSet(ResolutionOutcome callback) {
        AttributeKey key = ResolverDelegate.resultListenerKey;
        if (callback.attributes.data.get(key) != null) {
            throw new IllegalStateException("RetryingNameResolver can only be used once to wrap a NameResolver");
        }
        Collections.emptyList();
        AttributeSet emptyAttributes = AttributeSet.EMPTY;
        AttributeSet attributes = callback.attributes;
        attributes.getClass();
        ResolutionListener listener = new ResolutionListener(this.owner);
        // The IdentityHashMap compares keys by reference, and the listener goes in first. Skipping
        // keys that are already present stops a copied entry from replacing the injected listener.
        IdentityHashMap map = new IdentityHashMap(1);
        map.put(key, listener);
        for (Map.Entry entry : (Set<Map.Entry>) attributes.data.entrySet()) {
            if (map.containsKey(entry.getKey())) continue;
            map.put((AttributeKey)entry.getKey(), entry.getValue());
        }
        attributes = new AttributeSet(map);
        // The rebuilt outcome keeps the original addresses and service config; only its attributes
        // change.
        callback = new ResolutionOutcome(callback.addresses, attributes, callback.serviceConfig);
        this.delegate.onCallbackSet(callback);
    }
}
