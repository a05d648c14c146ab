/*
 * Declares string-keyed operations over sessions and items: counts, child lists, session maps,
 * commands with Bundle arguments and extras. Registering a callback returns a HashSetCollector.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface SessionBridge {
    int getCount(String str);

    void removeItem(String str);

    List getChildren(String str);

    Map getSessions(boolean z);

    HashSetCollector registerCallback(String str, BundleCallback bundleCallback);

    void sendCommand(String str, String str2, Bundle bundle);

    void setExtra(String str, String str2);

    void unregisterCallback(AnalyticsRecord analyticsRecord);
}
