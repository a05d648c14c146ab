/*
 * A Runnable that sets the shared AtomicBoolean to true when it runs. Mode 0 and every other mode
 * take the same action.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetterRunnable implements Runnable {
    public FlagSetterRunnable(AtomicBoolean atomicboolean, int i) {
        mode = i;
        settings = atomicboolean;
    }

    @Override
    public final void run() {
        switch(mode) {
        case 0:
            settings.set(true);
            return;

        default:
            settings.set(true);
            return;
        }
    }

    /**
     * Chooses the switch branch; both branches set the flag.
     */
    public final int mode;
    public final AtomicBoolean settings;
}
