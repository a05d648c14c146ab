/*
 * Protobuf-lite builder for EventMessage with setters for the start time, end time and duration.
 * Each setter first calls copyOnWrite, so a message already handed out by the builder is copied
 * before it changes, and then writes the value through EventMessage's static setters.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EventBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setStartTime(long j) {
        // Without this call the write could change a message that was already built and shared.
        copyOnWrite();
        EventMessage.setStartTime((EventMessage) this.instance, j);
    }

    public final void setEndTime(long j) {
        copyOnWrite();
        EventMessage.setEndTime((EventMessage) this.instance, j);
    }

    public final void setDuration(long j) {
        copyOnWrite();
        EventMessage.setDuration((EventMessage) this.instance, j);
    }

    public EventBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
