// Stand-in for com.google.firebase.inappmessaging.ExperimentPayloadProto (firebase-inappmessaging, not served
// here): the experiment a campaign belongs to, as the headless client reports it to A/B Testing.
package com.google.firebase.inappmessaging;

public final class ExperimentPayloadProto {
    private ExperimentPayloadProto() {
    }

    /**
     * Here this is a plain value class with a public constructor, whereas the library's message is
     * protobuf-generated and built through a builder.
     */
    public static final class ExperimentPayload {
        private final String experimentId;
        private final String variantId;
        private final String triggerEvent;
        private final long startTimeMillis;
        private final long triggerTimeoutMillis;
        private final long timeToLiveMillis;

        public ExperimentPayload(String experimentId, String variantId, String triggerEvent, long startTimeMillis,
                long triggerTimeoutMillis, long timeToLiveMillis) {
            this.experimentId = experimentId;
            this.variantId = variantId;
            this.triggerEvent = triggerEvent;
            this.startTimeMillis = startTimeMillis;
            this.triggerTimeoutMillis = triggerTimeoutMillis;
            this.timeToLiveMillis = timeToLiveMillis;
        }

        public String getExperimentId() {
            return experimentId;
        }

        public String getVariantId() {
            return variantId;
        }

        public String getTriggerEvent() {
            return triggerEvent;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public long getTriggerTimeoutMillis() {
            return triggerTimeoutMillis;
        }

        public long getTimeToLiveMillis() {
            return timeToLiveMillis;
        }

        @Override
        public String toString() {
            return "ExperimentPayload{" + experimentId + ", " + variantId + "}";
        }
    }
}
