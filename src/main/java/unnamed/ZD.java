/*
 * Runnable that takes the lock on b.b and then on c, checks whether an aE key built from b and
 * EX.b is in c.a's list, and if so calls into b. It then always calls c.d(). Mode 0 calls b.f(c.G,
 * 5). Any other mode calls c.I.a(), then b.g with c.I, c.E and c.L, then c.j(b).
 */
package unnamed;

import java.util.ArrayList;

public final class ZD implements Runnable {

    public final int a;
    public final bE c;
    public final xA0 b;

    public ZD(bE taskOwner, xA0 taskKeyValue, int mode) {
        this.a = mode;
        this.c = taskOwner;
        this.b = taskKeyValue;
    }

    /**
     * Both branches lock b.b before c, so the two paths cannot deadlock each other over these
     * locks.
     */
    private final void a() {
        this.b.a.a();
        synchronized (this.b.b) {
            synchronized (this.c) {
                Z9 executorQueue = this.c.a;
                xA0 taskKeyValue = this.b;
                executorQueue.getClass();
                aE executorKey = new aE(taskKeyValue, EX.b);
                // The membership test relies on ArrayList.contains, which compares a freshly built
                // key using aE's equals.
                if (((ArrayList) executorQueue.b).contains(executorKey)) {
                    bE taskOwner = this.c;
                    xA0 taskKeyValue2 = this.b;
                    taskOwner.getClass();
                    try {
                        taskKeyValue2.f(taskOwner.G, 5);
                    } catch (Throwable th) {
                        // Any throwable from the callback is rethrown wrapped in cj. The
                        // synchronized blocks release both locks, but c.d() is skipped.
                        throw new cj(th);
                    }
                }
                this.c.d();
            }
        }
    }

    @Override
    public final void run() {
        // the mode selects which callback is delivered
        switch (this.a) {
            case 0:
                a();
                return;
            default:
                xA0 taskKeyValue = this.b;
                taskKeyValue.a.a();
                synchronized (taskKeyValue.b) {
                    synchronized (this.c) {
                        Z9 executorQueue = this.c.a;
                        xA0 taskKeyValue2 = this.b;
                        executorQueue.getClass();
                        aE executorKey = new aE(taskKeyValue2, EX.b);
                        if (((ArrayList) executorQueue.b).contains(executorKey)) {
                            this.c.I.a();
                            bE taskOwner = this.c;
                            xA0 taskKeyValue3 = this.b;
                            taskOwner.getClass();
                            try {
                                taskKeyValue3.g(taskOwner.I, taskOwner.E, taskOwner.L);
                            } catch (Throwable th) {
                                throw new cj(th);
                            }
                            // c.j(b) runs only in this branch and only when the key was found,
                            // after the callback returns normally.
                            this.c.j(this.b);
                        }
                        this.c.d();
                    }
                }
                return;
        }
    }
}
