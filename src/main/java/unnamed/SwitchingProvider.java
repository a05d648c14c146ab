/*
 * Serves sixteen bindings through one Provider class, with the id fixed at construction choosing
 * which provider of the component get() reads. Each branch casts the component provider's value to
 * its type, passes it through Preconditions.checkNotNull and returns it. A given instance
 * therefore always asks the same component provider, and a separate instance is needed for each
 * binding.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public final class SwitchingProvider implements javax.inject.Provider {
    public final int id;
    public final AppComponent component;

    /**
     * i becomes the id, and any value outside 0 to 14 selects the scheduler pair branch.
     */
    public SwitchingProvider(AppComponent component, int i) {
        this.id = i;
        this.component = component;
    }

    @Override
    public final Object get() {
        // Ids 0 to 14 map to one provider each. Cases 4 and 10 both yield an Executor and cases 2
        // and 11 both an ObservableSource, but each pair reads two separate component providers,
        // so the ids in a pair are not interchangeable.
        switch (this.id) {
            case 0:
                // The cast throws ClassCastException if the component provider returns another
                // type, and the same holds in every branch below.
                MediaSessionBridge mediaSessionBridge = (MediaSessionBridge) this.component.mediaSessionBridgeProvider.get();
                Preconditions.checkNotNull(mediaSessionBridge);
                return mediaSessionBridge;
            case 1:
                SubscriptionHolder subscriptionHolder = (SubscriptionHolder) this.component.subscriptionHolderProvider.get();
                Preconditions.checkNotNull(subscriptionHolder);
                return subscriptionHolder;
            case 2:
                ObservableSource observableSource = (ObservableSource) this.component.observableSourceProvider.get();
                Preconditions.checkNotNull(observableSource);
                return observableSource;
            case 3:
                Application application = (Application) this.component.applicationProvider.get();
                Preconditions.checkNotNull(application);
                return application;
            case 4:
                Executor executor = (Executor) this.component.executorProvider.get();
                Preconditions.checkNotNull(executor);
                return executor;
            case 5:
                AppDependencies appDependencies = (AppDependencies) this.component.appDependenciesProvider.get();
                Preconditions.checkNotNull(appDependencies);
                return appDependencies;
            case 6:
                StreamConverter streamConverter = (StreamConverter) this.component.streamConverterProvider.get();
                Preconditions.checkNotNull(streamConverter);
                return streamConverter;
            case 7:
                WorkerService workerService = (WorkerService) this.component.workerServiceProvider.get();
                Preconditions.checkNotNull(workerService);
                return workerService;
            case 8:
                BaseRequest baseRequest = (BaseRequest) this.component.baseRequestProvider.get();
                Preconditions.checkNotNull(baseRequest);
                return baseRequest;
            case 9:
                TokenProvider tokenProvider = (TokenProvider) this.component.tokenProviderProvider.get();
                Preconditions.checkNotNull(tokenProvider);
                return tokenProvider;
            case 10:
                Executor secondExecutor = (Executor) this.component.secondExecutorProvider.get();
                Preconditions.checkNotNull(secondExecutor);
                return secondExecutor;
            case 11:
                ObservableSource secondObservableSource = (ObservableSource) this.component.secondObservableSourceProvider.get();
                Preconditions.checkNotNull(secondObservableSource);
                return secondObservableSource;
            case 12:
                LocalStore localStore = (LocalStore) this.component.localStoreProvider.get();
                Preconditions.checkNotNull(localStore);
                return localStore;
            case 13:
                AppConfig appConfig = (AppConfig) this.component.appConfigProvider.get();
                Preconditions.checkNotNull(appConfig);
                return appConfig;
            case 14:
                ClockSource clockSource = (ClockSource) this.component.clockSourceProvider.get();
                Preconditions.checkNotNull(clockSource);
                return clockSource;
            // Default catches every other id, including negatives and values above 14, so any
            // unexpected id gets the scheduler pair rather than an error.
            default:
                SchedulerPair schedulerPair = (SchedulerPair) this.component.schedulerPairProvider.get();
                Preconditions.checkNotNull(schedulerPair);
                return schedulerPair;
        }
    }
}
