package unnamed;

import androidx.work.ListenableWorker;

public final class SettingsHolder extends ListenableWorker.Result {

    /**
     * Always a failure result, created once at construction.
     */
    public final ListenableWorker.Result get;

    public SettingsHolder() {
        ListenableWorker.Result settingsResult = ListenableWorker.Result.failure();
        this.get = settingsResult;
    }
}
