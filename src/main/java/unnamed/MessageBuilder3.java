/*
 * Builder that edits a TextMessage by forwarding each setter to a static TextMessage mutator.
 * Every setter calls copyOnWrite first so the change lands on the builder's own instance, not on a
 * message already built.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageBuilder3 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setPrimaryValue(String s) {
        copyOnWrite();
        TextMessage.setPrimaryValue((TextMessage) instance, s);
    }

    public final void clearValues() {
        copyOnWrite();
        TextMessage.clearValues((TextMessage) instance);
    }

    public final void setSecondaryValue(String s) {
        copyOnWrite();
        TextMessage.setSecondaryValue((TextMessage) instance, s);
    }

    public MessageBuilder3(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
