/*
 * Immutable holder of fifteen collaborators, all passed in one constructor call and exposed as
 * public final fields. It does nothing else with them.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DependencyHolder {
    /**
     * Both ObservableSource fields share one type, so swapping the first two constructor arguments
     * still compiles but crosses them.
     */
    public final ObservableSource primaryExecutor;
    public final ObservableSource secondaryExecutor;
    public final AppDependencies sessionStore;
    public final ConfigProvider configProvider;
    public final AnalyticsSink analyticsSink;
    public final SubscriptionHolder requestFactory;
    public final SchedulerPair networkClient;
    public final TokenProvider tokenProvider;
    public final ClockSource clockSource;
    public final RateLimit eventLogger;
    public final DataMapper dataMapper;
    public final RetryPolicy retryPolicy;
    public final PipelineOwner diskCache;
    public final MessageQueue messageQueue;
    public final Executor workerExecutor;

    /**
     * The parameter order differs from the field order. diskCache comes before retryPolicy, the
     * observableSource parameter lands in secondaryExecutor, and syncExecutor lands in
     * workerExecutor, so callers must follow this parameter list rather than the field list.
     */
    public DependencyHolder(ObservableSource primaryExecutor, ObservableSource observableSource, AppDependencies sessionStore, ConfigProvider configProvider, AnalyticsSink analyticsSink, SubscriptionHolder requestFactory, SchedulerPair networkClient, TokenProvider tokenProvider, ClockSource clockSource, RateLimit eventLogger, DataMapper dataMapper, PipelineOwner diskCache, RetryPolicy retryPolicy, MessageQueue messageQueue, Executor syncExecutor) {
        this.primaryExecutor = primaryExecutor;
        this.secondaryExecutor = observableSource;
        this.sessionStore = sessionStore;
        this.configProvider = configProvider;
        this.analyticsSink = analyticsSink;
        this.requestFactory = requestFactory;
        this.networkClient = networkClient;
        this.tokenProvider = tokenProvider;
        this.clockSource = clockSource;
        this.eventLogger = eventLogger;
        this.dataMapper = dataMapper;
        this.retryPolicy = retryPolicy;
        this.diskCache = diskCache;
        this.messageQueue = messageQueue;
        this.workerExecutor = syncExecutor;
    }
}
