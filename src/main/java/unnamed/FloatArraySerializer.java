/*
 * Serializes float arrays one element at a time with the float element serializer. writeContent
 * encodes each of the first size floats after marking its index. Decoding appends each decoded
 * float to a FloatArrayBuilder, either one from toBuilder or one the caller supplies. The single
 * INSTANCE is built once in the static initializer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FloatArraySerializer extends PrimitiveArraySerializer {

   public static final FloatArraySerializer INSTANCE;


   static {
      INSTANCE = new FloatArraySerializer(BuiltinSerializers.FLOAT_SERIALIZER);
   }

   @Override
   public final int collectionSize(Object value) {
      float[] array = (float[])value;
      Intrinsics.checkNotNullParameter(array, "<this>");
      return array.length;
   }

   @Override
   public final void readElement(CompositeDecoder decoder, int index, Object builderObject, boolean checkIndex) {
      FloatArrayBuilder builder = (FloatArrayBuilder)builderObject;
      Intrinsics.checkNotNullParameter(builder, "builder");
      float element = decoder.decodeFloatElement(this.descriptor, index);
      // Room is requested before the write, which stores at the current size and then increments
      // it, so elements land in decode order.
      PrimitiveArrayBuilder.ensureExtraCapacity(builder);
      builder.data[builder.size++] = element;
   }

   @Override
   public final Object toBuilder(Object value) {
      float[] array = (float[])value;
      Intrinsics.checkNotNullParameter(array, "<this>");
      FloatArrayBuilder builder = new FloatArrayBuilder();
      builder.data = array;
      // Size starts at the array length, so decoded elements are appended after the existing ones.
      builder.size = array.length;
      builder.ensureCapacity(10);
      return builder;
   }

   @Override
   public final Object empty() {
      return new float[0];
   }

   @Override
   public final void writeContent(Encoder encoder, Object value, int size) {
      float[] content = (float[])value;
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(content, "content");

      // Only indices below size are written; with size 0 nothing is encoded.
      for(int index = 0; index < size; ++index) {
         float element = content[index];
         PrimitiveArrayDescriptor descriptor = this.descriptor;
         Intrinsics.checkNotNullParameter(descriptor, "descriptor");
         encoder.encodeElement(descriptor, index);
         encoder.encodeFloat(element);
      }

   }

   public FloatArraySerializer(ElementSerializer elementSerializer) {
      super(elementSerializer);
   }
}
