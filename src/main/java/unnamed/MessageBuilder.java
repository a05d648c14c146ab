/*
 * Protobuf-lite builder for a PayloadMessage. Each setter calls copyOnWrite first, so a message
 * already built from this builder is not changed by later edits, and then delegates the field
 * update to PayloadMessage.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

    public final void setPayload(PayloadData payload) {
        copyOnWrite();
        PayloadMessage.applyPayload((PayloadMessage) this.instance, payload);
    }

    public final void setSettings(SettingsData settings) {
        copyOnWrite();
        PayloadMessage.applySettings((PayloadMessage) this.instance, settings);
    }

    public MessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
