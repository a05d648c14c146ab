/*
 * Builds EntryMessage values. Each setter calls copyOnWrite first, so the change lands on the
 * builder's own copy of the message and not on one already built. It then passes that instance and
 * the value to the matching static EntryMessage setter.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EntryMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{

    public final void setData(DataPayload value)
    {
        copyOnWrite();
        EntryMessage.setData((EntryMessage)this.instance, value);
    }

    public final void setFlag(boolean value)
    {
        copyOnWrite();
        EntryMessage.setFlag((EntryMessage)this.instance, value);
    }

    public final void setValue(ValuePayload value)
    {
        copyOnWrite();
        EntryMessage.setValue((EntryMessage)this.instance, value);
    }

    public final void setTimestamp(Record value)
    {
        copyOnWrite();
        EntryMessage.setTimestamp((EntryMessage)this.instance, value);
    }

    /**
     * Takes the message the builder starts from and hands it to the protobuf lite builder base.
     */
    public EntryMessageBuilder(GeneratedMessageLite parent)
    {
        super(parent);
    }
}
