/*
 * Builds a TaskCall for each request from the shared context of its TaskSource, and reports the
 * source's name as its own.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskCreator extends BaseRequest {

    public final TaskSource source;

    public TaskCreator(TaskSource source) {
        this.source = source;
    }

    @Override
    public String getName() {
        return this.source.name;
    }

    @Override
    public CallListener createTask(RequestDescriptor pair, RequestOptions options) {
        Object marker = TaskCall.marker;
        SubscriptionContext subscriptionContext = this.source.context;
        Logger logger = SubscriptionContext.logger;
        // An executor set in the options wins; otherwise the context's default executor is used.
        Executor executor = options.executor != null ? options.executor : subscriptionContext.defaultExecutor;
        SubscriptionContext subscriptionContext2 = this.source.context;
        // The scheduler is null when the context disables scheduling; otherwise it comes from the
        // transport's delegate, cast to ScheduledTransport.
        TaskCall taskCall = new TaskCall(pair,
                executor,
                options,
                subscriptionContext2.tracer,
                subscriptionContext2.schedulerDisabled ? null : ((ScheduledTransport)this.source.context.transport.delegate).scheduler,
                this.source.context.callPolicy);
        // config is set after construction, so the TaskCall constructor does not see it.
        taskCall.config = this.source.context.config;
        return taskCall;
    }
}
