// Stand-in for play-services-measurement's upload controller as its upload callback uses it (play-services-measurement is not served; no analytics are uploaded): checks pass, nothing is queued or logged.
package unnamed;

public class Checks2 {
    public RemoteClient store;
    public NetworkMonitor networkMonitor;
    public boolean uploadInProgress;
    private final Scheduler scheduler = new Scheduler();
    private final Logger logger = new Logger();

    public static void checkRegistered(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }

    public void ensureInitialized() {
    }

    public void processQueue(String appId) {
    }

    public void scheduleNextUpload() {
    }

    public void finishUpload() {
    }

    public static class Scheduler {
        public void checkOnWorkerThread() {
        }
    }

    public static class Logger {
        public final Channel debug = new Channel();
        public final Channel warn = new Channel();
    }

    public static class Channel {
        public void log(String appId, String message, Object value) {
        }

        public void logWithArgs(String message, Object value, Object value2, Object value3) {
        }
    }
}
