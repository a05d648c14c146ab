/*
 * Exposes one serializer accessor that returns the static DefaultCodec.a.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder4 {
    public final KSerializer serializer() { return DefaultCodec.a; }
}
