/*
 * Thread whose run behavior is fixed by a mode chosen at construction. The name-only constructor
 * picks mode 0, the Runnable-only constructor mode 1, the group constructor mode 4, and the
 * three-argument constructor accepts any value. Any mode other than 0, 1 and 4 simply runs the
 * Runnable.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    // 0 drains the task queue, 1 runs at background priority, 4 waits at lowest priority
    public final int priority;

    @Override
    public void run() {
        switch (priority) {
            case 0:
                while (true) {
                    try {
                        ReentrantLock reentrantLock = TaskQueue.lock;
                        // The lock covers only the fetch and the head check, so handle runs
                        // without holding it.
                        reentrantLock.lock();
                        TaskQueue next;
                        try {
                            // awaitNext may block. An InterruptedException is swallowed and the
                            // loop tries again.
                            next = TaskSource.awaitNext();
                            // Receiving the current head ends the loop: head is cleared while the
                            // lock is held, and the thread exits.
                            if (next == TaskQueue.head) {
                                TaskQueue.head = null;
                                return;
                            }
                        } finally {
                            reentrantLock.unlock();
                        }
                        // A null fetch does nothing, and the loop simply waits again.
                        if (next != null) {
                            next.handle();
                        }
                    } catch (InterruptedException e) {
                    }
                }
            case 1:
                // On Android a higher number means lower priority, so 9 sits below the default of
                // 0 and 19 is the lowest level.
                Process.setThreadPriority(9);
                super.run();
                return;
            case 4:
                Process.setThreadPriority(19);
                // Waits on its own monitor indefinitely; only an interrupt ends the wait and the
                // thread.
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
            default:
                super.run();
                return;
        }
    }
    public PriorityThread(Runnable runnable) {
        super(runnable);
        priority = 1;
    }

    public PriorityThread(String name) {
        super(name);
        priority = 0;
    }

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
        priority = 4;
    }
}
