/*
 * A codec that only reports its single element serializer as its child; encoding, decoding and
 * asking for its descriptor all throw IllegalStateException.
 */
package unnamed;

public final class SingleSerializerDescriptor implements GeneratedCodec {
   public final Codec elementSerializer;

   public SingleSerializerDescriptor(Codec elementSerializer) {
      this.elementSerializer = elementSerializer;
   }

   @Override
   public final void encode(ValueEncoder encoder, Object value) {
      throw new IllegalStateException("unsupported");
   }

   @Override
   public final Object decode(ValueDecoder decoder) {
      throw new IllegalStateException("unsupported");
   }

   /**
    * Returns a new one-element array on each call.
    */
   @Override
   public final Codec[] childSerializers() {
      return new Codec[]{this.elementSerializer};
   }

   @Override
   public final SerializedDescriptor getDescriptor() {
      throw new IllegalStateException("unsupported");
   }
}
