/*
 * A plain protobuf lite builder that adds nothing beyond starting from the given default message
 * instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteMessageBuilder2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public LiteMessageBuilder2(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
