/*
 * Holds one KSerializer reference, fixed at construction, so it can be passed around as a value.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerWrapper {
    public final KSerializer serializer;
    public SerializerWrapper(KSerializer serializer) {
        this.serializer = serializer;
    }
}
