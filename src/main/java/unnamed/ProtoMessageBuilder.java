package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder whose message type is fixed by the default instance passed in.
 */
public final class ProtoMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ProtoMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    /** Sets the event of a sender's message (TaskResultHandler kind 11); the built message here has no such field. */
    public ProtoMessageBuilder setEvent(EventType event) {
        return this;
    }

    /** Sets the status of a sender's message (TaskResultHandler kind 10); the built message here has no such field. */
    public ProtoMessageBuilder setStatus(StatusType status) {
        return this;
    }
}
