package unnamed;

import android.app.Application;

public final class AppDependencies {

    public final FileStore repository;
    public final Application application;
    public final ConfigProvider settings;
    /**
     * The only mutable field; it stays null until assigned.
     */
    public PendingTask pending;

    public AppDependencies(FileStore repository,
                           Application application,
                           ConfigProvider settings) {
        this.repository = repository;
        this.application = application;
        this.settings = settings;
    }
}
