// Stand-in for com.google.firebase.firestore.util.BackgroundQueue (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): runs submitted tasks on a pool;
// drain waits for them.
package com.google.firebase.firestore.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundQueue {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final List<Future<?>> pending = new ArrayList<>();

    public void submit(Runnable task) {
        pending.add(POOL.submit(task));
    }

    public void drain() {
        for (Future<?> f : pending) {
            try {
                f.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            }
        }
        pending.clear();
    }
}
