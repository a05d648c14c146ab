package unnamed;

/**
 * Always returns the shared ModelSerializer instance.
 */
public final class SerializerProvider6 {
  public final Codec serializer() {
    return ModelSerializer.INSTANCE;
  }
}
