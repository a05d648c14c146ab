package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler2 extends SchedulerWorker {
    public final Handler handler;
    public volatile boolean cancelled;

    public HandlerScheduler2(Handler handler) {
        this.handler = handler;
    }

    /**
     * Schedule a cancellable task directly on the scheduler's `Handler` thread.
     *
     * @param runnable the action to execute asynchronously.
     * @param unit     the time unit of the delay time.
     * @return the instance of `Disposable2` that allows cancelling the scheduled task.
     */
    @Override
    public final Disposable2 schedule(Runnable runnable, TimeUnit unit) {
        // A null unit fails even after dispose.
        if (unit == null) {
            throw new NullPointerException("unit == null");
        } else if (cancelled) {
            return NoOpDisposable.INSTANCE;
        } else {
            CancellableRunnable task = new CancellableRunnable(handler, runnable);
            Message message = Message.obtain(handler, task);
            message.obj = this; // Used as token for batch disposal of this scheduler.

            handler.sendMessageDelayed(message, unit.toMillis(0L)); // Posted with no delay.
            // Re-checked after posting: a dispose that ran between the first check and the send
            // may have missed this message, so it is removed here.
            if (cancelled) {
                handler.removeCallbacks(task);
                return NoOpDisposable.INSTANCE;
            }

            return task;
        }
    }

    /**
     * Prevents this scheduler from scheduling future tasks via the `Handler` and cancels
     * the currently enqueued tasks related to this scheduler on the backing `Handler`.
     */
    @Override
    public final void dispose() {
        cancelled = true;
        handler.removeCallbacksAndMessages(this); // Remove all messages previously sent by this scheduler on the `Handler`.
    }
}
