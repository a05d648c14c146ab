package unnamed;

/**
 * Decodes a single primitive value. The only tag it accepts is "primitive".
 */
public final class PrimitiveJsonDecoder extends AbstractJsonTreeDecoder {
    public final YY value;

    public PrimitiveJsonDecoder(HY jsonDecoder, YY value, String polymorphicDiscriminator) {
        super(jsonDecoder, polymorphicDiscriminator);
        Intrinsics.n(jsonDecoder, "json");
        Intrinsics.n(value, "value");
        this.value = value;
        // Adds the single tag that E accepts.
        a.add("primitive");
    }

    @Override
    public final YY E(String tag) {
        Intrinsics.n(tag, "tag");
        // This is a reference comparison, so it matches only the interned literal "primitive", not
        // an equal string built at runtime.
        if (tag == "primitive") {
            return value;
        }
        throw new IllegalArgumentException("This input can only handle primitives with 'primitive' tag");
    }

    @Override
    public final YY S() {
        return value;
    }

    @Override
    public final int decodeElementIndex(SerializedDescriptor serialDescriptor) {
        Intrinsics.n(serialDescriptor, "descriptor");
        // Always reports index 0.
        return 0;
    }
}
