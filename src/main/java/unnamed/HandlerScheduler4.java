package unnamed;

import android.os.Handler;

public final class HandlerScheduler4 extends io.reactivex.rxjava3.core.Scheduler {
    public final Handler handler;

    public HandlerScheduler4(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each call returns a new worker bound to the same handler.
     */
    @Override
    public final io.reactivex.rxjava3.core.Scheduler.Worker createWorker() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.from(this.handler.getLooper()).createWorker();
    }
}
