/*
 * Holds the application and settings plus one of two dependency groups: either the file store
 * alone, or the primary module, config store and secondary module. Each constructor fills one
 * group and leaves the other null, so readers must check which group is present. pending is the
 * only mutable field, and neither constructor sets it.
 */
package unnamed;

import android.app.Application;

public final class AppDependencies {

    public final FileStore repository;
    public final Application application;
    public final ConfigProvider settings;
    public PendingTask pending;
    public final PrimaryModule primary;
    public final ConfigStore config;
    public final SecondaryModule secondary;

    public AppDependencies(FileStore repository,
                           Application application,
                           ConfigProvider settings) {
        this.repository = repository;
        this.application = application;
        this.settings = settings;
        this.primary = null;
        this.config = null;
        this.secondary = null;
    }

    public AppDependencies(PrimaryModule primary, ConfigStore config, Application application, ConfigProvider configProvider, SecondaryModule secondary)
    {
        this.repository = null;
        this.primary = primary;
        this.config = config;
        this.application = application;
        this.settings = configProvider;
        this.secondary = secondary;
    }
}
