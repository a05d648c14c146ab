/*
 * A DelegatingService whose kind selects its behaviour and how target is read. With kind 0, target
 * is a YoutubeVideoUtils returned as the delegate, and status handlers may be wrapped with the
 * request's callback. With any other kind, target is a PendingTransition and the delegate is its
 * machine's host. Only kind 1 acts on dispatched state, storing it on the transition and updating
 * its state machine.
 */
package unnamed;

public final class StateChangeHandler extends DelegatingService {
    public final int kind;
    public final Object target;

    @Override
    public ToolbarBehavior createStatusHandler(ImportWorkoutHandler request) {
        int kind = this.kind;
        if (kind != 0) {
            return super.createStatusHandler(request);
        }
        ResultCallback2 callback = (ResultCallback2)request.findValueForKey();
        ToolbarBehavior handler = super.createStatusHandler(request);
        if (callback != null) {
            Ja attributes = handler.getController();
            Ia key = F30.d;
            // Wraps only when a callback is present and the controller's map holds nothing for
            // F30.d.
            if (attributes.a.get(key) == null) {
                handler = new HealthAwareDelegate(handler, callback);
            }
        }
        return handler;
    }

    @Override
    public final YoutubeVideoUtils getDelegate() {
        switch (this.kind) {
            default: {
                // Every kind but 0 treats target as a PendingTransition.
                return ((PendingTransition)this.target).machine.host;
            }
            case 0: 
        }
        return (YoutubeVideoUtils)this.target;
    }

    @Override
    public void onRequestDispatched(Wq newState, RequestDetails details) {
        int kind = this.kind;
        if (kind != 1) {
            super.onRequestDispatched(newState, details);
            return;
        }
        StateMachine machine = ((PendingTransition)this.target).machine;
        // Updates for an entry the machine no longer holds are dropped.
        if (!machine.entries.containsKey(((PendingTransition)this.target).key)) return;
        ((PendingTransition)this.target).state = newState;
        ((PendingTransition)this.target).details = details;
        // A finished transition or closed machine keeps the new state but does not update the
        // machine.
        if (!((PendingTransition)this.target).finished) {
            if (!((PendingTransition)this.target).machine.closed) {
                // an idle entry is asked to connect again before the machine updates
                if (newState == Wq.IDLE) {
                    ((PendingTransition)this.target).listener.requestConnection();
                }
                ((PendingTransition)this.target).machine.updateState();
            }
        }
    }

    public StateChangeHandler(Object object, int n) {
        this.kind = n;
        this.target = object;
    }
}
