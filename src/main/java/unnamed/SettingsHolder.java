package unnamed;

public final class SettingsHolder extends WorkResult {

    /**
     * Always a FailureResult, created once at construction.
     */
    public final Result get;

    public SettingsHolder() {
        FailureResult settingsResult = new FailureResult();
        this.get = settingsResult;
    }
}
