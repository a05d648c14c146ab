/*
 * Shared encoder that writes a KeyValueItem2 as two fields, named key and value.
 */
package unnamed;

import java.io.IOException;

public final class KeyValueEncoder implements FieldEncoder {
    public static final KeyValueEncoder INSTANCE = new KeyValueEncoder();
    public static final FieldDescriptor2 KEY = FieldDescriptor2.ofName("key");
    public static final FieldDescriptor2 VALUE = FieldDescriptor2.ofName("value");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        KeyValueItem2 keyValueItem2 = (KeyValueItem2) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        dataEncoder.add(KEY, keyValueItem2.key);
        dataEncoder.add(VALUE, keyValueItem2.value);
    }
}
