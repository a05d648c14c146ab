/*
 * Handles a back-event callback for an owner that holds an ordered list of back callbacks. In mode
 * 0 it picks the most recently added enabled callback and stores it as the owner's current one, so
 * that callback receives the later handling.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ListIterator;

public final class BackCallbackHandler extends Lambda implements Function1 {
    public final int mode;
    public final BackCallbackOwner owner;

    public BackCallbackHandler(BackCallbackOwner owner, int mode) {
        // Declares arity 1 to the Kotlin function base class, matching invoke's single event
        // argument.
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object event) {
        switch (this.mode) {
            case 0:
                // Throws NullPointerException on a null event before any state changes.
                Intrinsics.checkNotNullParameter((BackEvent2) event, "backEvent");
                BackCallbackOwner owner = this.owner;
                CallbackList backCallbacks = owner.callbacks;
                // Starting at size and walking backward makes the last enabled entry win: for
                // entries [A enabled, B disabled, C enabled] the pick is C.
                ListIterator listIterator = backCallbacks.listIterator(backCallbacks.size());
                BackCallback backCallback = null;
                while (listIterator.hasPrevious()) {
                    Object previous = listIterator.previous();
                    if (((BackCallback) previous).enabled) {
                        backCallback = (BackCallback) previous;
                        break;
                    }
                }
                // Stays null when no entry is enabled, which clears any earlier selection.
                owner.current = backCallback;
                return Unit.INSTANCE;
            default:
                // Applies the same null rule to the event.
                Intrinsics.checkNotNullParameter((BackEvent2) event, "backEvent");
                CallbackList backCallbacks2 = this.owner.callbacks;
                ListIterator listIterator2 = backCallbacks2.listIterator(backCallbacks2.size());
                BackCallback backCallback2 = null;
                while (listIterator2.hasPrevious()) {
                    Object previous2 = listIterator2.previous();
                    if (((BackCallback) previous2).enabled) {
                        backCallback2 = (BackCallback) previous2;
                        break;
                    }
                }
                BackCallback backCallback3 = backCallback2;
                return Unit.INSTANCE;
        }
    }
}
