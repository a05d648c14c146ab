/*
 * Codec for long values: reading delegates to the decoder, writing takes Number.longValue of the
 * value, and the schema descriptor is named "kotlin.Long".
 */
package unnamed;

public final class LongSerializer implements Codec {
   public static final LongSerializer INSTANCE = new LongSerializer();
   public static final ll0 DESCRIPTOR;

   static {
      ll0 descriptor = new ll0("kotlin.Long", jl0.k);
      DESCRIPTOR = descriptor;
   }

   @Override
   public final Object from(Mx decoder) {
      return decoder.u();
   }

   @Override
   public final SerializedDescriptor getSchema() {
      return DESCRIPTOR;
   }

   @Override
   public final void write(tD0 encoder, Object value) {
      // Any Number is accepted; a Double 2.7 is written as 2.
      long longValue = ((Number)value).longValue();
      encoder.n(longValue);
   }
}
