/*
 * Encodes and decodes Kotlin Short values through one shared instance, described by a primitive
 * descriptor named kotlin.Short.
 */
package unnamed;

public final class ShortSerializer implements Codec {
    public static final PrimitiveSerialDescriptor DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT);
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    @Override
    public final void write(Encoder encoder, Object value) {
        // Any Number is accepted and narrowed to its low 16 bits; for example, an Integer of 70000
        // is written as 4464.
        encoder.encodeShort(((Number) value).shortValue());
    }

    @Override
    public final Object read(Decoder decoder) {
        // The decoded short is boxed and returned as a Short.
        return decoder.decodeShort();
    }

    @Override
    public final SerializedDescriptor getSchema() {
        return DESCRIPTOR;
    }
}
