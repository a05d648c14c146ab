// Stand-in for play-services-measurement's event logger interface (play-services-measurement is not served; analytics is a plain stand-in here).
package unnamed;

import android.os.Bundle;

public interface AppEventLogger {
    void logEvent(String origin, String name, Bundle params);
}
