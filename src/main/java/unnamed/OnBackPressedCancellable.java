/*
 * Handle that unregisters one back callback from its owner. cancel removes the callback from the
 * owner's list and clears the owner's current callback if it is this one. It then drops this
 * handle from the callback's cancellables, and runs and clears the callback's enabled-change hook.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OnBackPressedCancellable implements CancelHandle {
    public final BackCallback onBackPressedCallback;
    public final BackCallbackOwner dispatcher;

    public OnBackPressedCancellable(BackCallbackOwner backCallbackOwner, BackCallback backCallback) {
        // Only the callback is null-checked. A null owner fails later, when cancel runs.
        Intrinsics.checkNotNullParameter(backCallback, "onBackPressedCallback");
        this.dispatcher = backCallbackOwner;
        this.onBackPressedCallback = backCallback;
    }

    @Override
    public final void cancel() {
        BackCallbackOwner onBackPressedDispatcher = this.dispatcher;
        CallbackList callbacks = onBackPressedDispatcher.callbacks;
        BackCallback onBackPressedCallback = this.onBackPressedCallback;
        callbacks.remove(onBackPressedCallback);
        if (Intrinsics.areEqual(onBackPressedDispatcher.currentCallback, onBackPressedCallback)) {
            onBackPressedDispatcher.currentCallback = null;
        }
        onBackPressedCallback.cancellables.remove(this);
        NoReceiverReference enabledChangedCallback = onBackPressedCallback.enabledChangedCallback;
        // The hook runs before it is cleared, so a second cancel finds it null and skips it.
        if (enabledChangedCallback != null) {
            ((BoundInvoker) enabledChangedCallback).invoke();
        }
        onBackPressedCallback.enabledChangedCallback = null;
    }
}
