// Stand-in for remote config's realtime client (firebase-config (remote config) is not served): it never makes a connection here.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class RealtimeConfigClient {
    public final Metadata metadataClient = new Metadata();
    public final Object clock = new Object();
    public Object installations;
    public ScheduledExecutorService scheduledExecutor;

    public boolean canMakeConnection() {
        return false;
    }

    public void retryWhenBackoffEnds() {
    }

    /** The stored backoff. */
    public static class Metadata {
        public BackoffMetadata getBackoffMetadata() {
            return new BackoffMetadata();
        }
    }
}
