package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error end of the app's Rx loads: the error is reported (kind 1: the plan list of
 * Activity_PlanFilter, kind 2: the records of Activity_Records).
 */
public final class ErrorConsumer implements Consumer {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        ActivityBoxHelper.logWarning("ErrorConsumer", "load failed (" + kind + "): " + obj);
        ErrorReporter2.getInstance().report((Throwable) obj);
    }
}
