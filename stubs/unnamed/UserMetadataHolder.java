// Stand-in for firebase-crashlytics' UserMetadata (firebase-crashlytics is not served; crash reporting is a plain stand-in here): where its user id is written.
package unnamed;

public class UserMetadataHolder {
    public Settings settings = new Settings();

    /** The metadata store and its writer. */
    public static class Settings {
        public Object fileHandler;
    }
}
