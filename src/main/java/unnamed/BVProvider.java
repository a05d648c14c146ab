/*
 * Builds a DependencyHolder from fifteen sources, thirteen Fm0 providers, a MessageQueueModule and
 * a SwitchingProvider. Each get() call asks every provider for a fresh value, casts it to the type
 * the holder's constructor expects and builds a new holder. The module is the one source not asked
 * through get(): its messageQueue field is read directly. A provider returning the wrong type
 * fails with ClassCastException at that cast.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class BVProvider implements Provider2 {
   public final Fm0 retryProvider;
   public final Fm0 clockSourceProvider;
   public final Fm0 dataMapperProvider;
   public final Fm0 sourceProvider;
   public final Fm0 secondarySourceProvider;
   public final Fm0 subscriptionHolderProvider;
   public final Fm0 configProvider;
   public final Fm0 schedulerPairProvider;
   /**
    * Not a provider; get() reads its messageQueue field directly.
    */
   public final MessageQueueModule moduleProvider;
   public final Fm0 pipelineOwnerProvider;
   public final Fm0 appDependenciesProvider;
   public final Fm0 analyticsSinkProvider;
   public final Fm0 rateLimitProvider;
   public final Fm0 tokenProvider;
   public final SwitchingProvider executorProvider;

   /**
    * Parameters are in the same order as the DependencyHolder constructor's arguments in get(),
    * which differs from the field order above.
    */
   public BVProvider(
      Fm0 sourceProvider,
      Fm0 secondarySourceProvider,
      Fm0 appDependenciesProvider,
      Fm0 configProvider,
      Fm0 analyticsSinkProvider,
      Fm0 subscriptionHolderProvider,
      Fm0 schedulerPairProvider,
      Fm0 tokenProvider,
      Fm0 clockSourceProvider,
      Fm0 rateLimitProvider,
      Fm0 dataMapperProvider,
      Fm0 pipelineOwnerProvider,
      Fm0 retryProvider,
      MessageQueueModule moduleProvider,
      SwitchingProvider executorProvider
   ) {
      this.sourceProvider = sourceProvider;
      this.secondarySourceProvider = secondarySourceProvider;
      this.appDependenciesProvider = appDependenciesProvider;
      this.configProvider = configProvider;
      this.analyticsSinkProvider = analyticsSinkProvider;
      this.subscriptionHolderProvider = subscriptionHolderProvider;
      this.schedulerPairProvider = schedulerPairProvider;
      this.tokenProvider = tokenProvider;
      this.clockSourceProvider = clockSourceProvider;
      this.rateLimitProvider = rateLimitProvider;
      this.dataMapperProvider = dataMapperProvider;
      this.pipelineOwnerProvider = pipelineOwnerProvider;
      this.retryProvider = retryProvider;
      this.moduleProvider = moduleProvider;
      this.executorProvider = executorProvider;
   }

   @Override
   public final Object get() {
      // Each call yields a new holder, with whatever each provider returns on that call.
      return new DependencyHolder((JM)this.sourceProvider.get(), (JM)this.secondarySourceProvider.get(), (AppDependencies)this.appDependenciesProvider.get(), (ConfigProvider)this.configProvider.get(), (AnalyticsSink)this.analyticsSinkProvider.get(), (SubscriptionHolder)this.subscriptionHolderProvider.get(), (SchedulerPair)this.schedulerPairProvider.get(), (TokenProvider)this.tokenProvider.get(), (ClockSource)this.clockSourceProvider.get(), (RateLimit)this.rateLimitProvider.get(), (DataMapper)this.dataMapperProvider.get(), (PipelineOwner)this.pipelineOwnerProvider.get(), (Fv)this.retryProvider.get(), (J0)this.moduleProvider.messageQueue, (Executor)this.executorProvider.get());
   }
}
