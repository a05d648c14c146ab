/*
 * Runs tasks on an Android Handler as asynchronous messages tagged with this scheduler, so dispose
 * can remove all of them at once by that token.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends ScheduledTaskBase {
    public final Handler handler;
    public volatile boolean disposed;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Disposable schedule(Runnable r, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        } else if (disposed) {
            return EmptyDisposable.INSTANCE;
        } else {
            ScheduledRunnable dr = new ScheduledRunnable(handler, r);
            Message message = Message.obtain(handler, dr);
            message.obj = this;
            message.setAsynchronous(true);
            // The delay is always unit.toMillis(0), which is 0 ms, so the task runs as soon as the
            // handler reaches it.
            handler.sendMessageDelayed(message, unit.toMillis(0));
            // Checks disposed again after posting, because a dispose that ran before the message
            // was queued would have missed it.
            if (disposed) {
                handler.removeCallbacks(dr);
                return EmptyDisposable.INSTANCE;
            }
            return dr;
        }
    }

    @Override
    public final void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(this /* token */);
    }
}
