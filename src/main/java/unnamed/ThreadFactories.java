/*
 * Creates threads by kind: 0 wraps the runnable in PriorityRunnable with 0 and names the thread
 * glide-active-resources, 1 gives a PriorityThread, and any other value gives a DefaultThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactories implements ThreadFactory {
    public final int kind;

    public ThreadFactories(int kind) {
        super();
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch(this.kind) {
            case 0: {
                return new Thread(new PriorityRunnable(0, runnable), "glide-active-resources");
            }
            case 1: {
                return new PriorityThread(runnable);
            }
            default: {
                return new DefaultThread(runnable);
            }
        }
    }
}
