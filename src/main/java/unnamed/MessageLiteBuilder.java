/*
 * Builds instances of a protobuf-lite message type, starting from the default instance given to
 * the constructor.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for a generated lite message.
 */
public final class MessageLiteBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

    public MessageLiteBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
