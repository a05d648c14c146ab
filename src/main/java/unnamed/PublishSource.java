/*
 * Shares one connection among many subscribers through an atomic reference. Each subscribe call
 * reuses the current connection, or installs a fresh one when none exists or it is disposed. It
 * then adds the subscriber to that connection's subscriber array by copy-and-swap. Both steps
 * retry on contention, so concurrent subscribers end up attached to the same live connection.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSource implements ObservableItem {
    public final int bufferSize;
    /**
     * Holds the current shared connection. Each connection is also built with this reference, so
     * every subscriber sees the same slot.
     */
    public final AtomicReference head;

    public PublishSource(AtomicReference atomicReference, int i) {
        this.head = atomicReference;
        this.bufferSize = i;
    }

    @Override // unnamed.ObservableItem
    public final void subscribe(DownstreamSubscriber observer) {
        ChildSubscription child = new ChildSubscription(observer);
        // The child is handed to the observer before it is attached, so the observer can already
        // act on it while the loops below still run.
        observer.onSubscribe(child);
        while (true) {
            SharedConnection connection = (SharedConnection) this.head.get();
            if (connection == null || connection.isDisposed()) {
                SharedConnection fresh = new SharedConnection(this.head, this.bufferSize);
                AtomicReference atomicReference = this.head;
                boolean installed = false;
                // This retries the swap only while the head still holds the connection read above.
                // If another thread changed it, installed stays false and the outer loop starts
                // again.
                do {
                    if (atomicReference.compareAndSet(connection, fresh)) {
                        installed = true;
                        break;
                    }
                } while (atomicReference.get() == connection);
                if (!installed) {
                    // Another caller replaced the connection; start over
                    continue;
                }
                connection = fresh;
            }
            while (true) {
                AtomicReference atomicReference2 = connection.subscribers;
                ChildSubscription[] current = (ChildSubscription[]) atomicReference2.get();
                // A terminated connection takes no new subscribers. Breaking out returns to the
                // outer loop, which replaces the connection because it is now disposed or changed.
                if (current == SharedConnection.TERMINATED) {
                    break;
                }
                int length = current.length;
                // The array is never changed in place: a copy one slot longer gets the child
                // appended, so readers of the old array never see a partial update.
                ChildSubscription[] updated = new ChildSubscription[length + 1];
                System.arraycopy(current, 0, updated, 0, length);
                updated[length] = child;
                do {
                    if (atomicReference2.compareAndSet(current, updated)) {
                        // If the child already holds Long.MIN_VALUE after being added, it is
                        // removed at once instead of being linked to this connection.
                        if (child.get() == Long.MIN_VALUE) {
                            connection.remove(child);
                        } else {
                            child.parent = connection;
                        }
                        // Dispatch runs after every successful add, including the remove case, so
                        // the connection can deliver to its current subscriber set.
                        connection.dispatch();
                        return;
                    }
                } while (atomicReference2.get() == current);
            }
        }
    }
}
