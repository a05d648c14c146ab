/*
 * Serializes a single Character: write hands the value to the encoder's e, and read returns the
 * decoder's d. Both share one static primitive descriptor named kotlin.Char, and INSTANCE is the
 * shared singleton.
 */
package unnamed;

public final class CharSerializer implements Codec {
    public static final CharSerializer INSTANCE = new CharSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.g);

    @Override
    public final void write(Encoder encoder, Object newValue) {
        Character value = (Character)newValue;
        encoder.e(value);
    }

    @Override
    public final Object read(Decoder decoder) {
        return decoder.d();
    }

    @Override
    public final SerializedDescriptor getSchema() {
        return descriptor;
    }
}
