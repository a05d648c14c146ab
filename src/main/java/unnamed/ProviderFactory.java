/*
 * Dependency-injection provider whose get builds a new object on every call, with kind choosing
 * the recipe: 0 makes a RetryPolicy from a context, a clock and a retry config, and any other
 * value makes a TransportPipeline from three provided parts. The provider fields are cast to
 * concrete classes per kind, so they must match the kind chosen at construction or get throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final DependencyProvider secondProvider;
    public final javax.inject.Provider thirdProvider;

    public ProviderFactory(javax.inject.Provider firstProvider, DependencyProvider dependencyProvider, javax.inject.Provider thirdProvider, int i) {
        this.kind = i;
        this.firstProvider = firstProvider;
        this.secondProvider = dependencyProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The context is read straight from the stored instance instead of through get.
                Context context = (Context) ((InstanceFactory) this.firstProvider).instance;
                Clock clock = (Clock) this.secondProvider.get();
                RetryConfig retryConfig = (RetryConfig) ((RetryConfigProvider) this.thirdProvider).get();
                return new RetryPolicy(context, clock, retryConfig);
            default:
                // Both helpers are made fresh on every call rather than taken from a provider.
                StravaHelper stravaHelper = new StravaHelper(13);
                TimeSource timeSource = new TimeSource(11);
                return new TransportPipeline(stravaHelper, timeSource, (EventRepository) ((EventRepositoryProvider) this.firstProvider).get(), (UploadJob) ((UploadJobProvider) this.secondProvider).get(), (WorkScheduler) ((WorkSchedulerProvider) this.thirdProvider).get());
        }
    }
}
