/*
 * Decodes a single YY value as a JSON tree with exactly one element. The constructor adds the tag
 * "primitive" to a. E returns the value only for that tag, S always returns it, and every element
 * index is reported as 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveJsonDecoder extends AbstractJsonTreeDecoder {
    public final YY value;

    public PrimitiveJsonDecoder(HY jsonDecoder, YY value, String polymorphicDiscriminator) {
        super(jsonDecoder, polymorphicDiscriminator);
        Intrinsics.checkNotNullParameter(jsonDecoder, "json");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        a.add("primitive");
    }

    @Override
    public final YY E(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Uses ==, so the tag matches only when it is the same string instance as the "primitive"
        // literal added in the constructor; Java interns literals.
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
        Intrinsics.checkNotNullParameter(serialDescriptor, "descriptor");
        // Every descriptor maps to index 0, the single primitive element.
        return 0;
    }
}
