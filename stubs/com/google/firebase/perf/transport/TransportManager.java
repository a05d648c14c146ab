// Stand-in for com.google.firebase.perf.transport.TransportManager (firebase-perf, not served here):
// a plain stand-in; metrics are dropped, nothing is sent anywhere.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public class TransportManager {
    private static final TransportManager INSTANCE = new TransportManager();

    public static TransportManager getInstance() {
        return INSTANCE;
    }

    public void log(TraceMetric metric, ApplicationProcessState state) {
    }
}
