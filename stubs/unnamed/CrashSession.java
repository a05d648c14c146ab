// Stand-in for firebase-crashlytics' core session state as BackgroundTask kind 9 reads it (firebase-crashlytics is not served; the stand-in keeps no sessions): the marker file (file store, name), the current session id (none) and its id check.
package unnamed;

public class CrashSession {
    public TypedHolder pair;
    public Validator validator = new Validator();

    public String getSessionId() {
        return null;
    }

    public static class Validator {
        public boolean isValid(String sessionId) {
            return sessionId != null && !sessionId.isEmpty();
        }
    }
}
