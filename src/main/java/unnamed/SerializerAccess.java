package unnamed;

public final class SerializerAccess {
   /**
    * Returns the shared serializer held in ConnectionState.cachedSerializer as a Codec.
    */
   public final Codec serializer() {
      LazyHolder cached = (LazyHolder) ConnectionState.cachedSerializer;
      return (Codec) cached.getValue();
   }
}
