/*
 * Abstract holder of a tracked state, which subclasses read, start and stop tracking. setState
 * stores a changed value under lock and posts a DispatchRunnable carrying the listener set to the
 * task executor's main-thread executor. The context constructor always stores the application
 * context, not the context passed in.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;

import org.joda.time.DateTime;

public abstract class ConstraintTracker {
    public Object currentState;
    public Object lock;
    public Object taskExecutor;
    public Object appContext;
    public Serializable listeners;

    public ConstraintTracker() {
    }

    public abstract ConstraintTracker copy();

    public abstract Object readState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public ConstraintTracker(ConstraintTracker initialState) {
        this.taskExecutor = (Double) initialState.taskExecutor;
        this.appContext = (Double) initialState.appContext;
        this.lock = (Double) initialState.lock;
        this.listeners = (DateTime) initialState.listeners;
        this.currentState = (TrackedValue) initialState.currentState;
    }

    public void setState(Object newState) {
        // Only the context constructor creates the lock. The no-argument constructor leaves it
        // null, so lock must be set before setState is called.
        synchronized (this.lock) {
            Object oldState = this.currentState;
            // A null old state always counts as a change, so the first call dispatches even when
            // newState is null. A value equal to the current one is dropped without dispatching.
            if (oldState == null || !oldState.equals(newState)) {
                this.currentState = newState;
                // Listeners are not called here: the runnable is handed to the main-thread
                // executor while the lock is still held, and runs whenever that executor schedules
                // it.
                List snapshot = Strings3.toList((LinkedHashSet) this.listeners);
                ((DispatchingExecutor) ((TaskExecutorImpl) (BackgroundTaskExecutor) this.taskExecutor).mainThreadExecutor).execute(new DispatchRunnable(17, snapshot, this));
            }
        }
    }

    public ConstraintTracker(Context context, BackgroundTaskExecutor taskExecutor) {
        Intrinsics.checkNotNullParameter(taskExecutor, "taskExecutor");
        this.taskExecutor = taskExecutor;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
    }
}
