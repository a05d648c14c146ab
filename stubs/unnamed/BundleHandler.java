// Stand-in for firebase-crashlytics' AnalyticsEventReceiver (firebase-crashlytics is not served).
package unnamed;

import android.os.Bundle;

public interface BundleHandler {
    void handle(Bundle params, String name);
}
