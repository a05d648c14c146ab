/*
 * Thread pool for ObjectBox work that, after each task, closes any cursor and its transaction left
 * on the worker thread by each box of the store.
 */
package unnamed;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.util.Collection;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor to clean up cursors after task execution, before it may get reused.
 */
public final class CursorCleanupExecutor extends ThreadPoolExecutor {
    public final BoxStore boxStore;

    public CursorCleanupExecutor(BoxStore boxStore) {
        // No core threads and an unbounded maximum with a SynchronousQueue means each task is
        // handed straight to an idle or new thread; idle threads end after 20 seconds.
        super(0, Integer.MAX_VALUE, 20L, TimeUnit.SECONDS, new SynchronousQueue(), new ExecutorThreadFactory());
        this.boxStore = boxStore;
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Runs on the worker thread that just ran the task, so each box's ThreadLocal yields that
        // thread's cursor; the cursor is closed before its transaction, then removed so the reused
        // thread starts with none.
        for (io.objectbox.a box : (Collection<io.objectbox.a>) this.boxStore.x.values()) {
            ThreadLocal threadLocal = box.d;
            Cursor cursor = (Cursor) threadLocal.get();
            if (cursor != null) {
                cursor.close();
                cursor.getTx().close();
                threadLocal.remove();
            }
        }
    }
}
