// Stand-in for an unserved library's reference cleaner (ScrollRunnable kind 2): cleans up after references the
// collector enqueues.
package unnamed;

import java.lang.ref.ReferenceQueue;

public class ReferenceCleaner {
    public final Object referenceQueue = new ReferenceQueue<Object>();

    public void clean(CleanableReference reference) {
        reference.clear();
    }
}
