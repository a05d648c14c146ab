/*
 * Builds ValuesMessage in protobuf lite. Each setter calls copyOnWrite before it changes the held
 * instance through a ValuesMessage static, so a message already returned by build is not altered
 * by later calls.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ValuesMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addAllValues(Iterable iterable) {
        copyOnWrite();
        ValuesMessage.addAllValues((ValuesMessage) this.instance, iterable);
    }

    public final void setFlag(boolean z) {
        copyOnWrite();
        ValuesMessage.setFlag((ValuesMessage) this.instance, z);
    }

    public ValuesMessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
