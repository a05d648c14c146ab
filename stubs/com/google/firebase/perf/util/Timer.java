// Stand-in for com.google.firebase.perf.util.Timer (firebase-perf, not served here): a point in time.
package com.google.firebase.perf.util;

public class Timer {
    private final long wallMicros;
    private final long highResNanos;

    public Timer() {
        this.wallMicros = System.currentTimeMillis() * 1000L;
        this.highResNanos = System.nanoTime();
    }

    public long getMicros() {
        return wallMicros;
    }

    public long getDurationMicros() {
        return (System.nanoTime() - highResNanos) / 1000L;
    }
}
