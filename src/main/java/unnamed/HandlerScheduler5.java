/*
 * Scheduler that runs work on one Android Handler; its workers are HandlerScheduler2 instances
 * over the same handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler5 extends Scheduler2 {
    public final Handler handler;

    public HandlerScheduler5(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerScheduler2(handler);
    }

    @Override
    public Disposable2 scheduleDirect(Runnable run, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        CancellableRunnable r = new CancellableRunnable(handler, run);

        // The delay is unit.toMillis(0), which is zero for every unit; the posted wrapper is also
        // the handle that is returned.
        handler.postDelayed(r, unit.toMillis(0));
        return r;
    }

}
