package unnamed;

import io.objectbox.BoxStore;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;

/**
 * Processes queued entity type change events one after the other on the store's executor.
 * <p>
 * On each call to {@link #enqueue(int[])} this dispatcher is submitted to the store's
 * executor, unless it is already scheduled.
 */
public final class DataDispatcher implements Runnable {

    public final BoxStore boxStore;
    public final SynchronizedListMap observers = new SynchronizedListMap();
    public final ArrayDeque<EntityChangeEvent> pending = new ArrayDeque<>();
    // A dispatcher instance should only be scheduled once until it has finished running,
    // this is the scheduled state.
    public volatile boolean scheduled;


    public DataDispatcher(BoxStore boxStore) {
        observers.map = new HashMap<>();
        this.boxStore = boxStore;
    }

    /**
     * The event is queued and the scheduled flag tested under the same lock that run() holds while
     * polling and clearing it. An event added during a drain is then either picked up by that run
     * or causes a fresh submit, so it is never stranded.
     */
    public final void enqueue(int[] entityTypeIds) {
        synchronized (pending) {
            pending.add(new EntityChangeEvent(entityTypeIds));
            if (!scheduled) {
                scheduled = true;
                boxStore.z.submit(this);
            }
        }
    }

    @Override
    public final void run() {
        try {
            // Drains until the queue is empty. The flag is cleared only inside the lock, right
            // after the queue was seen empty.
            while (true) {
                final EntityChangeEvent event;
                synchronized (pending) {
                    event = pending.pollFirst();
                    if (event == null) {
                        scheduled = false;
                        return;
                    }
                }
                for (int entityTypeId : event.entityTypeIds) {
                    Collection observersForEntityType = observers.get(entityTypeId);
                    if (observersForEntityType != null && !observersForEntityType.isEmpty()) {
                        // The entity class is looked up only when at least one observer is
                        // registered for this type id.
                        Class entityClass = boxStore.p(entityTypeId);
                        try {
                            for (EntityObserver observer : (Collection<EntityObserver>) observersForEntityType) {
                                observer.onData(entityClass);
                            }
                        } catch (RuntimeException e) {
                            // Any RuntimeException from an observer ends this run. Events still
                            // queued are then handed to a fresh run.
                            RuntimeException runtimeException = new RuntimeException("Observer failed while processing data for " + entityClass +
                                    ". Consider using an ErrorObserver", e);
                            runtimeException.printStackTrace();
                            throw runtimeException;
                        }
                    }
                }
            }
        } catch (RuntimeException | Error e) {
            // On failure, resubmit for events still queued, else reset the scheduled state
            synchronized (pending) {
                if (pending.isEmpty()) {
                    scheduled = false;
                } else {
                    boxStore.z.submit(this);
                }
            }
            throw e;
        }
    }

}
