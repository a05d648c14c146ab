/*
 * Builds one of two session objects from five dependency sources, chosen by variant. Variant 0
 * produces a SessionCoordinator from an event source, pipeline owner, app info, session generator
 * and settings. Any other value produces a SessionPublisher from a config store, pipeline owner,
 * settings repository, session reporter and coroutine context. The providers are read in order
 * from first to fifth, and their meaning depends on the variant, so the same slot feeds different
 * types in the two cases. Each get constructs a new object from the values the providers return at
 * that moment.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ServiceFactory implements ValueProvider {
    public final int variant;
    public final DependencySource firstProvider;
    public final DependencySource secondProvider;
    public final DependencySource thirdProvider;
    public final DependencySource fourthProvider;
    public final DependencySource fifthProvider;

    public ServiceFactory(DependencySource provider1, DependencySource provider2, DependencySource provider3, DependencySource provider4, DependencySource provider5, int variant) {
        this.variant = variant;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                Object eventSourceValue = this.firstProvider.get();
                // Each cast throws ClassCastException if a provider returns a value of the wrong
                // type for this variant.
                EventSource eventSource = (EventSource) eventSourceValue;
                Object pipelineOwnerValue = this.secondProvider.get();
                PipelineOwner pipelineOwner = (PipelineOwner) pipelineOwnerValue;
                Object appInfoValue = this.thirdProvider.get();
                AppInfo appInfo = (AppInfo) appInfoValue;
                Object sessionGeneratorValue = this.fourthProvider.get();
                SessionGenerator sessionGenerator = (SessionGenerator) sessionGeneratorValue;
                Object sessionSettingsValue = this.fifthProvider.get();
                SessionSettings sessionSettings = (SessionSettings) sessionSettingsValue;
                return new SessionCoordinator(eventSource, pipelineOwner, appInfo, sessionGenerator, sessionSettings);
            }
            // Every variant other than 0 falls through here, not only 1.
            default: {
                Object configStoreValue = this.firstProvider.get();
                ConfigStore configStore = (ConfigStore) configStoreValue;
                Object pipelineOwnerValue = this.secondProvider.get();
                PipelineOwner pipelineOwner = (PipelineOwner) pipelineOwnerValue;
                Object settingsRepositoryValue = this.thirdProvider.get();
                SettingsRepository settingsRepository = (SettingsRepository) settingsRepositoryValue;
                Object sessionReporterValue = this.fourthProvider.get();
                SessionReporter sessionReporter = (SessionReporter) sessionReporterValue;
                Object backgroundContextValue = this.fifthProvider.get();
                CoroutineContext backgroundContext = (CoroutineContext) backgroundContextValue;
                return new SessionPublisher(configStore, pipelineOwner, settingsRepository, sessionReporter, backgroundContext);
            }
        }
    }
}
