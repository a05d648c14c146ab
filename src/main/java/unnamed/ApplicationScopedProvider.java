/*
 * Builds a new AnalyticsSink on every get() call. It fetches the Application and SessionSettings
 * from the two switching providers at that moment and combines them with the stored session info
 * and the analytics module's transport and config.
 */
package unnamed;

import android.app.Application;

public final class ApplicationScopedProvider implements Provider2 {
    public final AnalyticsModule moduleProvider;
    public final SessionInfo sessionProvider;
    public final SwitchingProvider applicationProvider;
    public final SwitchingProvider settingsProvider;

    public ApplicationScopedProvider(AnalyticsModule moduleProvider, SessionInfo sessionProvider, SwitchingProvider applicationScope, SwitchingProvider settingsProvider) {
        this.moduleProvider = moduleProvider;
        this.sessionProvider = sessionProvider;
        this.applicationProvider = applicationScope;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        Application application = (Application) this.applicationProvider.get();
        SessionSettings settings = (SessionSettings) this.settingsProvider.get();
        // The module's transport and config fields are cast here, so they must hold an
        // EventTransport and a ConfigProvider by the time get() runs.
        return new AnalyticsSink(this.sessionProvider, (EventTransport) this.moduleProvider.transport, application, (ConfigProvider) this.moduleProvider.config, settings);
    }
}
