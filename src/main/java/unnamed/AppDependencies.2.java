package unnamed;

import android.app.Application;

/**
 * Holds the modules, config and Application given at construction; no field is reassigned.
 */
public final class AppDependencies {

    public final PrimaryModule primary;
    public final ConfigStore config;
    public final Application application;
    public final SecondaryModule secondary;

    public AppDependencies(PrimaryModule primary, ConfigStore config, Application application, ConfigProvider configProvider, SecondaryModule secondary)
    {
        this.primary = primary;
        this.config = config;
        this.application = application;
        this.secondary = secondary;
    }
}
