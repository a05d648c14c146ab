/*
 * Clearable whose clear runs its action at most once, even when several threads call it. A
 * compare-and-set on the volatile field b, from 0 to 1, lets only the first caller through.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs the action at most once.
 */
public final class OnceRunnable implements Clearable {

    public static final AtomicIntegerFieldUpdater<OnceRunnable> STATE_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(OnceRunnable.class, "b");

    public final LoginResult action;

    // 0 - not run, 1 - run; looked up by name through STATE_UPDATER
    public volatile int b;

    /**
     * With no action, clear only flips the state.
     */
    public OnceRunnable() {
        action = null;
    }

    @Override
    public final boolean isEmpty() {
        // Reports true once clear has run, whether or not an action was set.
        return b != 0;
    }

    @Override
    public final void clear() {
        if (STATE_UPDATER.compareAndSet(this, 0, 1)) {
            LoginResult action = this.action;
            if (action != null) {
                action.call();
            }
        }
    }

    public OnceRunnable(LoginResult action) {
        this.action = action;
    }
}
