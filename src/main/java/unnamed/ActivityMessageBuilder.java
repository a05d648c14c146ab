/*
 * Protobuf-lite builder for ActivityMessage; setValue calls copyOnWrite before storing the string,
 * so a message built earlier is not changed.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ActivityMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ActivityMessageBuilder(GeneratedMessageLite lite) {
        super(lite);
    }

    public final void setValue(String str) {
        copyOnWrite();
        ActivityMessage.setValue((ActivityMessage) this.instance, str);
    }
}
