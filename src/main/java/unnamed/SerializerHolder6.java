/*
 * Supplies the single generated serializer instance wherever a KSerializer is required.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder6 {

    public final KSerializer serializer() {
        return GeneratedSerializer6.INSTANCE;
    }

}
