// Stand-in for an unserved library's cleanable weak reference (ScrollRunnable kind 2).
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class CleanableReference extends WeakReference<Object> {
    public CleanableReference(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
