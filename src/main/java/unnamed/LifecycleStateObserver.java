package unnamed;

/**
 * Adds the observer once the lifecycle reaches the target state and removes it again
 * when the lifecycle leaves that state or is destroyed.
 */
public final class LifecycleStateObserver implements d20 {
    public final LifecycleState targetState;
    public final E80 registry;
    public final RegistrationToken observer;

    public LifecycleStateObserver(
        E80 registry,
        LifecycleState targetState,
        RegistrationToken observer
    ) {
        this.registry = registry;
        this.targetState = targetState;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(Event4 source, LifecycleEvent event) {
        // event that moves the lifecycle up into the target state
        int ordinal = targetState.ordinal();
        // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME. Any other ordinal gives
        // null.
        LifecycleEvent targetEvent = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null : LifecycleEvent.ON_RESUME : LifecycleEvent.ON_START : LifecycleEvent.ON_CREATE;
        if (event == targetEvent) {
            registry.b.add(observer);
            registry.a.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            // On destroy, registry.b(observer) is called instead of removing from the set, and
            // registry.a is not run.
            registry.b(observer);
        } else if (event == LifecycleEventHelper.exitEvent(targetState)) {
            registry.b.remove(observer);
            registry.a.run();
        }
    }
}
