/*
 * Protobuf lite builder for a given message, adding nothing to GeneratedMessageLite.Builder.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public LiteBuilder(GeneratedMessageLite obj) {
        super(obj);
    }
}
