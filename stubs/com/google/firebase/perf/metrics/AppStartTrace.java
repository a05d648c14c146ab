// Stand-in for com.google.firebase.perf.metrics.AppStartTrace (firebase-perf, not served here): only
// what the app's merged perf callback reaches (the class-load time and the transport it logs to).
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

public class AppStartTrace {
    public static final Timer PERF_CLASS_LOAD_TIME = new Timer();

    public final TransportManager transportManager = TransportManager.getInstance();

    // The two draw timers that the app's copy of the trace's draw callback reads and sets (ScrollRunnable
    // kind 3), under the names that copy uses.
    public Timer y;
    public Timer z;
}
