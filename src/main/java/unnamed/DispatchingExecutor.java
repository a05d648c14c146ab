/*
 * An Executor that picks how to run a task from an integer kind fixed at construction. The
 * delegate object must match that kind. Kinds 0 and 3 post to Play services handler types, kind 1
 * submits to an ExecutorService, kind 2 posts to a HandlerOwner's Handler, and any other kind
 * posts to a measurement scheduler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzg;

import java.util.Objects;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DispatchingExecutor implements Executor {

    public final int kind;

    public final Object delegate;

    public DispatchingExecutor(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A delegate of the wrong type for its kind fails with ClassCastException only when the
        // first task runs.
        switch (this.kind) {
            case 0:
                ((zzg) this.delegate).post(runnable);
                return;
            case 1:
                ((ExecutorService) this.delegate).execute(new PriorityRunnable(1, runnable));
                return;
            case 2:
                ((Handler) ((HandlerOwner) this.delegate).handler).post(runnable);
                return;
            case 3:
                ((zau) this.delegate).post(runnable);
                return;
            default:
                MeasurementScheduler scheduler = ((MeasurementContext) ((MeasurementContextHolder) this.delegate).context).queue;
                // MeasurementContext.ensureInitialized is called on the scheduler before each
                // post.
                MeasurementContext.ensureInitialized(scheduler);
                scheduler.post(runnable);
        }
    }

    /**
     * Creates kind 0 by building a zzg on the given Looper.
     */
    public DispatchingExecutor(Looper looper) {
        this.kind = 0;
        this.delegate = new zzg(looper);
    }

    public DispatchingExecutor(MeasurementContextHolder holder) {
        // Kind 4 has no case of its own, so it takes the default measurement-scheduler branch.
        this.kind = 4;
        Objects.requireNonNull(holder);
        this.delegate = holder;
    }
}
