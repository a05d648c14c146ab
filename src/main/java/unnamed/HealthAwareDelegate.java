/*
 * Decorates a ToolbarBehavior. setListener wraps the incoming listener in a ListenerAdapter that
 * also holds this object, then installs it on the delegate. getController returns the delegate's
 * attributes with the health-listener key added. Both constructor arguments are checked for null
 * up front.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class HealthAwareDelegate extends DelegatingBehavior {

    public final ToolbarBehavior delegate;
    public final ResultCallback2 healthListener;

    public HealthAwareDelegate(ToolbarBehavior dl, ResultCallback2 mHealthListener) {
        NullChecks.requireNonNull(dl, "delegate");
        this.delegate = dl;
        NullChecks.requireNonNull(mHealthListener, "healthListener");
        this.healthListener = mHealthListener;
    }

    @Override
    public final void setListener(ResultCallback2 listener) {
        ListenerAdapter adapter = new ListenerAdapter(0, this, listener);
        delegate.setListener(adapter);
    }

    @Override
    public final ToolbarBehavior getDelegate2() {
        return delegate;
    }

    @Override
    public final KeyedAttributes getController() {
        KeyedAttributes c = delegate.getController();
        // Throws NullPointerException at once if the delegate returns no attributes.
        c.getClass();
        AttributeKey key = StreamListener.healthListenerKey;
        Boolean value = Boolean.TRUE;
        IdentityHashMap map = new IdentityHashMap<>(1);
        // The key goes in first and the copy below skips keys already present, so the flag stays
        // TRUE even if the delegate set that key; keys match by identity.
        map.put(key, value);
        for (Map.Entry entry : (Set<Map.Entry>) c.data.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put((AttributeKey) entry.getKey(), entry.getValue());
            }
        }

        return new KeyedAttributes(map);
    }
}
