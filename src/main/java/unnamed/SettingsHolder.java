/*
 * Holds a WorkManager failure Result, created at construction and exposed through the field get.
 */
package unnamed;

public final class SettingsHolder extends WorkResult {

    public final androidx.work.ListenableWorker.Result get;

    public SettingsHolder() {
        androidx.work.ListenableWorker.Result settingsResult = androidx.work.ListenableWorker.Result.failure();
        this.get = settingsResult;
    }
}
