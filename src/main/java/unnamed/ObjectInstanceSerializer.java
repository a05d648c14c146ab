/*
 * Serializes one fixed object instance as a structure with no elements. Writing opens and at once
 * closes a structure. Reading accepts only a structure with no elements and returns the same
 * stored instance each time. The descriptor is built lazily from the serial name on the first
 * getSchema() call.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.SerializationException;

public final class ObjectInstanceSerializer implements Codec {
    public final Object instance;
    /**
     * Starts as the shared empty list, and the three-argument constructor replaces it with the
     * class annotations.
     */
    public List annotations;
    public final Object descriptor;

    @Override
    public final void write(ValueEncoder encoder, Object value) {
        SerializedDescriptor serialDesc = getSchema();
        encoder.beginStructure(serialDesc).endStructure(serialDesc);
    }

    @Override
    public final Object read(ValueDecoder decoder) {
        SerializedDescriptor desc2 = getSchema();
        StructureReader structDecoder = decoder.beginStructure(desc2);
        int index = structDecoder.decodeElementIndex(getSchema());
        // -1 means no element follows. Any real index, for example 0, makes the read fail with
        // SerializationException.
        if (index != -1) {
            throw new SerializationException(ErrorLogger.format(index, "Unexpected index "));
        } else {
            structDecoder.endStructure(desc2);
            return instance;
        }
    }

    @Override
    public final SerializedDescriptor getSchema() {
        return (SerializedDescriptor) ((LazyValue) descriptor).getValue();
    }

    public ObjectInstanceSerializer(Object instance, String serialName) {
        this.instance = instance;
        annotations = EmptyListHolder.INSTANCE;
        descriptor = Utils.lazyOf(LazyMode.PUBLICATION, new ListenerDispatcher(5, serialName, this));
    }

    /**
     * Delegates first, so annotations holds the empty list until this constructor overwrites it
     * with the given array.
     */
    public ObjectInstanceSerializer(String serialName, Object instance, Annotation[] classAnnotations) {
        this(instance, serialName);
        List newList = ArrayHelper.asList(classAnnotations);
        annotations = newList;
    }
}
