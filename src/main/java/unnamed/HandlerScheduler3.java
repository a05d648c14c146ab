/*
 * Wraps a task in a ScheduledRunnable and posts it to the Android Handler as an asynchronous
 * message, returning that runnable as the Disposable handle; createScheduler builds a
 * HandlerScheduler on the same handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler3 extends SdkBaseFlags {
    public final Handler handler;

    public HandlerScheduler3(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Disposable schedule(TaskRunnable run, TimeUnit unit) {
        if (unit != null) {
            Handler handler = this.handler;
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.setAsynchronous(true);
            // unit.toMillis(0) is always 0, so the message is queued with no delay whatever unit
            // is passed.
            handler.sendMessageDelayed(message, unit.toMillis(0));
            return scheduled;
        }
        throw new NullPointerException("unit == null");
    }

    @Override
    public final ScheduledTaskBase createScheduler() {
        return new HandlerScheduler(this.handler);
    }
}
