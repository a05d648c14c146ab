/*
 * Protobuf lite builder whose setters each call copyOnWrite first, so the builder holds its own
 * mutable instance before the message's static setters change it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;

public final class ItemListBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

    public final void setItems(ArrayList items) {
        this.copyOnWrite();
        ProtoMessage.setItems((ProtoMessage)this.instance, items);
    }

    public final void setItem(ProtoItem item) {
        this.copyOnWrite();
        ProtoMessage.setItem((ProtoMessage)this.instance, item);
    }

    public ItemListBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
