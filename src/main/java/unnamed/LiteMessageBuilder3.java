/*
 * Protobuf-lite message builder that passes its default message instance to
 * GeneratedMessageLite.Builder and adds nothing of its own.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteMessageBuilder3 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public LiteMessageBuilder3(GeneratedMessageLite lite) {
        super(lite);
    }
}
