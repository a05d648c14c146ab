/*
 * Lifecycle observer that sets the controller's restoreAllowed flag on ON_START and clears it on
 * ON_STOP; all other events leave the flag as it is.
 */
package unnamed;

public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateRegistryController controller;

    public StartStopObserver(SavedStateRegistryController c) {
        this.controller = c;
    }

    @Override
    public final void onStateChanged(Event4 source, LifecycleEvent event) {
        LifecycleEvent onStart = LifecycleEvent.ON_START;
        SavedStateRegistryController c = this.controller;
        if (event == onStart) {
            c.restoreAllowed = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            c.restoreAllowed = false;
        }
    }
}
