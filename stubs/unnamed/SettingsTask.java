// Stand-in for firebase-crashlytics' settings fetch task as BackgroundTask kind 14 reads it (firebase-crashlytics is not served; no settings are fetched): the settings call it runs.
package unnamed;

public class SettingsTask {
    public Object cache;
}
