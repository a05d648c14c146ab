/*
 * Observable operator that, on subscribe, gives the observer a TimerEmitter, then schedules an
 * IndexedRunnable on the scheduler and stores the returned handle in the emitter.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutOperator extends UpstreamObservable {
    public final SdkBaseFlags scheduler;

    public TimeoutOperator(CoreUtils source, SdkBaseFlags scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(StreamObserver observer) {
        TimerEmitter emitter = new TimerEmitter(observer);
        // onSubscribe comes first, so the observer already holds the emitter before the scheduled
        // task can run.
        observer.onSubscribe(emitter);
        IndexedRunnable task = new IndexedRunnable(15, this, emitter);
        SdkBaseFlags scheduler = this.scheduler;
        DisposableSlots.trySet(emitter, scheduler.schedule(task, TimeUnit.NANOSECONDS));
    }
}
