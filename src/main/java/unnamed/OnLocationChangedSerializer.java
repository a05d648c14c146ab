/*
 * kotlinx.serialization serializer for OnLocationChanged, with three elements: lat and lng as
 * doubles and orientation as a nullable double. serialize writes all three in descriptor order
 * inside one structure. deserialize reads elements in whatever order the decoder reports them. It
 * then builds the object from the values and a bitmask of the fields that were read. The shared
 * INSTANCE and its descriptor are created once in the static block.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class OnLocationChangedSerializer implements GeneratedSerializer {
    public static final OnLocationChangedSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        OnLocationChangedSerializer onLocationChangedSerializer = new OnLocationChangedSerializer();
        INSTANCE = onLocationChangedSerializer;
        // Formats such as JSON key elements by these names, so they must match the data being
        // exchanged. The false flag marks each element as not optional.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.OnLocationChanged", onLocationChangedSerializer, 3);
        generatedDescriptor.addElement("lat", false);
        generatedDescriptor.addElement("lng", false);
        generatedDescriptor.addElement("orientation", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        OnLocationChanged onLocationChanged = (OnLocationChanged) obj;
        Intrinsics.checkNotNullParameter(onLocationChanged, "value");
        SerialDescriptor serializedDescriptor = descriptor;
        CompositeEncoder structureEncoder = encoder.beginStructure(serializedDescriptor);
        structureEncoder.encodeDoubleElement(serializedDescriptor, 0, onLocationChanged.lat);
        structureEncoder.encodeDoubleElement(serializedDescriptor, 1, onLocationChanged.lng);
        // orientation may be null, so it goes through the nullable element path, with
        // DoubleSerializer used for a present value.
        structureEncoder.encodeNullableSerializableElement(serializedDescriptor, 2, DoubleSerializer.INSTANCE, onLocationChanged.orientation);
        structureEncoder.endStructure(serializedDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serializedDescriptor = descriptor;
        CompositeDecoder structure = decoder.beginStructure(serializedDescriptor);
        Object obj = null;
        boolean z = true;
        int i = 0;
        double d = 0.0d;
        double d2 = 0.0d;
        // i collects one bit per field that was read
        while (z) {
            // -1 is the decoder's end-of-structure marker. Any index other than 0 to 2 is rejected
            // with UnknownFieldException.
            int f = structure.decodeElementIndex(serializedDescriptor);
            if (f == -1) {
                z = false;
            } else if (f == 0) {
                d = structure.decodeDoubleElement(serializedDescriptor, 0);
                // For example, input with only lat and lng leaves i as 3 (1 | 2). The constructor
                // receives that mask together with 0.0 or null for the fields that were not read.
                i |= 1;
            } else if (f == 1) {
                d2 = structure.decodeDoubleElement(serializedDescriptor, 1);
                i |= 2;
            } else if (f != 2) {
                throw new UnknownFieldException(f);
            } else {
                // The current obj is passed as the previous value. It is null unless orientation
                // appears more than once.
                obj = structure.decodeNullableSerializableElement(serializedDescriptor, 2, DoubleSerializer.INSTANCE, obj);
                i |= 4;
            }
        }
        structure.endStructure(serializedDescriptor);
        return new OnLocationChanged(i, d, d2, (Double) obj);
    }

    @Override
    public final KSerializer[] childSerializers() {
        DoubleSerializer doubleCodec = DoubleSerializer.INSTANCE;
        // The third entry, for orientation, goes through ValueWriter.wrapIfNeeded, while the two
        // coordinates use DoubleSerializer directly.
        return new KSerializer[]{doubleCodec, doubleCodec, ValueWriter.wrapIfNeeded(doubleCodec)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the interface's default implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
