// Stand-in for firebase-crashlytics' MetaDataStore (firebase-crashlytics is not served; crash reporting is a plain stand-in here): user ids and keys are not written.
package unnamed;

import java.util.Map;

public class ReportWriter {
    public void write(String sessionId, String userId) {
    }

    public void writeMap(String sessionId, Map keys, boolean internal) {
    }
}
