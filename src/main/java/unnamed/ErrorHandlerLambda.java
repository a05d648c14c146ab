/*
 * Function1 whose kind field picks one of two handlers over the two captured objects: kind 0 takes
 * a message string, and every other kind takes a throwable. Both branches return Unit.
 */
package unnamed;

import androidx.work.impl.WorkerStoppedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorHandlerLambda implements Function1 {

    public final int kind;
    public final Object first;
    public final Object second;

    public ErrorHandlerLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Logs the message with a fixed prefix; the callback in first then receives the
                // captured second string.
                String msg = (String) value;
                Intrinsics.checkNotNullParameter(msg, "msg");
                StringBuilder message = new StringBuilder("KarooSystem: Unhandled error: ");
                message.append(msg);
                KarooSystem.logger.error(message.toString());
                ((KarooCallback) this.first).reportError((String) this.second);
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) value;
                // Only a WorkerStoppedException stops the worker, passing the exception's reason.
                // The job is cancelled with false for every throwable.
                if (error instanceof WorkerStoppedException) {
                    int reason = ((WorkerStoppedException) error).getReason();
                    ((ListenableWorker) this.first).stop(reason);
                }

                JobCanceller canceller = (JobCanceller) this.second;
                canceller.cancel(false);
                return Unit.INSTANCE;
        }
    }
}
