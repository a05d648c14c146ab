/*
 * Listens for lifecycle changes and removes its token from the registry when the owner reaches
 * destroy.
 */
package unnamed;

public final class ClearOnDestroyObserver implements LifecycleEventObserver {

    public final LifecycleRegistry registry;
    public final RegistrationToken token;

    public ClearOnDestroyObserver(LifecycleRegistry registry, RegistrationToken token) {
        this.registry = registry;
        this.token = token;
    }

    @Override
    public final void onStateChanged(Event4 source, LifecycleEvent event) {
        // Every other event is ignored; only ON_DESTROY triggers the unregister call.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.registry.unregister(this.token);
        }
    }

}
