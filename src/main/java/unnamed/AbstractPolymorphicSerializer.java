/*
 * Encodes a value as a two-element structure and decodes it back. Element 0 holds the serial name
 * of the concrete codec, and element 1 holds the value written by that codec. On reading, the name
 * from element 0 picks the codec used to decode element 1, so the name must arrive before the
 * value. Subclasses supply the base class through getBaseClass, which the lookup helpers check for
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.SerializationException;

public abstract class AbstractPolymorphicSerializer implements Codec {
    @Override
    public final void write(Encoder encoder, Object value) {
        // A null value throws here, before any structure is begun.
        Intrinsics.checkNotNullParameter(value, "value");
        // The codec found here does both jobs: it supplies the name written at element 0 and it
        // encodes the value at element 1.
        Codec serializer = YoutubeVideoUtils.getSerializerForValue(this, encoder, value);

        SerializedDescriptor descriptor = getSchema();
        Encoder structure = encoder.beginStructure(descriptor);
        // Element 0 is written first so that read sees the type name before the value.
        structure.encodeStringElement(getSchema(), 0, serializer.getSchema().getSerialName());
        structure.encodeSerializableElement(getSchema(), 1, serializer, value);
        structure.endStructure(descriptor);
    }

    @Override
    public final Object read(Decoder decoder) {
        SerializedDescriptor descriptor = getSchema();
        CompositeDecoder input = decoder.beginStructure(descriptor);

        Object value = null;
        String klass = null;

        while (true) {
            // An index of -1 means the structure has no more elements.
            int index = input.decodeElementIndex(getSchema());

            if (index == -1) {
                break;
            }
            if (index != 0) {
                if (index != 1) {
                    // Any index other than 0, 1 or -1 aborts. For example, index 2 after the name
                    // "Foo" was read gives a message naming Foo and reporting 2.
                    throw new SerializationException("Invalid index in polymorphic deserialization of "
                            + (klass != null ? klass : "unknown class")
                            + "\n Expected 0, 1 or DECODE_DONE(-1), but found " + index);
                }

                if (klass == null) {
                    // A value element that arrives before its name cannot be decoded, because no
                    // codec has been chosen yet.
                    throw new IllegalArgumentException("Cannot read polymorphic value before its type token");
                }

                Codec serializer = YoutubeVideoUtils.getSerializerOrThrow(this, input, klass);
                // The codec found by name decodes the value, with null passed as the previous
                // value.
                value = input.decodeSerializableElement(getSchema(), index, serializer, null);
                continue;
            }
            klass = input.decodeStringElement(getSchema(), index);
        }

        // Reaching the end with a name but no value is an error.
        if (value == null) {
            String message = StringUtils.concat("Polymorphic value has not been read for class ", klass);
            throw new IllegalArgumentException(message.toString());
        }

        // endStructure runs only after both elements have been read; the exception paths above
        // leave the structure open.
        input.endStructure(descriptor);
        return value;
    }

    public Codec findEncoder(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");

        InsetsHolder module = encoder.serializersModule;
        KClassBase baseClass = getBaseClass();

        module.getClass();
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");

        if (((KClassRef) baseClass).isInstance(value)) {
            TaskSource.fail(1, null);
        }

        return null;
    }

    public Codec findDecoder(CompositeDecoder compositeDecoder, String klass) {
        InsetsHolder moduleHolder = compositeDecoder.serializersModule();

        KClassBase baseClass = getBaseClass();
        moduleHolder.getClass();
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");

        TaskSource.fail(1, null);
        return null;
    }

    public abstract KClassBase getBaseClass();
}
