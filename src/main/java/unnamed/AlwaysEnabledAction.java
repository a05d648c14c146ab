/*
 * An ActivationTracker variant whose readiness check always returns true, passing its context and
 * spec to the base.
 */
package unnamed;

public final class AlwaysEnabledAction extends ActivationTracker {
    @Override
    public final boolean isReady() {
        return true;
    }

    public AlwaysEnabledAction(ActionContext actionContext, ActionSpec actionSpec) {
        super(actionContext, actionSpec);
    }
}
