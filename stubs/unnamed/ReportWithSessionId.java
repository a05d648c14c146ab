// Stand-in for firebase-crashlytics' report with its session id (firebase-crashlytics is not served; the crashlytics stand-in sends no reports): the session and the report file.
package unnamed;

import java.io.File;

public class ReportWithSessionId {
    public String sessionId;
    public File reportFile;
}
