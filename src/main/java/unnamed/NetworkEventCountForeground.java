/*
 * Subclass whose only own behavior is reporting a fixed performance metric name; instance is a
 * static shared slot.
 */
package unnamed;

public final class NetworkEventCountForeground extends MultiplayerSessionBoxHelper {
    public static NetworkEventCountForeground instance;

    @Override
    public final String getMetricName() {
        return "com.google.firebase.perf.NetworkEventCountForeground";
    }

}
