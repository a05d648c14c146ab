// Stand-in for kotlinx-serialization-json's internal JsonTreeDecoder with a polymorphic discriminator (kotlinx-serialization-json 1.7.3 is served, but the tree decoder is internal): the object is decoded without its discriminator key through the decoder's Json.
package unnamed;

import java.util.LinkedHashMap;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonObject;

public class DiscriminatorQuery {
    public final JsonDecoder decoder;
    public final JsonObject element;
    public final String discriminator;
    public final SerialDescriptor descriptor;

    public DiscriminatorQuery(JsonDecoder decoder, JsonObject element, String discriminator, SerialDescriptor descriptor) {
        this.decoder = decoder;
        this.element = element;
        this.discriminator = discriminator;
        this.descriptor = descriptor;
    }

    public Object query(DeserializationStrategy deserializer) {
        LinkedHashMap content = new LinkedHashMap(element);
        content.remove(discriminator);
        return decoder.getJson().decodeFromJsonElement(deserializer, new JsonObject(content));
    }
}
