package unnamed;

public final class LifecycleDispatcher {

    public LifecycleState currentState;
    public StateObserver observer;

    public final void handleLifecycleEvent(Event4 owner, LifecycleEvent event) {
        LifecycleState nextState = event.getTargetState();
        // keep the lower of the two states while the observer runs
        currentState = nextState.compareTo(currentState) < 0 ? nextState : currentState;
        observer.onStateChanged(owner, event);
        // The event's target state is stored only after the observer returns.
        currentState = nextState;
    }

}
