/*
 * Protobuf lite builder that adds nothing to the base class; it only passes the given message to
 * GeneratedMessageLite.Builder.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteBuilder2
        extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

    public LiteBuilder2(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
