// Stand-in for firebase-crashlytics' report queue (not served; the crashlytics stand-in sends nothing): the
// datatransport Transport that TaskDispatcher's kind 10 flushes.
package unnamed;

import com.google.android.datatransport.Transport;

public class ReportQueue {
    public Transport transport;
}
