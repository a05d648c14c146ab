// Stand-in for the default async executor that firebase-firestore's channel reset puts in its call options (BackgroundTask kind 11; firebase-firestore is not served): runs on the common pool.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class ThreadPool {
    public static final Executor DEFAULT = ForkJoinPool.commonPool();
}
