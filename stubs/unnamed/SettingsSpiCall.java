// Stand-in for firebase-crashlytics' settings controller as BackgroundTask kind 14 reads it (firebase-crashlytics is not served; no settings are fetched): the device data and the settings request source.
package unnamed;

public class SettingsSpiCall {
    public Object deviceInfo;
    public Object remoteSource;
}
