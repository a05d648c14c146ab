// Stand-in for the Nordic scanner compat's scan callback wrapper (scanner 1.6.0 is served, but the wrapper is
// package-private): devices in range, their match-lost timing and the handler callbacks run on.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanCallbackWrapper {
    public final Object lock = new Object();
    public final Map devicesInRange = new HashMap();
    public final Settings scanSettings = new Settings();
    public Handler handler = new Handler(Looper.getMainLooper());

    /** The report that result's device is no longer seen. */
    public Runnable lostReport(ScanResult result) {
        return () -> { };
    }

    /** The match-lost timing of the scan, in nanoseconds and milliseconds. */
    public static class Settings {
        public long matchLostDeviceTimeout = 10_000_000_000L;
        public long matchLostTaskInterval = 10_000L;
    }
}
