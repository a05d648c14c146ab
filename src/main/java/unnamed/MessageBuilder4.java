/*
 * Protobuf-lite builder for TimedEntry messages. Each setter calls copyOnWrite before changing the
 * label or timestamp, so only the builder's own copy of the message is modified.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageBuilder4 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

  public final void setLabel(String label) {
    copyOnWrite();
    TimedEntry.setLabel((TimedEntry) this.instance, label);
  }

  public final void setTimestamp(long timestamp) {
    copyOnWrite();
    TimedEntry.setTimestamp((TimedEntry) this.instance, timestamp);
  }

  public MessageBuilder4(GeneratedMessageLite message) {
    super(message);
  }

}
