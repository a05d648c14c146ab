/*
 * Protobuf lite builder for TimestampedMessage. Each setter first calls copyOnWrite, which gives
 * the builder its own mutable copy of the message, and then writes the field through a static
 * TimestampedMessage setter on that instance.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int32Value;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

public final class TimestampedMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setSource(Source source) {
        // This must come before the write: without it, a message already returned by build could
        // be changed.
        this.copyOnWrite();
        TimestampedMessage.setSource((TimestampedMessage)this.instance, source);
    }

    public final void setCount(Int32Value.Builder builder) {
        this.copyOnWrite();
        // The Int32Value is built at call time, so later changes to the passed builder do not
        // reach this message.
        TimestampedMessage.setCount((TimestampedMessage)this.instance, builder.build());
    }

    public final void setKind(Kind kind) {
        this.copyOnWrite();
        TimestampedMessage.setKind((TimestampedMessage)this.instance, kind);
    }

    public final void setTimestamp(Timestamp timestamp) {
        this.copyOnWrite();
        TimestampedMessage.setTimestamp((TimestampedMessage)this.instance, timestamp);
    }

    public final void setData(ByteString byteString) {
        this.copyOnWrite();
        TimestampedMessage.setData((TimestampedMessage)this.instance, byteString);
    }

    public final void setVersion(int version) {
        this.copyOnWrite();
        TimestampedMessage.setVersion((TimestampedMessage)this.instance, version);
    }

    public TimestampedMessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
