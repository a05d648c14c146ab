package unnamed;

public final class SerializerCompanion {
   public final Codec serializer() {
      return ModelSerializer.INSTANCE;
   }
}
