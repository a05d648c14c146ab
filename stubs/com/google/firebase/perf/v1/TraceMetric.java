// Stand-in for com.google.firebase.perf.v1.TraceMetric (firebase-perf, not served here): a named
// trace; nothing is sent anywhere.
package com.google.firebase.perf.v1;

public class TraceMetric {
    private final String name;

    private TraceMetric(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String name;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric(name);
        }
    }
}
