// Stand-in for the Nordic scanner compat's batch-report throttle (the Nordic scanner compat 1.6.0 is served, but its scanner implementations are package-private): when results were last delivered and the scanner they go to.
package unnamed;

import java.util.List;

public class ScanThrottle {
    public long lastScanMs;
    public Scanner scanner = new Scanner();

    /** The scanner and its settings. */
    public static class Scanner {
        public Settings settings = new Settings();

        public void deliver(List results) {
        }
    }

    /** The scan settings. */
    public static class Settings {
        public long reportDelayMs;
    }
}
