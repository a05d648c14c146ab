/*
 * Forwards session operations to a delegate that may not exist yet. The delegate field holds
 * either the real SessionBridge or a DeferredValue that will later supply one. Commands and extras
 * sent before the bridge arrives are dropped. Callback registrations are instead queued on the
 * DeferredValue, and the caller gets a PendingHandle at once. The query methods return empty or
 * zero whatever the delegate holds.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MediaSessionBridge implements SessionBridge {
    /**
     * Volatile so that a swap to the real bridge on another thread is seen. Each method reads it
     * once into a local, so the type check and the call see the same object.
     */
    public volatile Object delegate;

    @Override
    public final Map getSessions(boolean flag) {
        return Collections.emptyMap();
    }

    @Override
    public final void removeItem(String name) {
    }

    @Override
    public final void unregisterCallback(AnalyticsRecord analyticsRecord) {
    }

    @Override
    public final void setExtra(String key, String value) {
        Object current = this.delegate;
        SessionBridge bridge = null;
        if (current instanceof SessionBridge) {
            bridge = (SessionBridge) current;
        }
        if (bridge != null) {
            bridge.setExtra(key, value);
        }
    }

    @Override
    public final void sendCommand(String source, String name, Bundle bundle) {
        Object current = this.delegate;
        SessionBridge bridge = null;
        if (current instanceof SessionBridge) {
            bridge = (SessionBridge) current;
        }
        if (bridge != null) {
            bridge.sendCommand(source, name, bundle);
        }
    }

    @Override
    public final int getCount(String name) {
        return 0;
    }

    @Override
    public final List getChildren(String name) {
        return Collections.emptyList();
    }

    @Override
    public final CallbackHandle registerCallback(String name, BundleCallback bundleCallback) {
        Object current = this.delegate;
        if (current instanceof SessionBridge) {
            return ((SessionBridge) current).registerCallback(name, bundleCallback);
        }
        // Not available yet: queue the registration until the delegate arrives
        DeferredValue deferred = (DeferredValue) current;
        PendingHandle handle = new PendingHandle();
        handle.pendingNames = new HashSet<>();
        deferred.whenAvailable(new QueuedAction(handle, name, bundleCallback, 13));
        return handle;
    }
}
