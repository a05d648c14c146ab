/*
 * Abstract JSON node whose string form is its content; it is serialized through the named
 * serializer.
 */
package unnamed;

@SerializedWith(with = SerializableSerializer.class)
public abstract class SerializableValue extends JsonNode {
    public static final SerializableCompanion Companion = new SerializableCompanion();

    public abstract String getContent();

    @Override
    public String toString() {
        return getContent();
    }
}
