package unnamed;

import androidx.work.ListenableWorker;

public final class SettingsHolder extends ListenableWorker.Result {

    /**
     * Always a failure result, created once at construction.
     */
    public final Result get;

    public SettingsHolder() {
        Result settingsResult = Result.failure();
        this.get = settingsResult;
    }
}
