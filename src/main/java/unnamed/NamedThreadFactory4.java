/*
 * ThreadFactory that builds threads from the default factory, wraps each task in a
 * PriorityRunnable with 3 and gives each thread a numbered name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 工厂类，创建不同名称的线程
 */
public final class NamedThreadFactory4 implements ThreadFactory {
    public final String namePrefix;
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory4(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable r) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(3, r);
        Thread wrappedThread = defaultFactory.newThread(priorityRunnable);
        // The atomic counter numbers threads from 0 for each factory, even when threads are
        // created concurrently: prefix "io" gives io[0], then io[1], and so on.
        wrappedThread.setName(namePrefix + "[" + threadCounter.getAndIncrement() + "]");
        return wrappedThread;
    }
}
