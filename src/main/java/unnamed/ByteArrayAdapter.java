/*
 * Codec for the unsigned byte array wrapper, plugged into the primitive array codec base. Encoding
 * writes the first i bytes one by one as inline elements. Decoding converts an existing array, or
 * an empty one, into a growable builder and appends each decoded byte to it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayAdapter extends PrimitiveArrayCodec {
    public static final ByteArrayAdapter INSTANCE = new ByteArrayAdapter(UByteSerializer.INSTANCE);

    public ByteArrayAdapter(ElementSerializer serializer) {
        super(serializer);
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final int collectionSize(Object obj) {
        byte[] bArr = ((UnsignedByteArray) obj).storage;
        Intrinsics.checkNotNullParameter(bArr, "$this$collectionSize");
        return bArr.length;
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final void readElement(CompositeDecoder compositeDecoder, int i, Object obj, boolean z) {
        ByteArrayBuilder builder = (ByteArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The element is decoded through an inline decoder for index i of this codec's descriptor,
        // so each byte arrives as its own element.
        byte y = compositeDecoder.decodeInlineElement(this.descriptor, i).decodeByte();
        // Runs before the write below, which stores at the builder's current position and then
        // advances it by one.
        Counter2.increment(builder);
        byte[] bArr = builder.buffer;
        int i2 = builder.position;
        builder.position = i2 + 1;
        bArr[i2] = y;
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final Object toBuilder(Object obj) {
        byte[] bArr = ((UnsignedByteArray) obj).storage;
        Intrinsics.checkNotNullParameter(bArr, "$this$toBuilder");
        ByteArrayBuilder builder = new ByteArrayBuilder();
        builder.buffer = bArr;
        // Setting position to the full length makes the builder treat every byte of the existing
        // array as already filled, so decoded bytes are appended after them.
        builder.position = bArr.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final Object empty() {
        byte[] bArr = new byte[0];
        return new UnsignedByteArray(bArr);
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final void writeContent(ElementEncoder encoder, Object obj, int i) {
        byte[] bArr = ((UnsignedByteArray) obj).storage;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Only indices 0 to i - 1 are written, so i must not exceed the array length; when i is 0
        // nothing is encoded.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeInlineElement(this.descriptor, i2).encodeByte(bArr[i2]);
        }
    }
}
