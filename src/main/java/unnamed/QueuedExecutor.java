/*
 * Hands queued tasks to a delegate executor. Each execute wraps the command, queues it under lock
 * and calls drain only while no task is active; drain polls one task into active and passes it to
 * the delegate. The mode set by each constructor picks the wrapper type and the delegate cast.
 * After the first dispatch, later tasks wait in the queue until drain runs again from outside
 * execute.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class QueuedExecutor implements Executor {
    /**
     * Task last handed to the delegate, or null when the queue was empty at the last drain;
     * execute starts a drain only while it is null.
     */
    public Runnable active;
    // Selects the queueing strategy: 0 and 1 wrap typed delegates, anything else a plain executor.
    public final int mode;
    public final Executor delegate;
    public final ArrayDeque tasks;
    public final Object lock;

    /**
     * Mode 2 constructor; it rejects a null delegate through ArgChecks.
     */
    public QueuedExecutor(Executor delegate) {
        this.mode = 2;
        ArgChecks.checkNotNull(delegate, "executor");
        this.delegate = delegate;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * Mode 0 path: wraps the command in a DispatchTask.
     */
    private void enqueueSerial(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchTask(8, this, command));
            if (this.active == null) {
                // drain is called with lock held; modes 0 and 2 re-enter the same monitor, which
                // Java allows.
                this.drain();
            }
        }
    }

    private void enqueueLocked(Runnable command) {
        synchronized (this.lock) {
            // Mode 1 path: wraps the command in a ChainedTask.
            this.tasks.add(new ChainedTask(this, command, 26, false));
            if (this.active == null) {
                this.drain();
            }
        }
    }

    /**
     * The delegate's execute runs while this monitor is held.
     */
    private void dispatchNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable)this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                ((BackgroundExecutor)this.delegate).execute(runnable);
            }
        }
    }

    public final void drain() {
        switch (mode) {
            case 0: {
                this.dispatchNext();
                return;
            }
            case 1: {
                // Unlike the other modes, this takes no lock itself; the shown caller
                // enqueueLocked already holds it.
                Runnable runnable = (Runnable)this.tasks.poll();
                this.active = runnable;
                if (runnable != null) {
                    ((ExecutorService)this.delegate).execute(runnable);
                }
                return;
            }
            default:
                synchronized (this.lock) {
                    Runnable runnable = (Runnable)this.tasks.poll();
                    this.active = runnable;
                    if (runnable != null) {
                        this.delegate.execute(runnable);
                    }
                }
                return;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0: {
                this.enqueueSerial(command);
                return;
            }
            case 1: {
                this.enqueueLocked(command);
                return;
            }
            default:
                // Only this mode checks the command for null before queueing it.
                ArgChecks.checkNotNull(command, "command");
                synchronized (this.lock) {
                    // Mode 2 wraps the command in a SerialTask.
                    this.tasks.offer(new SerialTask(18, command, this));
                    if (this.active == null) {
                        this.drain();
                    }
                }
                return;
        }
    }

    public QueuedExecutor(ExecutorService delegate) {
        this.mode = 1;
        this.delegate = delegate;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * Mode 0 constructor: drain goes through dispatchNext, which casts the delegate to
     * BackgroundExecutor.
     */
    public QueuedExecutor(BackgroundExecutor delegate) {
        this.mode = 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.delegate = delegate;
    }
}
