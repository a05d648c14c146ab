/*
 * One shared descriptor, naming kotlin.UInt and built on IntSerializer, serves for writing,
 * reading and as the schema, and the stored int is passed through with no range conversion.
 */
package unnamed;

/**
 * Serializer for UInt values, written and read as an inline int.
 */
public final class UIntSerializer implements Codec
{
    public static final UIntSerializer INSTANCE = new UIntSerializer();

    public static final InlineDescriptor UINT_DESCRIPTOR = InlineDescriptors.InlineClassDescriptor(IntSerializer.INSTANCE, "kotlin.UInt");

    @Override public void write(Encoder encoder, Object value) {
        // A value that is not a UIntValue throws ClassCastException.
        int data = ((UIntValue) value).data;
        Encoder encoder1 = encoder.encodeInline(UINT_DESCRIPTOR);
        encoder1.encodeInt(data);
    }

    @Override public Object read(Decoder decoder) {
        return new UIntValue(decoder.decodeInline(UINT_DESCRIPTOR).decodeInt());
    }

    @Override public SerializedDescriptor getSchema() { return UINT_DESCRIPTOR; }
}
