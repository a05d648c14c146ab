/*
 * Coordinates sign-ins across the clients held by an ApiClientsLoader and hands work back to it.
 * awaitConnections starts a sign-in on each client and blocks on the loader's shared semaphore.
 * run asks the loader to execute its pending task, and postOnMainThread queues a runnable on the
 * main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.OperationCanceledException;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ClientDisconnectTask implements Runnable {
    public static Handler mainHandler;
    public final ApiClientsLoader apiHolder;
    public volatile int state;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean disconnected;
    public final TaskFuture callbackHelper;

    public ClientDisconnectTask(ApiClientsLoader apiHolder) {
        this.apiHolder = apiHolder;
        this.state = 1;
        // Whether a cancellation during awaitConnections is swallowed or rethrown depends on this
        // flag.
        this.cancelled = new AtomicBoolean();
        this.disconnected = new AtomicBoolean();
        IndexedCallable callable = new IndexedCallable(this, 7);
        this.callbackHelper = new TaskFuture(this, callable);
    }

    public final void awaitConnections() {
        try {
            final Iterator iterator = this.apiHolder.clients.iterator();
            int n = 0;
            while (iterator.hasNext()) {
                // Only clients whose maybeSignIn returns true add a permit to wait for; with none,
                // n is 0 and the acquire returns at once.
                if (((GoogleApiClient) iterator.next()).maybeSignIn(this.apiHolder)) {
                    n++;
                }
            }
            // Wait up to 5 seconds for every client that started a sign-in
            try {
                // The boolean from tryAcquire is ignored, so after the timeout the method returns
                // as if every sign-in had finished.
                this.apiHolder.semaphore.tryAcquire(n, 5L, TimeUnit.SECONDS);
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        catch (OperationCanceledException ex2) {
            // A cancellation is swallowed only when cancelled was already set; otherwise it
            // propagates to the caller.
            if (!this.cancelled.get()) {
                throw ex2;
            }
        }
    }

    public final void postOnMainThread(final Object o) {
        Handler handler;
        // The handler is created once and shared by all instances; the class lock keeps two
        // threads from creating it twice.
        synchronized (ClientDisconnectTask.class) {
            if (ClientDisconnectTask.mainHandler == null) {
                ClientDisconnectTask.mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = ClientDisconnectTask.mainHandler;
        }
        handler.post(new IndexedRunnable(14, this, o));
    }

    @Override
    public final void run() {
        this.apiHolder.executePendingTask();
    }
}
