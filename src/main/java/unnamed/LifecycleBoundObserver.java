/*
 * Ties an observer's active state to a lifecycle owner's lifecycle. The observer counts as active
 * while that lifecycle is at or after STARTED. Once the lifecycle is destroyed, the wrapped
 * observer is removed from the owning context. Only the owner passed in the constructor matches
 * onEvent.
 */
package unnamed;

public final class LifecycleBoundObserver extends ActivationTracker implements LifecycleEventObserver {
    public final ActionContext owner2;
    public final Object lifecycleOwner;

    public LifecycleBoundObserver(ActionContext actionContext, Event4 event4, ActionSpec actionSpec) {
        super(actionContext, actionSpec);
        this.owner2 = actionContext;

        this.lifecycleOwner = event4;
    }

    @Override // unnamed.ActivationTracker
    public final void onActivated() {
        ((Event4) this.lifecycleOwner).getLifecycle().removeObserver(this);
    }

    @Override // unnamed.ActivationTracker
    public final boolean onEvent(Event4 event4) {
        return this.lifecycleOwner == event4;
    }

    @Override // unnamed.ActivationTracker
    public final boolean isReady() {
        // Any state declared at or after STARTED in LifecycleState counts as ready.
        return ((TrackedLifecycle) ((Event4) this.lifecycleOwner).getLifecycle()).currentState.compareTo(LifecycleState.STARTED) >= 0;
    }

    @Override // unnamed.LifecycleEventObserver
    public final void onStateChanged(Event4 event4, LifecycleEvent event) {
        Object event4Event4 = this.lifecycleOwner;

        LifecycleState k20State2 = ((TrackedLifecycle) ((Event4) event4Event4).getLifecycle()).currentState;
        if (k20State2 == LifecycleState.DESTROYED) {
            // On DESTROYED the wrapped observer is unregistered from the owning context, so it
            // receives no further updates.
            this.owner2.removeObserver(this.owner);
            return;
        }
        LifecycleState k20State1 = null;
        // Loops until the state stops changing, because setActive can run code that moves the
        // lifecycle again. Each pass re-reads the current state.
        while (k20State1 != k20State2) {
            setActive(isReady());
            Object event4Event41 = this.lifecycleOwner;
            k20State1 = k20State2;
            k20State2 = ((TrackedLifecycle) ((Event4) event4Event41).getLifecycle()).currentState;
        }
    }
}
