/*
 * Guards one-time attachment of saved-state handling to an owner's lifecycle. attachToLifecycle
 * must run while that lifecycle is still INITIALIZED; it then invokes the attach callback,
 * registers a StartStopObserver over this controller and marks it attached.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class SavedStateRegistryController {
    public final SavedStateOwner owner;
    public final TaskSupplier onAttachCallback;

    public final BufferPool components;
    public final LinkedHashMap savedStateProviders;

    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    /**
     * Starts true; nothing in this class clears it.
     */
    public boolean restoreAllowed;

    public SavedStateRegistryController(SavedStateOwner owner, TaskSupplier onAttachCallback) {
        this.owner = owner;
        this.onAttachCallback = onAttachCallback;
        this.components = new BufferPool(8);
        this.savedStateProviders = new LinkedHashMap();
        this.restoreAllowed = true;
    }

    public final void attachToLifecycle() {
        LifecycleHost lifecycleHost = this.owner;
        LifecycleState state = ((LifecycleTracker) lifecycleHost.getLifecycle()).state;

        // The state check comes first, so a repeat call after initialization gets the
        // initialization error, not the already-attached one.
        if (state == LifecycleState.INITIALIZED) {
            if (!this.attached) {
                TaskSupplier taskSupplier = this.onAttachCallback;
                taskSupplier.invoke();

                StartStopObserver observer = new StartStopObserver(this);
                lifecycleHost.getLifecycle().addObserver(observer);

                // Set only after the callback and observer registration succeed, so a throw from
                // either leaves the controller unattached.
                this.attached = true;
                return;
            }

            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }

        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }
}
