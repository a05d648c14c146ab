/*
 * Returns the KSerializer taken from the lazy holder kept in ConnectionState.cachedSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerAccess {
   public final KSerializer serializer() {
      LazyHolder cached = (LazyHolder) ConnectionState.cachedSerializer;
      return (KSerializer) cached.getValue();
   }
}
