// Stand-in for facebook-core's AppEventQueue (facebook-core 5.15.3 is served, but its app-events queue and store are package-private): the queued events and their delayed flush; nothing is
// sent here.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class Flusher {
    public static final BufferMap buffers = new BufferMap();
    public static volatile ScheduledFuture pendingFlush;
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static final Runnable flushTask = () -> {
        pendingFlush = null;
        flush(0);
    };

    public static void flush(int reason) {
    }
}
