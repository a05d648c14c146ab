/*
 * Binds a callback, registered under a key, to its owner's lifecycle. On start it puts the
 * contract and callback into the registry's e map. It then delivers any result already waiting
 * under the key, first from the f map and then from the g bundle, where the contract's c converts
 * the stored result. On stop it removes the entry from e, and on destroy it passes the key to the
 * registry's f.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.HashMap;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {

    public final RegistryProvider registry;
    public final String key;
    public final ValueCallback callback;
    public final ActivityResultContract contract;

    public RegistryLifecycleObserver(RegistryProvider registry, String key, ValueCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        if (LifecycleEvent.ON_START.equals(event)) {
            this.registry.e.put(this.key, new CallbackPair(this.contract, this.callback));
            HashMap<String, Object> pendingResults = this.registry.f;
            // Each waiting result is removed before it is delivered, so a later start does not
            // deliver it a second time.
            if (pendingResults.containsKey(this.key)) {
                Object o = pendingResults.get(this.key);
                pendingResults.remove(this.key);
                this.callback.accept(o);
            }
            Bundle bundle = this.registry.g;
            ActivityResult activityResult = (ActivityResult) bundle.getParcelable(this.key);
            if (activityResult != null) {
                bundle.remove(this.key);
                this.callback.accept(this.contract.c(activityResult.b, activityResult.a));
            }
        }
        if (LifecycleEvent.ON_STOP.equals(event)) {
            this.registry.e.remove(this.key);
        } else if (LifecycleEvent.ON_DESTROY.equals(event)) {
            this.registry.f(this.key);
        }
    }
}
