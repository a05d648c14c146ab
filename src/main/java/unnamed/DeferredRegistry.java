/*
 * Holds calls back until drain runs, then replays them in arrival order and afterwards runs new
 * ones at once on the calling thread. enqueue is the single gate: before ready is set it appends
 * to pendingTasks under the instance lock, and after that it runs the task directly. drain swaps
 * the pending list for an empty one under the lock and runs the batch outside it, so tasks queued
 * meanwhile wait for the next round. Once ready is set, flush and handleWrapper go straight to the
 * registry held in channels.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class DeferredRegistry implements LoggerRegistry, Deferred {
    /**
     * Set only by drain, under the lock; it is volatile so the unlocked checks in flush and
     * handleWrapper see the change.
     */
    public volatile boolean ready = false;
    public final Object channels;
    public Collection<Runnable> pendingTasks;

    public DeferredRegistry() {
        this.channels = new ConcurrentHashMap();
        this.pendingTasks = new LinkedBlockingQueue();
    }


    public DeferredRegistry(LoggerRegistry delegate) {
        this.channels = delegate;
        this.pendingTasks = new ArrayList();
    }

    @Override
    public synchronized Logger2 getLogger(String name) {
        LazyLogger logger = (LazyLogger)((ConcurrentHashMap) channels).get(name);
        if (logger == null) {
            logger = new LazyLogger(name, (LinkedBlockingQueue) pendingTasks, ready);
            ((ConcurrentHashMap) channels).put(name, logger);
        }

        return logger;
    }

    public void enqueue(Runnable r) {
        synchronized (this) {
            if (!ready) {
                ((List)pendingTasks).add(r);
                return;
            }
        }

        r.run();
    }

    public void drain() {
        List<Runnable> currentQueueList = new ArrayList();

        // Loops until a locked check finds nothing pending; only then is ready set, so no task can
        // run directly ahead of queued ones.
        while(true) {
            synchronized (this) {
                if (((List) pendingTasks).isEmpty()) {
                    pendingTasks = null;
                    ready = true;
                    return;
                }

                Object originalList = pendingTasks;
                pendingTasks = currentQueueList;
                currentQueueList = (List<Runnable>) originalList;
            }

            for (Runnable runnable : currentQueueList) {
                runnable.run();
            }

            currentQueueList.clear();
        }
    }

    @Override
    public void handleResponse(ResponseMessage response) {
        enqueue(new ActionRunnable(27, this, response));
    }

    @Override
    public void flush() {
        // An unlocked read; if ready flips before enqueue takes the lock, enqueue simply runs the
        // task itself.
        if (ready) {
            ((LoggerRegistry)channels).flush();
        } else {
            enqueue(new DeferredTask(this, 15));
        }
    }

    @Override
    public void handleWrapper(TypedWrapper wrapper) {
        if (ready) {
            ((LoggerRegistry)channels).handleWrapper(wrapper);
        } else {
            enqueue(new ActionRunnable(26, this, wrapper));
        }
    }

    @Override
    public void handleStatus(GrpcStatus status, Metadata metadata, ResponseMessage message) {
        enqueue(new ItemRequest(this, status, metadata, message, 2));
    }
}
