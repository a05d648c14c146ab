// Stand-in for a library's weakly held change observer (library not identified: R8-merged into ObjectCallbacks kind 12).
package unnamed;

import java.lang.ref.WeakReference;

public class WeakChangeObserver implements ChangeObserver {
    public final WeakReference<Object> reference;

    public WeakChangeObserver(Object observer) {
        this.reference = new WeakReference<>(observer);
    }
}
