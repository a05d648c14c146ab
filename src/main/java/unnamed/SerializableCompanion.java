/*
 * Companion whose serializer() always returns the shared SerializableSerializer instance.
 */
package unnamed;

public final class SerializableCompanion {
   public final Codec serializer() {
      return SerializableSerializer.INSTANCE;
   }
}
