package unnamed;

import androidx.work.ListenableWorker;

public final class SettingsHolder extends ListenableWorker.Result {

    /**
     * Always a FailureResult, created once at construction.
     */
    public final Result get;

    public SettingsHolder() {
        FailureResult settingsResult = new FailureResult();
        this.get = settingsResult;
    }
}
