// Stand-in for firebase-crashlytics' settings request data (firebase-crashlytics is not served; no settings are fetched): the app and device values its request headers and parameters carry.
package unnamed;

public class DeviceInfo {
    public String googleAppId;
    public String deviceModel;
    public String osBuildVersion;
    public String osDisplayVersion;
    public String buildVersion;
    public String displayVersion;
    public String instanceId;
    public int source;
    public Installations installations = new Installations();

    public static class Installations {
        public InstallationId getInstallationId() {
            return new InstallationId();
        }
    }

    public static class InstallationId {
        public String id;
    }
}
