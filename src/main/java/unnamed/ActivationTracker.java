/*
 * Tracks whether one participant is active and keeps a shared count of active participants in an
 * ActionContext, calling onActive when the count rises from zero and onInactive when it falls back
 * to zero. setActive moves the count by one, and only the outermost call runs the reporting loop,
 * guarded by updatingActiveState, so changes made from inside the callbacks are handled by that
 * same loop. An active tracker is then handed to the context's dispatch. Subclasses supply
 * isReady.
 */
package unnamed;

public abstract class ActivationTracker {
    public final ActionContext counter;
    public boolean active;
    public int activeCount;
    public final ActionSpec owner;

    public ActivationTracker(ActionContext actionContext, ActionSpec actionSpec) {
        this.counter = actionContext;
        this.activeCount = -1;
        this.owner = actionSpec;
    }

    public final void setActive(boolean active) {
        // Setting the same value again returns early, so the shared count moves once for each real
        // transition.
        if (active == this.active) {
            return;
        }
        this.active = active;
        int i2 = active ? 1 : -1;
        ActionContext actionContext = this.counter;
        // i3 holds the count from before this change and then serves as the last reported value
        // inside the loop.
        int i3 = actionContext.activeCount;
        actionContext.activeCount = i2 + i3;
        // A nested call made while the loop runs, for example from onActive, only adjusts the
        // count. The outer loop sees the new value on its next pass.
        if (!actionContext.updatingActiveState) {
            actionContext.updatingActiveState = true;
            // Report transitions until the count stops changing.
            while (true) {
                try {
                    int i4 = actionContext.activeCount;
                    if (i3 != i4) {
                        // A callback is fired only when the count crosses zero. For example, 0 to
                        // 1 calls onActive, 1 to 0 calls onInactive, and 2 to 1 calls neither.
                        boolean z = i3 > 0 && i4 == 0;
                        boolean z2 = i3 == 0 && i4 > 0;
                        if (z2) {
                            actionContext.onActive();
                        } else if (z) {
                            actionContext.onInactive();
                        }
                        i3 = i4;
                    } else {
                        actionContext.updatingActiveState = false;
                        break;
                    }
                } catch (Throwable th) {
                    // The flag is cleared before a callback's exception propagates, so later calls
                    // can still report transitions.
                    actionContext.updatingActiveState = false;
                    throw th;
                }
            }
        }
        // This reads the field again rather than the parameter, because a callback in the loop may
        // have changed it.
        if (this.active) {
            this.counter.dispatch(this);
        }
    }

    public void onActivated() {
    }

    public boolean onEvent(Event4 event4) {
        return false;
    }

    public abstract boolean isReady();
}
