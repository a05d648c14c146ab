/*
 * A protobuf-lite message builder with no setters of its own; it only uses what it inherits,
 * starting from the given default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoLiteBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ProtoLiteBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
