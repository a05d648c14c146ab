/*
 * Protobuf-lite builder for Record. Each setter calls copyOnWrite first, so the instance being
 * built is a private copy before it is changed and messages already built from this builder are
 * left alone.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

public final class RecordProtoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public RecordProtoBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    public final void setName(String value) {
        copyOnWrite();
        Record.setName((Record) this.instance, value);
    }

    public final void setCreatedAt(Timestamp value) {
        copyOnWrite();
        Record.setVersion((Record) this.instance, value);
    }
}
