/*
 * Reads and writes double values through the decoder and encoder, described as a primitive
 * "kotlin.Double".
 */
package unnamed;

/**
 * Serializer for {@code Double} values.
 */
public final class DoubleSerializer implements ValueSerializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Double", DoubleKind.INSTANCE);

    @Override
    public final ValueDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final Object read(ValueDecoder decoder) {
        return decoder.decodeDouble();
    }

    @Override
    public final void write(ValueEncoder encoder, Object value) {
        // Accepts any Number, not just Double; a non-Number value fails with ClassCastException.
        encoder.encodeDouble(((Number) value).doubleValue());
    }
}
