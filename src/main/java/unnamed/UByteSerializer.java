/*
 * Serializes the unsigned byte type as an inline value over the built-in byte serializer, named
 * kotlin.UByte: writing unwraps the raw byte and reading wraps the decoded byte back.
 */
package unnamed;

public final class UByteSerializer implements Codec {

	public static final UByteSerializer INSTANCE = new UByteSerializer();

	public static final InlineDescriptor DESCRIPTOR = InlineDescriptors.create(BuiltinSerializers.BYTE, "kotlin.UByte");

	@Override
	public final void write(ValueEncoder encoder, Object value) {
		byte raw = ((UnsignedByte) value).value;
		encoder.encodeInline(DESCRIPTOR).encodeByte(raw);
	}

	@Override
	public final Object read(ValueDecoder decoder) {
		return new UnsignedByte(decoder.decodeInline(DESCRIPTOR).decodeByte());
	}

	@Override
	public final SerializedDescriptor getSchema() {
		return DESCRIPTOR;
	}
}
