/*
 * Hands out the kotlinx.serialization serializer, returning the shared ModelSerializer.INSTANCE on
 * every call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider6 {
  public final KSerializer serializer() {
    return ModelSerializer.INSTANCE;
  }
}
